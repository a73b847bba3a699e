// Stand-in for net.miauczel.legendary_monsters.tag.ModEntityTags (mod package): not the real code.
package net.miauczel.legendary_monsters.tag;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModEntityTags {
    /** Entity types that fight on one side and never hurt each other: the mod's apostle. */
    public static final TagKey<EntityType<?>> POSSESSED_ARMOR_TEAM = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(LegendaryMonsters.MOD_ID, "possessed_armor_team"));

    static {
        POSSESSED_ARMOR_TEAM.members().add(ResourceKey.m_135785_(Registries.f_256939_, new ResourceLocation(LegendaryMonsters.MOD_ID, "fractured_apostle")));
    }
}

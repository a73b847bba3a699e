// Stand-in for net.minecraft.tags.DamageTypeTags (Minecraft): not the real code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    /** IS_EXPLOSION: minecraft:explosion, player_explosion, fireworks, bad_respawn_point */
    TagKey<DamageType> f_268415_ = create("is_explosion", "explosion", "player_explosion", "fireworks", "bad_respawn_point");

    /**
     * Fills members in code, unlike Minecraft, where tag contents come from data packs at load.
     */
    private static TagKey<DamageType> create(String name, String... members) {
        TagKey<DamageType> tag = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name));
        for (String member : members) {
            tag.members().add(ResourceKey.create(Registries.f_268580_, new ResourceLocation(member)));
        }
        return tag;
    }
}

// Stand-in for net.minecraftforge.registries.ForgeRegistries (Forge): not the real code.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(new ResourceLocation("mob_effect"));
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(new ResourceLocation("item"));

    /** Every registry, in the order the registry events fire. */
    public static List<IForgeRegistry<?>> all() {
        return List.of(MOB_EFFECTS, ITEMS);
    }
}

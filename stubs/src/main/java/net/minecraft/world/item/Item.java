// Stand-in for net.minecraft.world.item.Item (Minecraft): not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public Item(Item.Properties properties) {
    }

    /** asItem */
    @Override
    public Item m_5456_() {
        return this;
    }

    /** The item's registry name, when it has one. */
    @Override
    public String toString() {
        ResourceLocation name = ForgeRegistries.ITEMS.getKey(this);
        return name != null ? name.toString() : super.toString();
    }

    public static class Properties {
    }
}

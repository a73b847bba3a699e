// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft): not the real code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ItemLike;

/** A creative inventory tab: the items shown, in the order they were added. */
public class CreativeModeTab {
    private final List<ItemStack> displayItems = new ArrayList<>();

    public List<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public interface Output {
        /** accept */
        void m_246326_(ItemLike item);
    }
}

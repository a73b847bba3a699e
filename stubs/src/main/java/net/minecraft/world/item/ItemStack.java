// Stand-in for net.minecraft.world.item.ItemStack (Minecraft): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

/** One item (no counts or tags are needed); EMPTY holds none. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null);
    /** The milk bucket, the default cure of every effect. */
    public static final ItemStack MILK = new ItemStack(new Item(new Item.Properties()));

    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item == null ? null : item.m_5456_();
    }

    /** getItem; null for EMPTY */
    public Item m_41720_() {
        return item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null;
    }

    /** copy */
    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item);
    }

    @Override
    public String toString() {
        return m_41619_() ? "EMPTY" : String.valueOf(item);
    }
}

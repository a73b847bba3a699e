// Stand-in for net.minecraft.world.item.Items (Minecraft): not the real code.
package net.minecraft.world.item;

/**
 * Holds only eight items, far fewer than Minecraft's Items.
 */
public class Items {
    /** IRON_SWORD */
    public static final Item f_42383_ = new Item(new Item.Properties());
    /** IRON_AXE */
    public static final Item f_42386_ = new Item(new Item.Properties());
    /** DIAMOND_SWORD */
    public static final Item f_42388_ = new Item(new Item.Properties());
    /** DIAMOND_AXE */
    public static final Item f_42391_ = new Item(new Item.Properties());
    /** NETHERITE_SWORD */
    public static final Item f_42393_ = new Item(new Item.Properties());
    /** NETHERITE_AXE */
    public static final Item f_42396_ = new Item(new Item.Properties());
    /** GOLDEN_SWORD */
    public static final Item f_42430_ = new Item(new Item.Properties());
    /** GOLDEN_AXE */
    public static final Item f_42433_ = new Item(new Item.Properties());
}

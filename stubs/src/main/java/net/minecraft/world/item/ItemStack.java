// Stand-in for net.minecraft.world.item.ItemStack (Minecraft): not the real code.
package net.minecraft.world.item;

public class ItemStack {
    /** The milk bucket, the default cure of every effect. */
    public static final ItemStack MILK = new ItemStack();
}

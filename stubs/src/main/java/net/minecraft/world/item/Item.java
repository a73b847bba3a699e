// Stand-in for net.minecraft.world.item.Item (Minecraft): not the real code.
package net.minecraft.world.item;

public class Item {
}

// Stand-in for net.minecraft.world.level.block.RenderShape (Minecraft): not the real code.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}

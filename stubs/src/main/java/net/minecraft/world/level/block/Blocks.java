// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft): not the real code.
package net.minecraft.world.level.block;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block("air", false, RenderShape.INVISIBLE);
    /** STONE: the ground */
    public static final Block f_50069_ = new Block("stone", true, RenderShape.MODEL);
    /** FIRE */
    public static final Block f_50083_ = new BaseFireBlock("fire");
}

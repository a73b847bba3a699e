// Stand-in for net.minecraft.world.level.block.BaseFireBlock (Minecraft): not the real code.
package net.minecraft.world.level.block;

/** Fire: no collision, rendered as a model. */
public class BaseFireBlock extends Block {
    public BaseFireBlock(String name) {
        super(name, false, RenderShape.MODEL);
    }
}

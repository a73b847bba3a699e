// Stand-in for net.minecraft.world.level.block.state.BlockState (Minecraft): not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** The one state of a block (the stand-in's blocks have no properties). */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block block) {
        super(block);
    }

    @Override
    public String toString() {
        return "Block{" + m_60734_() + "}";
    }
}

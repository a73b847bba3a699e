// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft): not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block's behaviour: here whether it is a solid full cube, and how it renders. */
public abstract class BlockBehaviour {
    protected final boolean solid;
    protected final RenderShape renderShape;

    protected BlockBehaviour(boolean solid, RenderShape renderShape) {
        this.solid = solid;
        this.renderShape = renderShape;
    }

    public abstract static class BlockStateBase {
        private final Block block;

        protected BlockStateBase(Block block) {
            this.block = block;
        }

        /** getBlock */
        public Block m_60734_() {
            return block;
        }

        /** isAir */
        public boolean m_60795_() {
            return block == Blocks.f_50016_;
        }

        /** getRenderShape */
        public RenderShape m_60799_() {
            return ((BlockBehaviour) block).renderShape;
        }

        /** getCollisionShape */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return ((BlockBehaviour) block).solid ? Shapes.m_83144_() : Shapes.m_83040_();
        }

        /** getShape: the outline shape */
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60812_(level, pos);
        }

        /** isFaceSturdy: a solid full cube is sturdy on every side */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) {
            return ((BlockBehaviour) block).solid;
        }

        /** blocksMotion */
        public boolean m_280555_() {
            return ((BlockBehaviour) block).solid;
        }
    }
}

// Stand-in for net.minecraft.world.phys.BlockHitResult (Minecraft): not the real code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Where a ray met a block and on which face (the block's position and the inside flag are not kept: nobody asks). */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        this(false, location, direction);
    }

    private BlockHitResult(boolean miss, Vec3 location, Direction direction) {
        super(location);
        this.miss = miss;
        this.direction = direction;
    }

    /** miss */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) {
        return new BlockHitResult(true, location, direction);
    }

    /** getDirection: the face that was hit */
    public Direction m_82434_() {
        return direction;
    }

    @Override
    public Type m_6662_() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}

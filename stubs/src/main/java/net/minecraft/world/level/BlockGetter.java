// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft): not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
    /** getBlockState */
    BlockState m_8055_(BlockPos pos);

    /** clip: the first block shape (as the context picks it) the segment meets, else a miss at its end */
    default BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = Mth.m_14107_(from.f_82479_), y = Mth.m_14107_(from.f_82480_), z = Mth.m_14107_(from.f_82481_);
        int stepX = (int) Math.signum(dx), stepY = (int) Math.signum(dy), stepZ = (int) Math.signum(dz);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
        double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
        double maxX = deltaX * (stepX > 0 ? 1.0D - frac(from.f_82479_) : frac(from.f_82479_));
        double maxY = deltaY * (stepY > 0 ? 1.0D - frac(from.f_82480_) : frac(from.f_82480_));
        double maxZ = deltaZ * (stepZ > 0 ? 1.0D - frac(from.f_82481_) : frac(from.f_82481_));
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            // Only the block shape is tried; Minecraft also clips the fluid shape the context asks
            // for and returns the nearer hit.
            BlockHitResult hit = context.m_45694_(m_8055_(pos), this, pos).m_83220_(from, to, pos);
            if (hit != null) {
                return hit;
            }
            if (maxX > 1.0D && maxY > 1.0D && maxZ > 1.0D) {
                break;
            }
            if (maxX < maxY && maxX < maxZ) {
                x += stepX;
                maxX += deltaX;
            } else if (maxY < maxZ) {
                y += stepY;
                maxY += deltaY;
            } else {
                z += stepZ;
                maxZ += deltaZ;
            }
        }
        return BlockHitResult.m_82426_(to, Direction.m_122366_(-dx, -dy, -dz), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    private static double frac(double value) {
        return value - Math.floor(value);
    }
}

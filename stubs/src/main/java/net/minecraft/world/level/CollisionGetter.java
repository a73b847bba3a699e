// Stand-in for net.minecraft.world.level.CollisionGetter (Minecraft): not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface CollisionGetter extends BlockGetter {
    /** getBlockCollisions: the collision shapes (placed in the world) of the blocks that overlap the box */
    default Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        int minY = Math.max(Mth.m_14107_(box.f_82289_), m_141937_());
        int maxY = Math.min(Mth.m_14165_(box.f_82292_) - 1, m_151558_() - 1);
        for (int y = minY; y <= maxY; y++) {
            for (int z = Mth.m_14107_(box.f_82290_); z < Mth.m_14165_(box.f_82293_); z++) {
                for (int x = Mth.m_14107_(box.f_82288_); x < Mth.m_14165_(box.f_82291_); x++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    // The entity is ignored; Minecraft gets each shape through a collision context
                    // made from it, so entity-dependent shapes may differ.
                    VoxelShape shape = m_8055_(pos).m_60812_(this, pos);
                    if (!shape.m_83281_()) {
                        VoxelShape placed = shape.m_83216_(x, y, z);
                        if (placed.m_83299_().stream().anyMatch(box::m_82381_)) {
                            shapes.add(placed);
                        }
                    }
                }
            }
        }
        return shapes;
    }
}

// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft): not the real code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A shape made of boxes (none for the empty shape). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }

    /** max: the highest coordinate on the axis (-infinity when empty) */
    public double m_83297_(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB box : boxes) {
            max = Math.max(max, axis.m_6150_(box.f_82291_, box.f_82292_, box.f_82293_));
        }
        return max;
    }

    /** move */
    public VoxelShape m_83216_(double x, double y, double z) {
        List<AABB> moved = new ArrayList<>();
        for (AABB box : boxes) {
            moved.add(box.m_82386_(x, y, z));
        }
        return new VoxelShape(moved);
    }

    /** toAabbs */
    public List<AABB> m_83299_() {
        return boxes;
    }

    /** clip: the segment against this shape placed at pos; a start inside gives an inside hit */
    @Nullable
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        if (boxes.isEmpty()) {
            return null;
        }
        Vec3 delta = to.m_82546_(from);
        if (delta.m_82556_() < 1.0E-7D) {
            return null;
        }
        Vec3 probe = from.m_82549_(delta.m_82490_(0.001D));
        for (AABB box : boxes) {
            if (box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(probe)) {
                return new BlockHitResult(probe, Direction.m_122366_(delta.f_82479_, delta.f_82480_, delta.f_82481_).m_122424_(), pos, true);
            }
        }
        return AABB.m_82342_(boxes, from, to, pos);
    }
}

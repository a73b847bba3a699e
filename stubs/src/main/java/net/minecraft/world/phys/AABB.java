// Stand-in for net.minecraft.world.phys.AABB (Minecraft): not the real code.
package net.minecraft.world.phys;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    private static final double EPSILON = 1.0E-7D;
    /** minX */
    public final double f_82288_;
    /** minY */
    public final double f_82289_;
    /** minZ */
    public final double f_82290_;
    /** maxX */
    public final double f_82291_;
    /** maxY */
    public final double f_82292_;
    /** maxZ */
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    /** the unit cube of the block */
    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    /** getXsize */
    public double m_82362_() {
        return f_82291_ - f_82288_;
    }

    /** getYsize */
    public double m_82376_() {
        return f_82292_ - f_82289_;
    }

    /** getZsize */
    public double m_82385_() {
        return f_82293_ - f_82290_;
    }

    /** getSize: the mean edge length */
    public double m_82309_() {
        return (m_82362_() + m_82376_() + m_82385_()) / 3.0D;
    }

    /** getCenter */
    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2.0D, (f_82289_ + f_82292_) / 2.0D, (f_82290_ + f_82293_) / 2.0D);
    }

    /** inflate: grows each side by the amounts (shrinks for negative ones) */
    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** inflate */
    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    /** deflate */
    public AABB m_82406_(double amount) {
        return m_82400_(-amount);
    }

    /** expandTowards: stretches the box in the direction of the vector */
    public AABB m_82369_(Vec3 v) {
        return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** expandTowards */
    public AABB m_82363_(double x, double y, double z) {
        double minX = f_82288_, minY = f_82289_, minZ = f_82290_, maxX = f_82291_, maxY = f_82292_, maxZ = f_82293_;
        if (x < 0.0D) minX += x; else if (x > 0.0D) maxX += x;
        if (y < 0.0D) minY += y; else if (y > 0.0D) maxY += y;
        if (z < 0.0D) minZ += z; else if (z > 0.0D) maxZ += z;
        return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /** minmax: the smallest box holding both */
    public AABB m_82367_(AABB o) {
        return new AABB(Math.min(f_82288_, o.f_82288_), Math.min(f_82289_, o.f_82289_), Math.min(f_82290_, o.f_82290_),
                Math.max(f_82291_, o.f_82291_), Math.max(f_82292_, o.f_82292_), Math.max(f_82293_, o.f_82293_));
    }

    /** move */
    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** intersects (open: touching boxes do not intersect) */
    public boolean m_82381_(AABB o) {
        return m_82314_(o.f_82288_, o.f_82289_, o.f_82290_, o.f_82291_, o.f_82292_, o.f_82293_);
    }

    /** intersects */
    public boolean m_82314_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return f_82288_ < maxX && f_82291_ > minX && f_82289_ < maxY && f_82292_ > minY && f_82290_ < maxZ && f_82293_ > minZ;
    }

    /** contains */
    public boolean m_82390_(Vec3 v) {
        return m_82393_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** contains (min inclusive, max exclusive) */
    public boolean m_82393_(double x, double y, double z) {
        return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_;
    }

    /** clip: where the segment from..to enters the box */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] time = {1.0D};
        Direction side = entry(this, from, to, time, null);
        return side == null ? Optional.empty() : Optional.of(point(from, to, time[0]));
    }

    /** clip: the nearest entry of the segment into any of the boxes, as a hit on the block at pos */
    @Nullable
    public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] time = {1.0D};
        Direction side = null;
        for (AABB box : boxes) {
            side = entry(box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), from, to, time, side);
        }
        return side == null ? null : new BlockHitResult(point(from, to, time[0]), side, pos, false);
    }

    private static Vec3 point(Vec3 from, Vec3 to, double t) {
        return from.m_82520_((to.f_82479_ - from.f_82479_) * t, (to.f_82480_ - from.f_82480_) * t, (to.f_82481_ - from.f_82481_) * t);
    }

    /** Finds the face through which the segment enters the box before time[0]; updates time[0]. */
    @Nullable
    private static Direction entry(AABB b, Vec3 from, Vec3 to, double[] time, @Nullable Direction side) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        double[] d = {dx, dy, dz};
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] min = {b.f_82288_, b.f_82289_, b.f_82290_};
        double[] max = {b.f_82291_, b.f_82292_, b.f_82293_};
        Direction[] negative = {Direction.WEST, Direction.DOWN, Direction.NORTH};
        Direction[] positive = {Direction.EAST, Direction.UP, Direction.SOUTH};
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(d[axis]) <= EPSILON) {
                continue;
            }
            double plane = d[axis] > 0 ? min[axis] : max[axis];
            double t = (plane - start[axis]) / d[axis];
            if (t <= 0.0D || t >= time[0]) {
                continue;
            }
            boolean inside = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis) {
                    double c = start[other] + t * d[other];
                    inside &= min[other] - EPSILON < c && c < max[other] + EPSILON;
                }
            }
            if (inside) {
                time[0] = t;
                side = d[axis] > 0 ? negative[axis] : positive[axis];
            }
        }
        return side;
    }

    @Override
    public String toString() {
        return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]";
    }
}

// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft): not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head (yHeadRot) and xRot toward the wanted point, at most yMaxRotSpeed / xMaxRotAngle a tick. */
public class LookControl {
    /** mob */
    protected final Mob f_24937_;
    /** yMaxRotSpeed */
    protected float f_24938_;
    /** xMaxRotAngle */
    protected float f_24939_;
    /** lookAtCooldown */
    protected int f_186068_;
    /** wantedX */
    protected double f_24941_;
    /** wantedY */
    protected double f_24942_;
    /** wantedZ */
    protected double f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    /** setLookAt (entity, at its eyes) */
    public void m_24960_(Entity entity, float yMax, float xMax) {
        double y = entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0D;
        m_24950_(entity.m_20185_(), y, entity.m_20189_(), yMax, xMax);
    }

    /** setLookAt */
    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x;
        f_24942_ = y;
        f_24943_ = z;
        f_24938_ = yMax;
        f_24939_ = xMax;
        f_186068_ = 2;
    }

    /** tick */
    public void m_8128_() {
        // Minecraft's LookControl by default sets xRot to 0 at the start of each tick and ends by
        // clamping the head toward the body while the mob navigates; this stub does neither, so
        // xRot stays where the last look left it.
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24941_ - f_24937_.m_20185_();
            double dy = f_24942_ - f_24937_.m_20188_();
            double dz = f_24943_ - f_24937_.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dz) > 1.0E-5D || Math.abs(dx) > 1.0E-5D) {
                float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
                f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, yaw, f_24938_);
            }
            if (Math.abs(dy) > 1.0E-5D || horizontal > 1.0E-5D) {
                float pitch = (float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)));
                f_24937_.m_146926_(m_24956_(f_24937_.m_146909_(), pitch, f_24939_));
            }
        } else {
            f_24937_.f_20885_ = m_24956_(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
        }
    }

    /** rotateTowards */
    protected float m_24956_(float from, float to, float maxStep) {
        float diff = Mth.m_14177_(to - from);
        return from + Mth.m_14036_(diff, -maxStep, maxStep);
    }
}

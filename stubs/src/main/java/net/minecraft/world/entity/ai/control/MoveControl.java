// Stand-in for net.minecraft.world.entity.ai.control.MoveControl (Minecraft): not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns the mob toward the wanted position and sets its speed (MOVEMENT_SPEED, or FLYING_SPEED in the air for
 *  mobs without gravity, times the speed modifier); the mob's travel then moves it. */
public class MoveControl {
    /** mob */
    protected final Mob f_24974_;
    /** wantedX */
    protected double f_24975_;
    /** wantedY */
    protected double f_24976_;
    /** wantedZ */
    protected double f_24977_;
    /** speedModifier */
    protected double f_24978_;
    /** operation */
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    /** hasWanted */
    public boolean m_24995_() {
        return f_24981_ == Operation.MOVE_TO;
    }

    /** setWantedPosition */
    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        if (f_24981_ != Operation.JUMPING) {
            f_24981_ = Operation.MOVE_TO;
        }
    }

    /** tick */
    public void m_8126_() {
        // Minecraft's MoveControl also handles STRAFE and JUMPING here, and in WAIT it zeroes only
        // zza; this stub treats every operation but MOVE_TO alike.
        if (f_24981_ != Operation.MOVE_TO) {
            f_24974_.m_21564_(0.0F);
            f_24974_.m_21567_(0.0F);
            return;
        }
        f_24981_ = Operation.WAIT;
        double dx = f_24975_ - f_24974_.m_20185_();
        double dy = f_24976_ - f_24974_.m_20186_();
        double dz = f_24977_ - f_24974_.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (dx * dx + dy * dy + dz * dz < 2.5E-7D) {
            f_24974_.m_21564_(0.0F);
            f_24974_.m_21567_(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
        // Minecraft's MoveControl has no noGravity branch and always uses MOVEMENT_SPEED, and it
        // starts a jump when the target is above step height; this stub never jumps.
        if (f_24974_.m_20068_()) {
            double base = f_24974_.m_20096_() ? f_24974_.m_21133_(Attributes.f_22279_) : f_24974_.m_21133_(Attributes.f_22280_);
            float speed = (float) (f_24978_ * base);
            f_24974_.m_7910_(speed);
            float pitch = (float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)));
            f_24974_.m_146926_(m_24991_(f_24974_.m_146909_(), pitch, 20.0F));
            f_24974_.m_21567_(Math.abs(dy) < 1.0E-5D ? 0.0F : dy > 0.0D ? speed : -speed);
        } else {
            f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        }
    }

    /** rotlerp: from toward to by at most maxStep degrees */
    protected float m_24991_(float from, float to, float maxStep) {
        float diff = Mth.m_14036_(Mth.m_14177_(to - from), -maxStep, maxStep);
        float result = from + diff;
        if (result < 0.0F) {
            result += 360.0F;
        } else if (result > 360.0F) {
            result -= 360.0F;
        }
        return result;
    }

    public enum Operation {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING
    }
}

// Stand-in for lykrast.meetyourfight.entity.movement.VexMovementController (mod package): not the real code.
package lykrast.meetyourfight.entity.movement;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

/**
 * Free flight, ignoring the ground: while it has a wanted position it pushes the mob straight
 * towards it (ACCELERATION x speed per tick, at most MAX_SPEED x speed) and turns it to face where
 * it goes (or its target); on arrival its motion is scaled by the slowdown factor and it waits.
 */
public class VexMovementController extends MoveControl {
    public static final double ACCELERATION = 0.05D;
    public static final double MAX_SPEED = 0.5D;
    private double slowdown = 0.5D;

    public VexMovementController(Mob mob) {
        super(mob);
    }

    /** Sets the factor the motion is multiplied by on arrival; returns this. */
    public VexMovementController slowdown(double slowdown) {
        this.slowdown = slowdown;
        return this;
    }

    @Override
    public void m_8126_() {
        if (f_24981_ != Operation.MOVE_TO) return;
        Vec3 diff = new Vec3(f_24975_ - f_24974_.m_20185_(), f_24976_ - f_24974_.m_20186_(), f_24977_ - f_24974_.m_20189_());
        double distance = diff.m_82553_();
        if (distance < f_24974_.m_20191_().m_82309_()) {
            f_24981_ = Operation.WAIT;
            f_24974_.m_20256_(f_24974_.m_20184_().m_82490_(slowdown));
            return;
        }
        Vec3 motion = f_24974_.m_20184_().m_82549_(diff.m_82490_(f_24978_ * ACCELERATION / distance));
        double max = f_24978_ * MAX_SPEED;
        if (motion.m_82553_() > max) motion = motion.m_82541_().m_82490_(max);
        f_24974_.m_20256_(motion);
        if (f_24974_.m_5448_() == null) {
            f_24974_.m_146922_((float) (-Math.atan2(motion.f_82479_, motion.f_82481_) * (180D / Math.PI)));
        } else {
            f_24974_.m_146922_((float) (-Math.atan2(f_24974_.m_5448_().m_20185_() - f_24974_.m_20185_(), f_24974_.m_5448_().m_20189_() - f_24974_.m_20189_()) * (180D / Math.PI)));
        }
        f_24974_.f_20883_ = f_24974_.m_146908_();
    }
}

// Stand-in for lykrast.meetyourfight.entity.ai.MoveFrontOfTarget (mod package): not the real code.
package lykrast.meetyourfight.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * While the mob has a living target, keeps it hovering DISTANCE blocks in front of the target
 * (along the target's horizontal look) and HEIGHT above it, looking at it.
 */
public class MoveFrontOfTarget extends Goal {
    public static final double DISTANCE = 4.0D;
    public static final double HEIGHT = 1.0D;
    private final Mob mob;
    private final double speed;
    private int repath;

    public MoveFrontOfTarget(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        repath = 0;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (--repath > 0 && mob.m_21566_().m_24995_()) return;
        repath = 10;
        Vec3 look = target.m_20154_();
        Vec3 front = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        if (front.m_82556_() < 1.0E-4D) front = new Vec3(mob.m_20185_() - target.m_20185_(), 0.0D, mob.m_20189_() - target.m_20189_());
        if (front.m_82556_() < 1.0E-4D) front = new Vec3(1.0D, 0.0D, 0.0D);
        front = front.m_82541_().m_82490_(DISTANCE);
        mob.m_21566_().m_6849_(target.m_20185_() + front.f_82479_, target.m_20186_() + HEIGHT, target.m_20189_() + front.f_82481_, speed);
    }
}

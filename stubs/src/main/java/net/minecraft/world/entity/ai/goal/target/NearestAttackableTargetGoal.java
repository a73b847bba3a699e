// Stand-in for net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (Minecraft): not the real code.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Targets the nearest attackable entity of the class within FOLLOW_RANGE (players: survival ones only). */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    @Nullable
    protected LivingEntity f_26050_;
    @Nullable
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        this(mob, targetType, 10, mustSee, false, selector);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable Predicate<LivingEntity> selector) {
        // mustReach is dropped here; Minecraft passes it to TargetGoal, which then rejects targets
        // the mob cannot path to.
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.f_26049_ = m_186073_(randomInterval);
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) {
            return false;
        }
        m_26073_();
        return f_26050_ != null;
    }

    /** getTargetSearchArea: players anywhere within range, others within 4 blocks up or down */
    protected AABB m_7255_(double range) {
        double vertical = Player.class.isAssignableFrom(f_26048_) ? range : 4.0D;
        return f_26135_.m_20191_().m_82377_(range, vertical, range);
    }

    /** findTarget */
    protected void m_26073_() {
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        // Here candidates pass only canAttack and the selector; Minecraft's search also requires
        // line of sight and scales the range by how visible the target is.
        for (T candidate : f_26135_.m_9236_().m_6443_(f_26048_, m_7255_(m_7623_()),
                e -> m_26150_(e) && (selector == null || selector.test(e)))) {
            double distance = candidate.m_20275_(f_26135_.m_20185_(), f_26135_.m_20188_(), f_26135_.m_20189_());
            if (distance < best) {
                best = distance;
                f_26050_ = candidate;
            }
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        super.m_8056_();
    }
}

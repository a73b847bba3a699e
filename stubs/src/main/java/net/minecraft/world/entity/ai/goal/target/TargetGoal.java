// Stand-in for net.minecraft.world.entity.ai.goal.target.TargetGoal (Minecraft): not the real code.
package net.minecraft.world.entity.ai.goal.target;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps the mob's target while it stays attackable and within FOLLOW_RANGE; clears it on stop. */
public abstract class TargetGoal extends Goal {
    /** mob */
    protected final Mob f_26135_;
    /** mustSee */
    protected final boolean f_26136_;
    /** targetMob */
    @Nullable
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    /** getFollowDistance */
    protected double m_7623_() {
        return f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) {
            target = f_26137_;
        }
        if (target == null || !f_26135_.m_6779_(target) || f_26135_.m_7307_(target)) {
            return false;
        }
        double range = m_7623_();
        if (f_26135_.m_20280_(target) > range * range) {
            return false;
        }
        f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    /** canAttack: alive, attackable, not allied, within follow range */
    protected boolean m_26150_(@Nullable LivingEntity target) {
        if (target == null || target == f_26135_ || !f_26135_.m_6779_(target) || f_26135_.m_7307_(target)) {
            return false;
        }
        double range = m_7623_();
        return f_26135_.m_20280_(target) <= range * range;
    }
}

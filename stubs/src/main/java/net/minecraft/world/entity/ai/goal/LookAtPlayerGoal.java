// Stand-in for net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (Minecraft): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Looks at the target, else at the nearest entity of the class within lookDistance, for 40-80 ticks. */
public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    @Nullable
    protected Entity f_25513_;
    protected final float f_25514_;
    protected final float f_25516_;
    protected final Class<? extends LivingEntity> f_25517_;
    private final boolean onlyHorizontal;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this(mob, lookAtType, lookDistance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability) {
        this(mob, lookAtType, lookDistance, probability, false);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance, float probability, boolean onlyHorizontal) {
        this.f_25512_ = mob;
        this.f_25517_ = lookAtType;
        this.f_25514_ = lookDistance;
        this.f_25516_ = probability;
        this.onlyHorizontal = onlyHorizontal;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25516_) {
            return false;
        }
        // Minecraft's goal does not stop at the target: it stores it and still runs the
        // nearest-entity search, which replaces it, with null when nothing is found; here the
        // target is kept and the search is skipped.
        if (f_25512_.m_5448_() != null) {
            f_25513_ = f_25512_.m_5448_();
            return true;
        }
        f_25513_ = null;
        double best = Double.MAX_VALUE;
        for (LivingEntity candidate : f_25512_.m_9236_().m_6443_(f_25517_, f_25512_.m_20191_().m_82377_(f_25514_, 3.0D, f_25514_),
                e -> e != f_25512_ && e.m_6084_() && !e.m_5833_())) {
            double distance = candidate.m_20275_(f_25512_.m_20185_(), f_25512_.m_20188_(), f_25512_.m_20189_());
            if (distance <= f_25514_ * f_25514_ && distance < best) {
                best = distance;
                f_25513_ = candidate;
            }
        }
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_ != null && f_25513_.m_6084_()
                && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = m_183277_(40 + f_25512_.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (f_25513_ != null && f_25513_.m_6084_()) {
            double y = onlyHorizontal ? f_25512_.m_20188_() : f_25513_.m_20188_();
            // The yaw speed is fixed at 10 here, while Minecraft passes the mob's own head
            // rotation speed.
            f_25512_.m_21563_().m_24950_(f_25513_.m_20185_(), y, f_25513_.m_20189_(), 10.0F, (float) f_25512_.m_8132_());
            lookTime--;
        }
    }
}

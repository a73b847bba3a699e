// Stand-in for lykrast.meetyourfight.entity.ai.StationaryAttack (mod package): not the real code.
package lykrast.meetyourfight.entity.ai;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Base of the attacks done standing still: on start it cancels the mob's pending move and takes
 * its height as stationaryY; each tick, unless a move was ordered since, it brakes the mob and
 * draws it back to stationaryY.
 */
public abstract class StationaryAttack extends Goal {
    protected final Mob mob;
    protected double stationaryY;

    public StationaryAttack(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        stationaryY = mob.m_20186_();
        mob.m_21566_().m_6849_(mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 1.0D);
    }

    @Override
    public void m_8037_() {
        if (mob.m_21566_().m_24995_()) return;
        Vec3 motion = mob.m_20184_();
        double dy = stationaryY - mob.m_20186_();
        mob.m_20334_(motion.f_82479_ * 0.5D, motion.f_82480_ * 0.5D + Math.max(-0.3D, Math.min(0.3D, dy * 0.2D)), motion.f_82481_ * 0.5D);
    }
}

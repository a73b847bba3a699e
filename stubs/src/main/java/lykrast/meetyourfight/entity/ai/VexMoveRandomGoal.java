// Stand-in for lykrast.meetyourfight.entity.ai.VexMoveRandomGoal (mod package): not the real code.
package lykrast.meetyourfight.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** When the mob has nowhere to go, now and then sends it flying to a random free spot nearby. */
public class VexMoveRandomGoal extends Goal {
    private final Mob mob;
    private final double speed;

    public VexMoveRandomGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return !mob.m_21566_().m_24995_() && mob.m_217043_().m_188503_(7) == 0;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        BlockPos origin = mob.m_20183_();
        for (int i = 0; i < 3; i++) {
            BlockPos pos = origin.m_7918_(mob.m_217043_().m_188503_(15) - 7, mob.m_217043_().m_188503_(11) - 5, mob.m_217043_().m_188503_(15) - 7);
            if (mob.m_9236_().m_46859_(pos)) {
                mob.m_21566_().m_6849_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, speed);
                if (mob.m_5448_() == null) mob.m_21563_().m_24950_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 180.0F, 20.0F);
                return;
            }
        }
    }
}

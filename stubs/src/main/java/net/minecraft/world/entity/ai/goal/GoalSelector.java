// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs goals by priority: a goal starts when it can be used and every flag it needs is free or held by a
 *  lower-priority (higher number) interruptable goal, which is then stopped. Goals without flags never exclude. */
public class GoalSelector {
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override
        public boolean m_8036_() {
            return false;
        }
    });

    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** The goals in the order they were added (as MC iterates them); priority decides through the flags. */
    private List<WrappedGoal> goals() {
        return new ArrayList<>(availableGoals);
    }

    private boolean canReplaceAll(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (!lockedFlags.getOrDefault(flag, NO_GOAL).m_26002_(goal)) {
                return false;
            }
        }
        return true;
    }

    /** tick: stops goals that cannot go on, starts those that can, then ticks the running ones */
    public void m_25373_() {
        List<WrappedGoal> goals = goals();
        for (WrappedGoal goal : goals) {
            if (goal.m_7620_() && !goal.m_8045_()) {
                goal.m_8041_();
            }
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().m_7620_());
        for (WrappedGoal goal : goals) {
            if (!goal.m_7620_() && canReplaceAll(goal) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    lockedFlags.getOrDefault(flag, NO_GOAL).m_8041_();
                    lockedFlags.put(flag, goal);
                }
                goal.m_8056_();
            }
        }
        tickRunningGoals(true);
    }

    /** tickRunningGoals: all running goals, or (between full passes) those that need every tick */
    public void tickRunningGoals(boolean tickAll) {
        for (WrappedGoal goal : goals()) {
            if (goal.m_7620_() && (tickAll || goal.m_183429_())) {
                goal.m_8037_();
            }
        }
    }
}

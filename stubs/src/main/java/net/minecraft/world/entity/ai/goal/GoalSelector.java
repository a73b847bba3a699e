// Stand-in for net.minecraft.world.entity.ai.goal.GoalSelector (Minecraft): not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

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
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.m_26015_() == goal && wrapped.m_7620_()) {
                wrapped.m_8041_();
            }
        }
        availableGoals.removeIf(wrapped -> wrapped.m_26015_() == goal);
    }

    /** removeAllGoals */
    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal wrapped : availableGoals) {
            if (filter.test(wrapped.m_26015_()) && wrapped.m_7620_()) {
                wrapped.m_8041_();
            }
        }
        availableGoals.removeIf(wrapped -> filter.test(wrapped.m_26015_()));
    }

    /** The goals in the order they were added (as MC iterates them); priority decides through the flags. */
    private List<WrappedGoal> goals() {
        return new ArrayList<>(availableGoals);
    }

    private boolean hasDisabledFlag(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_7684_()) {
            if (disabledFlags.contains(flag)) {
                return true;
            }
        }
        return false;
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
            if (goal.m_7620_() && (hasDisabledFlag(goal) || !goal.m_8045_())) {
                goal.m_8041_();
            }
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().m_7620_());
        for (WrappedGoal goal : goals) {
            if (!goal.m_7620_() && !hasDisabledFlag(goal) && canReplaceAll(goal) && goal.m_8036_()) {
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

    /** getRunningGoals */
    public List<WrappedGoal> m_25386_() {
        List<WrappedGoal> running = new ArrayList<>();
        for (WrappedGoal goal : goals()) {
            if (goal.m_7620_()) {
                running.add(goal);
            }
        }
        return running;
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** disableControlFlag */
    public void m_25355_(Goal.Flag flag) {
        disabledFlags.add(flag);
    }

    /** enableControlFlag */
    public void m_25374_(Goal.Flag flag) {
        disabledFlags.remove(flag);
    }
}

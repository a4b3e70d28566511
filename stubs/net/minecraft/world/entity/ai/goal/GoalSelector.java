// Stand-in for Minecraft 1.20.1's GoalSelector: goals by priority; each tick a running goal that can't
// continue stops, one that can start starts, and the running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.goal.m_8045_()) wrapped.running = false;
        }
        for (WrappedGoal wrapped : goals) {
            if (!wrapped.running && wrapped.goal.m_8036_()) {
                wrapped.running = true;
                wrapped.goal.m_8056_();
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) wrapped.goal.m_8037_();
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}

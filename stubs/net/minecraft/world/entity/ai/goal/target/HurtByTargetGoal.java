// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: keeps what it is given and never starts.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private final Class<?>[] toIgnoreDamage;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
        this.toIgnoreDamage = toIgnoreDamage;
    }

    public HurtByTargetGoal m_26044_(Class<?>... toIgnoreAlert) {
        this.toIgnoreAlert = toIgnoreAlert;
        return this;
    }
}

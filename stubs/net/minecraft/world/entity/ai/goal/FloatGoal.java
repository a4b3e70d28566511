// Stand-in for Minecraft 1.20.1's FloatGoal: keeps what it is given and never starts (no water here).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }
}

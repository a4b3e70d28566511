// Stand-in for Minecraft 1.20.1's MoveControl: records the strafe it is asked for.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    private final Mob mob;
    private float strafeForwards;
    private float strafeRight;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void m_24988_(float forward, float sideways) {
        this.strafeForwards = forward;
        this.strafeRight = sideways;
    }

    public float getStrafeRight() { return strafeRight; }
}

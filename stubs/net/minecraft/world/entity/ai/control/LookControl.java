// Stand-in for Minecraft 1.20.1's LookControl: turns head and body toward an entity's eyes at once,
// by at most the given degrees a call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        Vec3 delta = entity.m_20299_(1.0F).m_82546_(mob.m_20299_(1.0F));
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) Math.toDegrees(Mth.m_14136_(delta.f_82481_, delta.f_82479_)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Mth.m_14136_(delta.f_82480_, horizontal));
        mob.setYHeadRot(rotateTowards(mob.m_6080_(), yaw, maxYaw));
        mob.setYRot(mob.m_6080_());
        mob.setXRot(rotateTowards(mob.m_146909_(), pitch, maxPitch));
    }

    private static float rotateTowards(float from, float to, float max) {
        return from + (float) Mth.m_14008_(Mth.m_14177_(to - from), -max, max);
    }
}

// Stand-in for Minecraft 1.20.1's PathNavigation: walks straight at the entity it is sent to, each tick by
// the speed modifier times the mob's MOVEMENT_SPEED, until stopped or there.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speedModifier) {
        this.target = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() { target = null; }

    public boolean isDone() { return target == null; }

    public void tick() {
        if (target == null) return;
        Vec3 delta = new Vec3(target.m_20185_() - mob.m_20185_(), target.getY() - mob.getY(), target.m_20189_() - mob.m_20189_());
        double distance = Math.sqrt(delta.m_82556_());
        double step = Math.min(distance, speedModifier * mob.m_21051_(Attributes.f_22279_).m_22115_());
        if (distance > 0.0D) {
            mob.setPos(mob.m_20185_() + delta.f_82479_ / distance * step, mob.getY() + delta.f_82480_ / distance * step, mob.m_20189_() + delta.f_82481_ / distance * step);
        }
    }
}

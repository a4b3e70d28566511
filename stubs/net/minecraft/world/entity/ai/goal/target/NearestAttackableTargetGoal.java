// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: by chance 1 in randomInterval each tick,
// the nearest live entity of the class within FOLLOW_RANGE that passes the predicate becomes the
// mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    @Nullable
    private final Predicate<LivingEntity> targetConditions;
    @Nullable
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, @Nullable Predicate<LivingEntity> targetConditions) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.targetConditions = targetConditions;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        AttributeInstance followRange = mob.m_21051_(Attributes.f_22277_);
        double range = followRange == null ? 16.0D : followRange.m_22115_();
        target = null;
        for (Entity entity : mob.m_9236_().getEntities()) {
            if (entity != mob && entity.m_6084_() && targetType.isInstance(entity) && mob.m_20280_(entity) <= range * range
                    && (targetConditions == null || targetConditions.test((LivingEntity) entity))
                    && (target == null || mob.m_20280_(entity) < mob.m_20280_(target))) {
                target = (LivingEntity) entity;
            }
        }
        return target != null;
    }

    /** Each search is a new start, so the nearest is taken again at the next chance. */
    @Override
    public boolean m_8045_() { return false; }

    @Override
    public void m_8056_() { mob.m_6703_(target); }
}

/*
 * Runs a mob's gun combat as a Goal. Each tick it counts how long m_142582_ has held for the
 * target. While out of range or not yet seen for five ticks, it hands the target to m_21573_;
 * otherwise it stands and strafes. It fires through the TACZ IGunOperator only when sight has
 * lasted five ticks, the engage delay since the last target switch has passed, and the aim error
 * is within 12 degrees. The start hook draws the held item first, and the tick hook relies on that
 * operator state and on the fields carried between ticks.
 */
package net.dalrolor.projecttacznpcs.entity.ai;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;

import java.util.EnumSet;
import java.util.function.Supplier;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class GunAttackGoal extends Goal {
    private final Mob mob;
    private final double speedModifier;
    /**
     * Stored squared so it can be compared directly with distSqr; a radius of 20 gives 400.
     */
    private final float attackRadiusSqr;

    /**
     * Ticks that must pass after a target switch before firing; negative input is clamped to 0.
     */
    private final int engageDelayTicks;
    /**
     * Largest aim jitter in degrees; 0 disables jitter.
     */
    private final double inaccuracyDeg;

    private static final int STRAFE_TICKS_MIN = 20;
    private static final int STRAFE_TICKS_MAX = 40;

    /**
     * Positive values count consecutive sighted ticks and negative values count unsighted ticks;
     * the count restarts from 0 whenever the sign flips.
     */
    private int seeTime = 0;
    /**
     * -1 means not strafing; otherwise it counts ticks spent standing in range, and at
     * STRAFE_TICKS_MIN it re-rolls direction and resets to 0.
     */
    private int strafingTime = -1;
    private boolean strafingClockwise = false;
    private boolean strafingBackwards = false;
    /**
     * Value of f_19797_ when the current target was first seen; firing waits engageDelayTicks past
     * it.
     */
    private int targetChangeTick = 0;
    private int lastTargetId = -1;

    private static final int MIN_AIM_WARMUP_TICKS = 3;
    private static final float AIM_ANGLE_THRESHOLD_DEG = 12.0F;

    public GunAttackGoal(Mob mob, double speedModifier, float attackRadius) {
        // Defaults to the MIN_AIM_WARMUP_TICKS delay (3) and no jitter.
        this(mob, speedModifier, attackRadius, MIN_AIM_WARMUP_TICKS, 0.0D);
    }

    public GunAttackGoal(Mob mob, double speedModifier, float attackRadius, int engageDelayTicks) {
        this(mob, speedModifier, attackRadius, engageDelayTicks, 0.0D);
    }

    public GunAttackGoal(Mob mob, double speedModifier, float attackRadius, int engageDelayTicks, double inaccuracyDeg) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.engageDelayTicks = Math.max(0, engageDelayTicks);
        this.inaccuracyDeg = Math.max(0.0D, inaccuracyDeg);
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = this.mob.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // A mob that is itself an IGunOperator is used directly; any other mob goes through
        // fromLivingEntity.
        IGunOperator op = (this.mob instanceof IGunOperator iop) ? iop : IGunOperator.fromLivingEntity(this.mob);
        op.draw(this.mob::m_21205_);
        try {
            // Backdates the draw timestamp by 10 000 ms, so any time measured from it already
            // reads at least ten seconds; any exception here is swallowed.
            op.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10_000L;
        } catch (Throwable ignored) {}
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.mob.m_5448_();
        if (target == null) return;

        final double distSqr = this.mob.m_20280_(target);
        final boolean hasLOS = this.mob.m_142582_(target);

        this.mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (target.m_19879_() != this.lastTargetId) {
            this.lastTargetId = target.m_19879_();
            this.targetChangeTick = this.mob.f_19797_;
        }

        // Example: after three unsighted ticks seeTime is -3; regaining sight resets it to 0, then
        // 1, and five sighted ticks are needed before shooting.
        if (hasLOS) {
            if (this.seeTime < 0) this.seeTime = 0;
            this.seeTime++;
        } else {
            if (this.seeTime > 0) this.seeTime = 0;
            this.seeTime--;
        }

        // Out of range or sighted for under five ticks: move toward the target and drop strafing
        // to -1; otherwise stop and count strafing ticks.
        if (distSqr > this.attackRadiusSqr || this.seeTime < 5) {
            this.mob.m_21573_().m_5624_(target, this.speedModifier);
            this.strafingTime = -1;
        } else {
            this.mob.m_21573_().m_26573_();
            this.strafingTime++;
        }

        // Every 20 standing ticks, horizontal distance picks the direction. With radius 20, under
        // 6 backs off and over 14 moves in. Each flag then has a 30% chance of flipping.
        if (this.strafingTime >= STRAFE_TICKS_MIN) {
            Vec3 delta = new Vec3(this.mob.m_20185_() - target.m_20185_(), 0.0D, this.mob.m_20189_() - target.m_20189_());
            // The floor keeps the square root above zero when both mobs share a spot.
            double dist = Math.sqrt(Math.max(1.0E-4, delta.m_82556_()));

            if (dist < Math.sqrt(this.attackRadiusSqr) * 0.3D) {
                this.strafingBackwards = true;
            } else if (dist > Math.sqrt(this.attackRadiusSqr) * 0.7D) {
                this.strafingBackwards = false;
            }
            if (this.mob.m_217043_().m_188501_() < 0.3F) this.strafingClockwise = !this.strafingClockwise;
            if (this.mob.m_217043_().m_188501_() < 0.3F) this.strafingBackwards = !this.strafingBackwards;

            this.strafingTime = 0;
        }

        // Strafe input is half strength on both axes.
        if (this.strafingTime > -1) {
            float forward = this.strafingBackwards ? -0.5F : 0.5F;
            float lateral = this.strafingClockwise ? 0.5F : -0.5F;
            this.mob.m_21566_().m_24988_(forward, lateral);
        }

        IGunOperator op = IGunOperator.fromLivingEntity(this.mob);

        if (hasLOS && this.seeTime >= 5) {
            Vec3 eye = this.mob.m_20299_(1.0F);
            Vec3 targetEye = target.m_20299_(1.0F);
            Vec3 delta = targetEye.m_82546_(eye);

            double horiz = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
            float desiredYaw = (float)(Mth.m_14136_(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) - 90.0F;
            float desiredPitch = (float)(-(Mth.m_14136_(delta.f_82480_, horiz) * (180.0D / Math.PI)));

            float yawErr = Mth.m_14177_(desiredYaw - this.mob.m_6080_());
            float pitchErr = desiredPitch - this.mob.m_146909_();

            // Example: a target switch at tick 100 with delay 3 allows shots from tick 103.
            boolean warmedUp = (this.mob.f_19797_ - this.targetChangeTick) >= this.engageDelayTicks;
            boolean facingOk = Math.abs(yawErr) <= AIM_ANGLE_THRESHOLD_DEG && Math.abs(pitchErr) <= AIM_ANGLE_THRESHOLD_DEG;

            // Shots use the mob's current m_5686_/m_5675_ angles; desiredYaw and desiredPitch only
            // gate firing through facingOk.
            final float basePitch = this.mob.m_5686_(1.0F);
            final float baseYaw = this.mob.m_5675_(1.0F);

            float dYaw, dPitch;
            if (this.inaccuracyDeg > 0.0D) {
                // The random sample is scaled by half the inaccuracy, then clamped; with
                // inaccuracyDeg 4 the scale is 2 and the result stays within ±4 degrees.
                double gy = this.mob.m_217043_().m_188583_() * (this.inaccuracyDeg * 0.5D);
                double gp = this.mob.m_217043_().m_188583_() * (this.inaccuracyDeg * 0.5D);
                dYaw = (float) Mth.m_14008_(gy, -this.inaccuracyDeg, this.inaccuracyDeg);
                dPitch = (float) Mth.m_14008_(gp, -this.inaccuracyDeg, this.inaccuracyDeg);
            } else {
                dYaw = 0.0F; dPitch = 0.0F;
            }

            // The suppliers capture fixed values, so one shot sees one jittered direction.
            Supplier<Float> pitch = () -> basePitch + dPitch;
            Supplier<Float> yaw   = () -> baseYaw + dYaw;

            op.aim(true);

            if (warmedUp && facingOk) {
                ShootResult result = op.shoot(pitch, yaw);
                // NOT_DRAW triggers a redraw and NEED_BOLT a bolt; other results are ignored.
                if (result == ShootResult.NOT_DRAW) {
                    op.draw(this.mob::m_21205_);
                } else if (result == ShootResult.NEED_BOLT) {
                    op.bolt();
                }
            }
        } else {
            // Without sight, or before five sighted ticks, aiming is turned off.
            op.aim(false);
        }
    }

    private int randomStrafeWindow() {
        int span = (STRAFE_TICKS_MAX - STRAFE_TICKS_MIN + 1);
        // Adds STRAFE_TICKS_MIN to a random value drawn with bound span, which is 21.
        return STRAFE_TICKS_MIN + this.mob.m_217043_().m_188503_(span);
    }
}

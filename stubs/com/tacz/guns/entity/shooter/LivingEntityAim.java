// Stand-in for the gun mod's LivingEntityAim: aiming (with a gun drawn), zoom steps, and the aiming
// progress and sprint time that move each tick.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityAim {
    static final float AIM_STEP = 0.25F;
    static final float SPRINT_STEP = 0.1F;
    private final LivingEntity shooter;
    private final ShooterDataHolder data;

    public LivingEntityAim(LivingEntity shooter, ShooterDataHolder data) {
        this.shooter = shooter;
        this.data = data;
    }

    public void aim(boolean isAim) { data.isAiming = isAim && IGun.getIGunOrNull(data.currentGun()) != null; }

    /** Steps through three zoom levels while aiming. */
    public void zoom() {
        if (data.isAiming) data.zoomLevel = (data.zoomLevel + 1) % 3;
    }

    public void tickAimingProgress() {
        data.aimingProgress = data.isAiming ? Math.min(1.0F, data.aimingProgress + AIM_STEP) : Math.max(0.0F, data.aimingProgress - AIM_STEP);
    }

    public void tickSprint() {
        boolean sprinting = shooter.m_20142_() && !data.isAiming;
        data.sprintTimeS = sprinting ? Math.min(1.0F, data.sprintTimeS + SPRINT_STEP) : Math.max(0.0F, data.sprintTimeS - SPRINT_STEP);
    }
}

// Stand-in for the gun mod's LivingEntitySprint: no sprinting while aiming or reloading.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.entity.ReloadState;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntitySprint {
    private final ShooterDataHolder data;

    public LivingEntitySprint(LivingEntity shooter, ShooterDataHolder data) { this.data = data; }

    public boolean getProcessedSprintStatus(boolean sprint) {
        return sprint && !data.isAiming && data.reloadState != ReloadState.RELOADING;
    }
}

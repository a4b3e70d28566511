// Stand-in for the gun mod's LivingEntityShoot: NOT_DRAW with no gun drawn, NEED_BOLT with no round
// chambered, NO_AMMO when empty; else fires: takes the chambered round, chambers the next from the
// magazine, records the shot and counts it.
package com.tacz.guns.entity.shooter;

import java.util.function.Supplier;

import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityShoot {
    static final long SHOOT_INTERVAL_MS = 100L;
    private final ShooterDataHolder data;

    public LivingEntityShoot(LivingEntity shooter, ShooterDataHolder data, LivingEntityDrawGun draw) { this.data = data; }

    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw, long timestamp) {
        ItemStack stack = data.currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null) return ShootResult.NOT_DRAW;
        int ammo = gun.getCurrentAmmoCount(stack);
        if (!gun.hasBulletInBarrel(stack)) return ammo > 0 ? ShootResult.NEED_BOLT : ShootResult.NO_AMMO;
        gun.setBulletInBarrel(stack, ammo > 0);
        gun.setCurrentAmmoCount(stack, ammo - 1);
        data.lastShootPitch = pitch.get();
        data.lastShootYaw = yaw.get();
        data.shootTimestamp = timestamp;
        data.shootCount++;
        return ShootResult.SUCCESS;
    }

    public long getShootCoolDown() {
        return data.shootTimestamp < 0 ? 0L : Math.max(0L, data.shootTimestamp + SHOOT_INTERVAL_MS - (System.currentTimeMillis() - data.baseTimestamp));
    }
}

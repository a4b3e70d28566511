// Stand-in for the gun mod's LivingEntityBolt: a bolt with no round chambered takes a few ticks, then
// chambers a round from the magazine.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityBolt {
    /**
     * Every gun bolts in a fixed three ticks, where the gun mod takes the bolt time from each
     * gun's own data.
     */
    static final int BOLT_TICKS = 3;
    private final ShooterDataHolder data;

    public LivingEntityBolt(ShooterDataHolder data, LivingEntity shooter, LivingEntityDrawGun draw, LivingEntityShoot shoot) { this.data = data; }

    public void bolt() {
        ItemStack stack = data.currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null || data.isBolting || gun.hasBulletInBarrel(stack) || gun.getCurrentAmmoCount(stack) <= 0) return;
        data.isBolting = true;
        data.boltTicks = BOLT_TICKS;
    }

    public void tickBolt() {
        if (!data.isBolting || --data.boltTicks > 0) return;
        data.isBolting = false;
        ItemStack stack = data.currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun != null && !gun.hasBulletInBarrel(stack) && gun.getCurrentAmmoCount(stack) > 0) {
            gun.setCurrentAmmoCount(stack, gun.getCurrentAmmoCount(stack) - 1);
            gun.setBulletInBarrel(stack, true);
        }
    }
}

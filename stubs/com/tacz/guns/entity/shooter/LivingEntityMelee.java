// Stand-in for the gun mod's LivingEntityMelee: a melee with a gun drawn starts its cooldown; no blow
// lands in this world, so nothing is scheduled.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.item.IGun;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityMelee {
    static final long MELEE_COOL_DOWN_MS = 1000L;
    private final ShooterDataHolder data;

    public LivingEntityMelee(LivingEntity shooter, ShooterDataHolder data, LivingEntityDrawGun draw) { this.data = data; }

    public void melee() {
        if (IGun.getIGunOrNull(data.currentGun()) != null && getMeleeCoolDown() == 0L) data.meleeTimestamp = System.currentTimeMillis();
    }

    public void scheduleTickMelee() {}

    public long getMeleeCoolDown() {
        return data.meleeTimestamp < 0 ? 0L : Math.max(0L, data.meleeTimestamp + MELEE_COOL_DOWN_MS - System.currentTimeMillis());
    }
}

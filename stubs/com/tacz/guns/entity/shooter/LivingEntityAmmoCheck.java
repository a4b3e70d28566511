// Stand-in for the gun mod's LivingEntityAmmoCheck: only creative players fire without ammo, and there
// are no players in creative here.
package com.tacz.guns.entity.shooter;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityAmmoCheck {
    public LivingEntityAmmoCheck(LivingEntity shooter) {}

    public boolean consumesAmmoOrNot() { return true; }
}

// Stand-in for the gun mod's LivingEntitySpeedModifier: attribute modifiers are not modelled, so the
// walking speed stays the attribute's.
package com.tacz.guns.entity.shooter;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntitySpeedModifier {
    public LivingEntitySpeedModifier(LivingEntity shooter, ShooterDataHolder data) {}

    public void updateSpeedModifier() {}
}

// Stand-in for the gun mod's LivingEntityFireSelect: cycles the drawn gun's fire mode AUTO, SEMI, BURST.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityFireSelect {
    private final ShooterDataHolder data;

    public LivingEntityFireSelect(LivingEntity shooter, ShooterDataHolder data) { this.data = data; }

    public void fireSelect() {
        ItemStack stack = data.currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun != null) gun.setFireMode(stack, FireMode.values()[(gun.getFireMode(stack).ordinal() + 1) % 3]);
    }
}

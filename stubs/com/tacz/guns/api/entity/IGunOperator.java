// Stand-in for the gun mod's IGunOperator: what a living entity that operates a gun offers.
package com.tacz.guns.api.entity;

import java.util.function.Supplier;

import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGunOperator {
    static IGunOperator fromLivingEntity(LivingEntity entity) { return (IGunOperator) entity; }

    void draw(Supplier<ItemStack> gunItemSupplier);

    void aim(boolean isAim);

    void bolt();

    ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw);

    ShooterDataHolder getDataHolder();
}

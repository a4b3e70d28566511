// Stand-in for the gun mod's LivingEntityDrawGun: draw records the gun supplier and the draw time.
package com.tacz.guns.entity.shooter;

import java.util.function.Supplier;

import com.tacz.guns.api.entity.ReloadState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityDrawGun {
    /**
     * Every gun draws in a fixed half second, where the gun mod reads each gun's draw time from
     * its data.
     */
    static final long DRAW_TIME_MS = 500L;
    private final ShooterDataHolder data;

    public LivingEntityDrawGun(LivingEntity shooter, ShooterDataHolder data) { this.data = data; }

    public void draw(Supplier<ItemStack> gunItemSupplier) {
        data.currentGunItem = gunItemSupplier;
        data.drawTimestamp = System.currentTimeMillis();
        data.isAiming = false;
        data.reloadState = ReloadState.NOT_RELOADING;
    }

    public long getDrawCoolDown() {
        return data.currentGunItem == null ? 0L : Math.max(0L, data.drawTimestamp + DRAW_TIME_MS - System.currentTimeMillis());
    }
}

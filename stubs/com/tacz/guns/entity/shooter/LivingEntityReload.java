// Stand-in for the gun mod's LivingEntityReload: a reload takes a few ticks, then fills the magazine to
// the gun's size from the dummy ammo.
package com.tacz.guns.entity.shooter;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class LivingEntityReload {
    /**
     * Every reload takes a fixed ten ticks, where the gun mod takes separate empty and tactical
     * reload times from each gun's data.
     */
    static final int RELOAD_TICKS = 10;
    private final ShooterDataHolder data;

    public LivingEntityReload(LivingEntity shooter, ShooterDataHolder data, LivingEntityDrawGun draw, LivingEntityShoot shoot) { this.data = data; }

    public void reload() {
        ItemStack stack = data.currentGun();
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null || data.reloadState == ReloadState.RELOADING || gun.getDummyAmmoAmount(stack) <= 0 || gun.getCurrentAmmoCount(stack) >= magazineSize(gun, stack)) return;
        data.reloadState = ReloadState.RELOADING;
        data.reloadTicks = RELOAD_TICKS;
    }

    public void cancelReload() { data.reloadState = ReloadState.NOT_RELOADING; }

    public ReloadState tickReloadState() {
        if (data.reloadState == ReloadState.RELOADING && --data.reloadTicks <= 0) {
            ItemStack stack = data.currentGun();
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun != null) {
                int ammo = gun.getCurrentAmmoCount(stack);
                int moved = Math.max(0, Math.min(magazineSize(gun, stack) - ammo, gun.getDummyAmmoAmount(stack)));
                gun.setCurrentAmmoCount(stack, ammo + moved);
                gun.setDummyAmmoAmount(stack, gun.getDummyAmmoAmount(stack) - moved);
            }
            data.reloadState = ReloadState.NOT_RELOADING;
        }
        return data.reloadState;
    }

    private static int magazineSize(IGun gun, ItemStack stack) {
        return TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).map(CommonGunIndex::getAmmoAmount).orElse(0);
    }
}

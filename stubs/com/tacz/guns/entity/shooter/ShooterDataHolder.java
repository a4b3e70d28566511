// Stand-in for the gun mod's ShooterDataHolder: the state that a shooter's subsystems share.
package com.tacz.guns.entity.shooter;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;

import net.minecraft.world.item.ItemStack;

public class ShooterDataHolder {
    /** Shot timestamps count from here. */
    public long baseTimestamp;
    @Nullable
    public AttachmentCacheProperty cacheProperty;
    @Nullable
    public Supplier<ItemStack> currentGunItem;
    public long drawTimestamp;
    /** Relative to baseTimestamp; -1 before the first shot. */
    public long shootTimestamp;
    public float lastShootPitch;
    public float lastShootYaw;
    public int shootCount;
    /** -1 before the first melee. */
    public long meleeTimestamp;
    public boolean isBolting;
    public int boltTicks;
    public ReloadState reloadState;
    public int reloadTicks;
    public boolean isAiming;
    public float aimingProgress;
    public int zoomLevel;
    public boolean isCrawling;
    public float sprintTimeS;

    public ShooterDataHolder() { initialData(); }

    public void initialData() {
        baseTimestamp = System.currentTimeMillis();
        cacheProperty = null;
        currentGunItem = null;
        drawTimestamp = -1;
        shootTimestamp = -1;
        shootCount = 0;
        meleeTimestamp = -1;
        isBolting = false;
        reloadState = ReloadState.NOT_RELOADING;
        isAiming = false;
        aimingProgress = 0.0F;
        zoomLevel = 0;
        isCrawling = false;
        sprintTimeS = 0.0F;
    }

    /** The stack the drawn supplier gives now, empty when nothing is drawn. */
    public ItemStack currentGun() { return currentGunItem == null ? ItemStack.EMPTY : currentGunItem.get(); }
}

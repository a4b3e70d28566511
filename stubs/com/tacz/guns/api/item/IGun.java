// Stand-in for the gun mod's IGun: the gun data (gun id, ammo, round in the barrel, fire mode, dummy
// ammo) lives on the ItemStack.
package com.tacz.guns.api.item;

import javax.annotation.Nullable;

import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    ResourceLocation EMPTY_GUN_ID = new ResourceLocation("tacz", "empty");

    @Nullable
    static IGun getIGunOrNull(ItemStack stack) { return stack.m_41720_() instanceof IGun gun ? gun : null; }

    /**
     * Values go into the tag as plain Java objects, unlike Minecraft's CompoundTag, which holds
     * only NBT tags.
     */
    default ResourceLocation getGunId(ItemStack stack) { return (ResourceLocation) stack.getOrCreateTag().getOrDefault("GunId", EMPTY_GUN_ID); }

    default void setGunId(ItemStack stack, ResourceLocation gunId) { stack.getOrCreateTag().put("GunId", gunId); }

    default int getCurrentAmmoCount(ItemStack stack) { return (int) stack.getOrCreateTag().getOrDefault("GunCurrentAmmoCount", 0); }

    default void setCurrentAmmoCount(ItemStack stack, int count) { stack.getOrCreateTag().put("GunCurrentAmmoCount", Math.max(0, count)); }

    default boolean hasBulletInBarrel(ItemStack stack) { return (boolean) stack.getOrCreateTag().getOrDefault("HasBulletInBarrel", false); }

    default void setBulletInBarrel(ItemStack stack, boolean bullet) { stack.getOrCreateTag().put("HasBulletInBarrel", bullet); }

    default FireMode getFireMode(ItemStack stack) { return (FireMode) stack.getOrCreateTag().getOrDefault("GunFireMode", FireMode.UNKNOWN); }

    default void setFireMode(ItemStack stack, FireMode fireMode) { stack.getOrCreateTag().put("GunFireMode", fireMode); }

    default int getDummyAmmoAmount(ItemStack stack) { return (int) stack.getOrCreateTag().getOrDefault("DummyAmmo", 0); }

    /** Never more than the maximum dummy ammo. */
    default void setDummyAmmoAmount(ItemStack stack, int amount) { stack.getOrCreateTag().put("DummyAmmo", Math.max(0, Math.min(amount, getMaxDummyAmmoAmount(stack)))); }

    default int getMaxDummyAmmoAmount(ItemStack stack) { return (int) stack.getOrCreateTag().getOrDefault("MaxDummyAmmo", 0); }

    default void setMaxDummyAmmoAmount(ItemStack stack, int amount) { stack.getOrCreateTag().put("MaxDummyAmmo", Math.max(0, amount)); }
}

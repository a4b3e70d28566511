// Stand-in for Minecraft 1.20.1's ItemEntity: the stack an entity dropped.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;

public record ItemEntity(ItemStack getItem) {
}

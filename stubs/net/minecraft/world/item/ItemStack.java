// Stand-in for Minecraft 1.20.1's ItemStack: an item and the tag of named values it carries.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    @Nullable
    private final Item item;
    private final CompoundTag tag = new CompoundTag();

    public ItemStack(@Nullable Item item) { this.item = item; }

    @Nullable
    public Item m_41720_() { return item; }

    public boolean isEmpty() { return item == null; }

    public CompoundTag getOrCreateTag() { return tag; }

    @Override
    public String toString() { return isEmpty() ? "empty" : item.toString(); }
}

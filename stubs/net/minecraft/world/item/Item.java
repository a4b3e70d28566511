// Stand-in for Minecraft 1.20.1's Item.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    public Item(Properties properties) {}

    /**
     * Gives the full key here, whereas Minecraft gives only its path.
     */
    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
    }
}

// Stand-in for Minecraft 1.20.1's CreativeModeTabs: the Spawn Eggs tab and one other.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create(Registries.f_279569_, ResourceLocation.parse("spawn_eggs"));
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.f_279569_, ResourceLocation.parse("combat"));

    private CreativeModeTabs() {}

    /**
     * Gives two keys, whereas Minecraft's allTabs gives every registered tab object.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(f_256731_, COMBAT); }
}

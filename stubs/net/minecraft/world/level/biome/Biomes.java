// Stand-in for Minecraft 1.20.1's Biomes: the biome keys in use.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only two of Minecraft's biome keys are defined.
 */
public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.parse("plains"));
    public static final ResourceKey<Biome> f_220594_ = ResourceKey.create(Registries.BIOME, ResourceLocation.parse("deep_dark"));

    private Biomes() {}
}

// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    /** Null for an unknown id. */
    @Nullable
    V getValue(ResourceLocation id);

    /** Null for a value that is not registered. */
    @Nullable
    ResourceLocation getKey(V value);
}

// Stand-in for Minecraft 1.20.1's Holder: holds the key of a registered value, here a level's one biome.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key) {
    public boolean m_203565_(ResourceKey<T> other) {
        return key == other;
    }
}

// Stand-in for Minecraft 1.20.1's Biome: only the type of biome keys.
package net.minecraft.world.level.biome;

public class Biome {
}

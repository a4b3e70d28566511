// Stand-in for Minecraft 1.20.1's DifficultyInstance: the difficulty where a mob spawns.
package net.minecraft.world;

public record DifficultyInstance(Difficulty getDifficulty) {
}

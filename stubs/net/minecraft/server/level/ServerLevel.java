// Stand-in for Minecraft 1.20.1's ServerLevel: one biome, one light level, a difficulty and the entities;
// no blocks. What dies drops experience and items here as records.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

/**
 * Unlike the real level, which also ticks blocks, chunks and weather, tick here only ticks
 * entities; iterating a copy lets a tick add entities, and the dead are swept after the loop.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public final RandomSource random = RandomSource.create();
    public final List<Integer> experienceDropped = new ArrayList<>();
    public final List<ItemStack> itemsDropped = new ArrayList<>();
    private final Difficulty difficulty;
    private final ResourceKey<Biome> biome;
    private final int lightLevel;

    public ServerLevel(ResourceKey<Level> dimension, Difficulty difficulty, ResourceKey<Biome> biome, int lightLevel) {
        super(dimension, false);
        this.difficulty = difficulty;
        this.biome = biome;
        this.lightLevel = lightLevel;
    }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    public Difficulty m_46791_() { return difficulty; }

    /**
     * The position is ignored: every block reports the one biome given to the constructor.
     */
    @Override
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder<>(biome); }

    public int getLightLevel() { return lightLevel; }

    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /** Ticks each live entity, then drops the dead. */
    public void tick() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_6084_()) entity.m_8119_();
        }
        entities.removeIf(entity -> !entity.m_6084_());
    }
}

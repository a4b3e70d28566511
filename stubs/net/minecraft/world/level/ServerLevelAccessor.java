// Stand-in for Minecraft 1.20.1's ServerLevelAccessor (with the LevelAccessor and LevelReader calls in use).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biome;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();

    Difficulty m_46791_();

    Holder<Biome> m_204166_(BlockPos pos);
}

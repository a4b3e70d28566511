/*
 * Builds a level for each mix of dimension, biome, difficulty and light, and asks
 * SpawnPlacements.checkSpawnRules at one fixed point for a NATURAL spawn. One test shows that
 * every NPC passes the dark Level.f_46428_ plains baseline and that the hazmat also passes in
 * Level.f_46429_. The other test changes one condition from that baseline per call and expects a
 * refusal.
 */
package net.dalrolor.projecttacznpcs;

import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.DARK_WANDERER;
import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.FOREST_SOLDIER;
import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.HAZMAT_SOLDIER;
import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.JUGGERNAUT;
import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.SHADOW_SOLDIER;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/**
 * The predicates the five entities register in init(), asked as natural spawning asks them.
 */
class SpawnRulesTest {
    private static boolean allows(EntityType<?> type, ResourceKey<Level> dimension, ResourceKey<Biome> biome, Difficulty difficulty, int light) {
        // Loading the mod first makes sure the five types and their placement rules are registered
        // before the check.
        TestGame.loader();
        ServerLevel level = new ServerLevel(dimension, difficulty, biome, light);
        // The level's own random is passed in, so any chance in a rule draws from that level.
        return SpawnPlacements.checkSpawnRules(type, level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), level.random);
    }

    private static boolean allowsDarkOverworld(EntityType<?> type) {
        return allows(type, Level.f_46428_, Biomes.PLAINS, Difficulty.NORMAL, 0);
    }

    @Test
    void eachFactionMaySpawnInADarkOverworldAndOnlyHazmatInTheNether() {
        for (EntityType<?> type : List.of(HAZMAT_SOLDIER.get(), DARK_WANDERER.get(), FOREST_SOLDIER.get(), JUGGERNAUT.get(), SHADOW_SOLDIER.get())) {
            assertTrue(allowsDarkOverworld(type), type.toString());
        }
        assertTrue(allows(HAZMAT_SOLDIER.get(), Level.f_46429_, Biomes.PLAINS, Difficulty.NORMAL, 0));
    }

    @Test
    void eachClosedRuleRefuses() {
        // Each line moves one condition away from the passing baseline: the dimension for the dark
        // wanderer and the hazmat, the biome for the forest soldier, PEACEFUL difficulty for the
        // shadow soldier, and light 7 for the juggernaut.
        assertFalse(allows(DARK_WANDERER.get(), Level.f_46429_, Biomes.PLAINS, Difficulty.NORMAL, 0));
        assertFalse(allows(HAZMAT_SOLDIER.get(), Level.f_46430_, Biomes.PLAINS, Difficulty.NORMAL, 0));
        assertFalse(allows(FOREST_SOLDIER.get(), Level.f_46428_, Biomes.f_220594_, Difficulty.NORMAL, 0));
        assertFalse(allows(SHADOW_SOLDIER.get(), Level.f_46428_, Biomes.PLAINS, Difficulty.PEACEFUL, 0));
        assertFalse(allows(JUGGERNAUT.get(), Level.f_46428_, Biomes.PLAINS, Difficulty.NORMAL, 7));
        // The config switch refuses the juggernaut even in the baseline that passes in the test
        // above.
        TestGame.withConfig(Map.of("spawn.juggernaut.enabled", false), () -> assertFalse(allowsDarkOverworld(JUGGERNAUT.get())));
    }
}

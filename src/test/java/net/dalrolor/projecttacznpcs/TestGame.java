/*
 * Shared helpers that load the mod once into a freshly cleared game directory, then hand tests
 * levels, spawned entities, server ticks and temporary config edits. Ticks post the START and END
 * server tick events around an optional level tick, and queued work in ProjectTaczNpcsMod runs on
 * the END event. Config edits are written to the file and then reloaded through the loader.
 */
package net.dalrolor.projecttacznpcs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game the tests share: the mod loaded once through the stand-in loader, on a fresh game directory.
 */
final class TestGame {
    static final Path GAME_DIR = Path.of("target", "test-game");
    static final Path CONFIG_FILE = GAME_DIR.resolve("config/project_tacz_npcs-common.toml");
    /**
     * Set once by loader() and kept for the rest of the test run.
     */
    private static ModLoader loader;

    private TestGame() {}

    /**
     * Synchronized so that two callers at once cannot both clear the directory and load the mod
     * twice.
     */
    static synchronized ModLoader loader() {
        if (loader == null) {
            try {
                if (Files.exists(GAME_DIR)) {
                    try (Stream<Path> files = Files.walk(GAME_DIR)) {
                        // Reverse order deletes the deepest paths first, so each directory is
                        // already empty when its turn comes.
                        files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                    }
                }
                // ClientContentTest reads renderer providers from this loader, which is loaded as
                // Dist.CLIENT.
                loader = ModLoader.load(GAME_DIR, Dist.CLIENT);
            } catch (Exception e) {
                // I/O and load failures are rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return loader;
    }

    /** An overworld level at normal difficulty, in plains, dark. */
    static ServerLevel level() {
        loader();
        // Each call returns a new level, so tests do not see each other's entities.
        return new ServerLevel(Level.f_46428_, Difficulty.NORMAL, Biomes.PLAINS, 0);
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, int x, int z) {
        // Both spawn helpers place the entity at height 64 with MobSpawnType.COMMAND.
        return type.spawn(level, new BlockPos(x, 64, z), MobSpawnType.COMMAND);
    }

    static Entity spawn(ServerLevel level, String id, int x, int z) {
        // The id is parsed and then looked up in the entity-type registry.
        return spawn(level, ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id)), x, z);
    }

    /** Server ticks as the host runs them; the level may be null to tick only the events. */
    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            // The level ticks between the two events.
            if (level != null) level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    /** Runs the body with these values written to the config file and loaded, then puts the old ones back. */
    static void withConfig(Map<String, Object> values, Runnable body) {
        Map<String, Object> previous = writeConfig(values);
        try {
            body.run();
        } finally {
            // Runs in finally, so a failed assertion still puts the old values back.
            writeConfig(previous);
        }
    }

    private static Map<String, Object> writeConfig(Map<String, Object> values) {
        Map<String, Object> previous = new HashMap<>();
        try (CommentedFileConfig config = CommentedFileConfig.builder(CONFIG_FILE, TomlFormat.instance()).build()) {
            config.load();
            // config.set returns the value it replaced, which goes into the map used to restore
            // it.
            values.forEach((path, value) -> previous.put(path, config.set(path, value)));
            config.save();
        }
        // Reloading makes the spec read what was just saved; without it, code that reads the
        // config would still see the old values.
        loader().loadConfigs();
        return previous;
    }
}

/*
 * Checks what loading the mod leaves behind: a registered entity type, a spawn egg and default
 * attributes for each of the five NPCs, and the generated common config file with its defaults and
 * comments. It also checks that config edits are read back with out-of-range values corrected, and
 * that server work queued through ProjectTaczNpcsMod runs once, on the right tick.
 */
package net.dalrolor.projecttacznpcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.dalrolor.projecttacznpcs.config.ProjectTaczNpcsConfig;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

class ModLoadTest {
    @Test
    void theModLoadsItsTypesEggsAttributesAndConfig() {
        assertInstanceOf(ProjectTaczNpcsMod.class, TestGame.loader().mod);
        // Each name must map to a type with default attributes, and to a "<name>_spawn_egg" item
        // whose egg type is that same type.
        for (String name : List.of("hazmat_soldier", "dark_wanderer", "forest_soldier", "juggernaut", "shadow_soldier")) {
            var type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("project_tacz_npcs", name));
            assertNotNull(DefaultAttributes.getSupplier(type), name);
            var egg = assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("project_tacz_npcs", name + "_spawn_egg")));
            assertEquals(type, egg.getType());
        }
        // Fresh attribute instances from the default supplier give the juggernaut's starting base
        // values, 80 and 12.
        Map<?, AttributeInstance> juggernaut = DefaultAttributes.getSupplier(ProjectTaczNpcsModEntities.JUGGERNAUT.get()).createInstances();
        assertEquals(80.0D, juggernaut.get(Attributes.f_22276_).m_22115_());
        assertEquals(12.0D, juggernaut.get(Attributes.f_22284_).m_22115_());
        // The file is read straight from disk, so these checks prove the defaults and comments
        // were written there and are not only held in memory.
        try (CommentedFileConfig file = CommentedFileConfig.of(TestGame.CONFIG_FILE, TomlFormat.instance())) {
            file.load();
            assertEquals(20.0D, file.<Double>get("attributes.hazmat.max_health"));
            assertEquals(50, file.<Integer>get("combat.juggernaut.engage_delay_ticks"));
            assertEquals(false, file.get("spawn.dark_wanderer.nether"));
            assertEquals("Entity IDs Hazmat targets by default", file.getComment("targets.hazmat"));
        }
    }

    @Test
    void anEditedValueIsReadAndAnOutOfRangeOneCorrected() {
        TestGame.loader();
        // 40 lies in range and is read as it is; 999 does not and is read back as 50.
        TestGame.withConfig(Map.of("attributes.hazmat.max_health", 40.0D, "combat.hazmat.engage_delay_ticks", 999), () -> {
            assertEquals(40.0D, ProjectTaczNpcsConfig.HAZMAT_MAX_HEALTH.get());
            assertEquals(50, ProjectTaczNpcsConfig.HAZMAT_ENGAGE_DELAY_TICKS.get());
            // The file itself also holds 50 afterwards, so the correction is saved and not only
            // applied when the value is read.
            try (CommentedFileConfig file = CommentedFileConfig.of(TestGame.CONFIG_FILE, TomlFormat.instance())) {
                file.load();
                assertEquals(50, file.<Integer>get("combat.hazmat.engage_delay_ticks"));
            }
        });
    }

    @Test
    void queuedWorkRunsAfterExactlyItsTicksAndOnce() {
        TestGame.loader();
        AtomicInteger runs = new AtomicInteger();
        // ProjectTaczNpcsMod counts a queued entry down once per END tick: 3 becomes 2, then 1,
        // then 0 on the third tick, when the entry is removed and run.
        ProjectTaczNpcsMod.queueServerWork(3, runs::incrementAndGet);
        // TestGame.tick with a null level posts only the tick events, which is all the queue
        // needs.
        TestGame.tick(null, 2);
        assertEquals(0, runs.get());
        TestGame.tick(null, 1);
        assertEquals(1, runs.get());
        // Five further ticks leave the count at 1, since the entry was removed when it ran.
        TestGame.tick(null, 5);
        assertEquals(1, runs.get());
    }
}

/*
 * Declares the mod's common settings as one ForgeConfigSpec, built in the static block through a
 * single Builder whose push and pop calls set where each key lives. There are four top-level
 * sections: targets, combat, attributes and spawn. Inside each is one key or sub-section per
 * faction: hazmat, dark_wanderer, forest_soldier, juggernaut and shadow_soldier. Every public
 * static handle is assigned from the define call for its key, and other code reads the current
 * setting through that handle's get(). Adding a setting means declaring a field and defining it
 * between the push and pop of the matching section, before build() runs.
 */
package net.dalrolor.projecttacznpcs.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common configuration.
 */
public class ProjectTaczNpcsConfig {

    /**
     * Assigned by builder.build() only after every section has been defined and popped, so it
     * holds all the handles declared below.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    // Targets per faction (entity type IDs)
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HAZMAT_TARGETS;
    /**
     * Each target list holds entity type ID strings such as "minecraft:player"; TargetingUtil
     * turns them into a match predicate.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DARK_TARGETS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FOREST_TARGETS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> JUGGERNAUT_TARGETS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SHADOW_TARGETS;

    // Combat timings & accuracy per faction
    public static final ForgeConfigSpec.IntValue HAZMAT_ENGAGE_DELAY_TICKS;
    /**
     * The retarget interval has a floor of 1 tick, so it can never be set to 0.
     */
    public static final ForgeConfigSpec.IntValue HAZMAT_RETARGET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue HAZMAT_INACCURACY_DEG;
    public static final ForgeConfigSpec.BooleanValue HAZMAT_ANTI_FRIENDLY_FIRE;

    public static final ForgeConfigSpec.IntValue DARK_ENGAGE_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue DARK_RETARGET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue DARK_INACCURACY_DEG;
    public static final ForgeConfigSpec.BooleanValue DARK_ANTI_FRIENDLY_FIRE;

    public static final ForgeConfigSpec.IntValue FOREST_ENGAGE_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue FOREST_RETARGET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue FOREST_INACCURACY_DEG;
    public static final ForgeConfigSpec.BooleanValue FOREST_ANTI_FRIENDLY_FIRE;

    public static final ForgeConfigSpec.IntValue JUGGERNAUT_ENGAGE_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue JUGGERNAUT_RETARGET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue JUGGERNAUT_INACCURACY_DEG;
    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_ANTI_FRIENDLY_FIRE;

    public static final ForgeConfigSpec.IntValue SHADOW_ENGAGE_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue SHADOW_RETARGET_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue SHADOW_INACCURACY_DEG;
    public static final ForgeConfigSpec.BooleanValue SHADOW_ANTI_FRIENDLY_FIRE;

    // Attributes per faction
    public static final ForgeConfigSpec.DoubleValue HAZMAT_MAX_HEALTH;
    /**
     * Each faction has the same four attribute values; only the defaults differ between factions.
     */
    public static final ForgeConfigSpec.DoubleValue HAZMAT_ARMOR;
    public static final ForgeConfigSpec.DoubleValue HAZMAT_FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue HAZMAT_KNOCKBACK_RESISTANCE;

    public static final ForgeConfigSpec.DoubleValue DARK_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue DARK_ARMOR;
    public static final ForgeConfigSpec.DoubleValue DARK_FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue DARK_KNOCKBACK_RESISTANCE;

    public static final ForgeConfigSpec.DoubleValue FOREST_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue FOREST_ARMOR;
    public static final ForgeConfigSpec.DoubleValue FOREST_FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue FOREST_KNOCKBACK_RESISTANCE;

    public static final ForgeConfigSpec.DoubleValue JUGGERNAUT_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue JUGGERNAUT_ARMOR;
    public static final ForgeConfigSpec.DoubleValue JUGGERNAUT_FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue JUGGERNAUT_KNOCKBACK_RESISTANCE;

    public static final ForgeConfigSpec.DoubleValue SHADOW_MAX_HEALTH;
    public static final ForgeConfigSpec.DoubleValue SHADOW_ARMOR;
    public static final ForgeConfigSpec.DoubleValue SHADOW_FOLLOW_RANGE;
    public static final ForgeConfigSpec.DoubleValue SHADOW_KNOCKBACK_RESISTANCE;

    // Spawn configuration
    public static final ForgeConfigSpec.BooleanValue HAZMAT_SPAWN_ENABLED;
    /**
     * Each faction's spawn settings share one layout: an enabled flag, one flag each for
     * overworld, nether and end, and a deep-dark exclusion flag.
     */
    public static final ForgeConfigSpec.BooleanValue HAZMAT_SPAWN_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue HAZMAT_SPAWN_NETHER;
    public static final ForgeConfigSpec.BooleanValue HAZMAT_SPAWN_END;
    public static final ForgeConfigSpec.BooleanValue HAZMAT_EXCLUDE_DEEP_DARK;

    public static final ForgeConfigSpec.BooleanValue DARK_SPAWN_ENABLED;
    public static final ForgeConfigSpec.BooleanValue DARK_SPAWN_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue DARK_SPAWN_NETHER;
    public static final ForgeConfigSpec.BooleanValue DARK_SPAWN_END;
    public static final ForgeConfigSpec.BooleanValue DARK_EXCLUDE_DEEP_DARK;

    public static final ForgeConfigSpec.BooleanValue FOREST_SPAWN_ENABLED;
    public static final ForgeConfigSpec.BooleanValue FOREST_SPAWN_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue FOREST_SPAWN_NETHER;
    public static final ForgeConfigSpec.BooleanValue FOREST_SPAWN_END;
    public static final ForgeConfigSpec.BooleanValue FOREST_EXCLUDE_DEEP_DARK;

    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_SPAWN_ENABLED;
    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_SPAWN_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_SPAWN_NETHER;
    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_SPAWN_END;
    public static final ForgeConfigSpec.BooleanValue JUGGERNAUT_EXCLUDE_DEEP_DARK;

    public static final ForgeConfigSpec.BooleanValue SHADOW_SPAWN_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SHADOW_SPAWN_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue SHADOW_SPAWN_NETHER;
    public static final ForgeConfigSpec.BooleanValue SHADOW_SPAWN_END;
    public static final ForgeConfigSpec.BooleanValue SHADOW_EXCLUDE_DEEP_DARK;

    static {
        // The builder tracks a current path that only push and pop change, so the order of
        // definitions fixes where each key lands in the file.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Under "targets" the faction names are list keys, for example targets.hazmat. The same
        // names are sub-section names under the other sections, for example
        // combat.hazmat.engage_delay_ticks, so reusing them does not collide.
        builder.push("targets");
        // Each default list names players, villagers, iron golems and the other four factions, but
        // never the faction's own type, so by default no faction targets its own kind. The element
        // validator checks only that each entry is a String; TargetingUtil later drops strings
        // that do not parse as IDs.
        HAZMAT_TARGETS = builder.comment("Entity IDs Hazmat targets by default")
            .defineList("hazmat", Arrays.asList(
                "minecraft:player",
                "minecraft:villager",
                "minecraft:iron_golem",
                "project_tacz_npcs:dark_wanderer",
                "project_tacz_npcs:forest_soldier",
                "project_tacz_npcs:juggernaut",
                "project_tacz_npcs:shadow_soldier"
            ), o -> o instanceof String);

        DARK_TARGETS = builder.comment("Entity IDs Dark Wanderer targets by default")
            .defineList("dark_wanderer", Arrays.asList(
                "minecraft:player",
                "minecraft:villager",
                "minecraft:iron_golem",
                "project_tacz_npcs:hazmat_soldier",
                "project_tacz_npcs:forest_soldier",
                "project_tacz_npcs:juggernaut",
                "project_tacz_npcs:shadow_soldier"
            ), o -> o instanceof String);

        FOREST_TARGETS = builder.comment("Entity IDs Forest Soldier targets by default")
            .defineList("forest_soldier", Arrays.asList(
                "minecraft:player",
                "minecraft:villager",
                "minecraft:iron_golem",
                "project_tacz_npcs:hazmat_soldier",
                "project_tacz_npcs:dark_wanderer",
                "project_tacz_npcs:juggernaut",
                "project_tacz_npcs:shadow_soldier"
            ), o -> o instanceof String);

        JUGGERNAUT_TARGETS = builder.comment("Entity IDs Juggernaut targets by default")
            .defineList("juggernaut", Arrays.asList(
                "minecraft:player",
                "minecraft:villager",
                "minecraft:iron_golem",
                "project_tacz_npcs:hazmat_soldier",
                "project_tacz_npcs:dark_wanderer",
                "project_tacz_npcs:forest_soldier",
                "project_tacz_npcs:shadow_soldier"
            ), o -> o instanceof String);

        // Shadow Soldier's list follows the same rule: it names hazmat_soldier, dark_wanderer,
        // forest_soldier and juggernaut but not shadow_soldier.
        SHADOW_TARGETS = builder.comment("Entity IDs Shadow Soldier targets by default")
            .defineList("shadow_soldier", Arrays.asList(
                "minecraft:player",
                "minecraft:villager",
                "minecraft:iron_golem",
                "project_tacz_npcs:hazmat_soldier",
                "project_tacz_npcs:dark_wanderer",
                "project_tacz_npcs:forest_soldier",
                "project_tacz_npcs:juggernaut"
            ), o -> o instanceof String);
        // Closes "targets". Each push must be matched by a pop before the next top-level section,
        // or later keys would nest under the wrong path.
        builder.pop();

        // Combat settings are two levels deep, combat and then a faction sub-section, so each
        // value's path is combat.<faction>.<key>.
        builder.push("combat");
        builder.push("hazmat");
        // At 20 ticks per second, the default 50 ticks is 2.5 seconds. The range 0–400 allows up
        // to 20 seconds, and 0 means no wait.
        HAZMAT_ENGAGE_DELAY_TICKS = builder.comment("Ticks to wait after acquiring a target before engaging (still tracks/aims during delay)")
            .defineInRange("engage_delay_ticks", 50, 0, 400);
        // The default of 3 ticks reassesses about 6.7 times per second (20 / 3), and the maximum
        // of 40 reassesses every 2 seconds.
        HAZMAT_RETARGET_INTERVAL_TICKS = builder.comment("Ticks between reassessing nearest valid target (lower = more responsive)")
            .defineInRange("retarget_interval_ticks", 3, 1, 40);
        // The value is in degrees between 0.0 and 15.0. The 4.0 default matches Dark Wanderer and
        // Shadow Soldier, while Forest Soldier uses 4.5 and Juggernaut 5.0.
        HAZMAT_INACCURACY_DEG = builder.defineInRange("inaccuracy_deg", 4.0, 0.0, 15.0);
        // define, not defineInRange, creates a plain boolean; it defaults to true for all five
        // factions.
        HAZMAT_ANTI_FRIENDLY_FIRE = builder.comment("If true, Hazmat will not retaliate against another Hazmat when damaged by one")
            .define("anti_friendly_fire", true);
        // Pops only the hazmat sub-section; "combat" stays open until the second pop after
        // shadow_soldier.
        builder.pop();

        builder.push("dark_wanderer");
        // The other factions reuse hazmat's key names, defaults and ranges, except for inaccuracy.
        // Only the enclosing sub-section changes, giving paths such as
        // combat.dark_wanderer.retarget_interval_ticks.
        DARK_ENGAGE_DELAY_TICKS = builder.defineInRange("engage_delay_ticks", 50, 0, 400);
        DARK_RETARGET_INTERVAL_TICKS = builder.defineInRange("retarget_interval_ticks", 3, 1, 40);
        DARK_INACCURACY_DEG = builder.defineInRange("inaccuracy_deg", 4.0, 0.0, 15.0);
        DARK_ANTI_FRIENDLY_FIRE = builder.comment("If true, Dark Wanderer will not retaliate against another Dark Wanderer when damaged by one")
            .define("anti_friendly_fire", true);
        builder.pop();

        builder.push("forest_soldier");
        FOREST_ENGAGE_DELAY_TICKS = builder.defineInRange("engage_delay_ticks", 50, 0, 400);
        FOREST_RETARGET_INTERVAL_TICKS = builder.defineInRange("retarget_interval_ticks", 3, 1, 40);
        FOREST_INACCURACY_DEG = builder.defineInRange("inaccuracy_deg", 4.5, 0.0, 15.0);
        FOREST_ANTI_FRIENDLY_FIRE = builder.comment("If true, Forest Soldier will not retaliate against another Forest Soldier when damaged by one")
            .define("anti_friendly_fire", true);
        builder.pop();

        builder.push("juggernaut");
        JUGGERNAUT_ENGAGE_DELAY_TICKS = builder.defineInRange("engage_delay_ticks", 50, 0, 400);
        JUGGERNAUT_RETARGET_INTERVAL_TICKS = builder.defineInRange("retarget_interval_ticks", 3, 1, 40);
        JUGGERNAUT_INACCURACY_DEG = builder.defineInRange("inaccuracy_deg", 5.0, 0.0, 15.0);
        JUGGERNAUT_ANTI_FRIENDLY_FIRE = builder.comment("If true, Juggernaut will not retaliate against another Juggernaut when damaged by one")
            .define("anti_friendly_fire", true);
        builder.pop();

        // Shadow Soldier
        builder.push("shadow_soldier");
        SHADOW_ENGAGE_DELAY_TICKS = builder.defineInRange("engage_delay_ticks", 50, 0, 400);
        SHADOW_RETARGET_INTERVAL_TICKS = builder.defineInRange("retarget_interval_ticks", 3, 1, 40);
        SHADOW_INACCURACY_DEG = builder.defineInRange("inaccuracy_deg", 4.0, 0.0, 15.0);
        SHADOW_ANTI_FRIENDLY_FIRE = builder.comment("If true, Shadow Soldier will not retaliate against another Shadow Soldier when damaged by one")
            .define("anti_friendly_fire", true);
        builder.pop();
        // The first pop closed shadow_soldier; this second one closes "combat" so that
        // "attributes" starts at the root.
        builder.pop(); // combat

        // Default max_health is 20 for Hazmat and Dark Wanderer, 30 for Forest and Shadow, and 80
        // for Juggernaut. Default armor is 2, 4, 6, 12 and 6 in the order Hazmat, Dark Wanderer,
        // Forest, Juggernaut, Shadow.
        builder.push("attributes");
        builder.push("hazmat");
        // The lower bound of 1.0 means max_health cannot be configured to zero; the upper bound is
        // 2000.0.
        HAZMAT_MAX_HEALTH = builder.defineInRange("max_health", 20.0, 1.0, 2000.0);
        HAZMAT_ARMOR = builder.defineInRange("armor", 2.0, 0.0, 100.0);
        // follow_range has a floor of 8.0 and a ceiling of 200.0; every faction defaults to 48.0.
        HAZMAT_FOLLOW_RANGE = builder.defineInRange("follow_range", 48.0, 8.0, 200.0);
        // Bounded to 0.0–1.0; the default is 0.1 for every faction except Juggernaut, which uses
        // 0.6.
        HAZMAT_KNOCKBACK_RESISTANCE = builder.defineInRange("knockback_resistance", 0.1, 0.0, 1.0);
        builder.pop();

        builder.push("dark_wanderer");
        DARK_MAX_HEALTH = builder.defineInRange("max_health", 20.0, 1.0, 2000.0);
        DARK_ARMOR = builder.defineInRange("armor", 4.0, 0.0, 100.0);
        DARK_FOLLOW_RANGE = builder.defineInRange("follow_range", 48.0, 8.0, 200.0);
        DARK_KNOCKBACK_RESISTANCE = builder.defineInRange("knockback_resistance", 0.1, 0.0, 1.0);
        builder.pop();

        builder.push("forest_soldier");
        FOREST_MAX_HEALTH = builder.defineInRange("max_health", 30.0, 1.0, 2000.0);
        FOREST_ARMOR = builder.defineInRange("armor", 6.0, 0.0, 100.0);
        FOREST_FOLLOW_RANGE = builder.defineInRange("follow_range", 48.0, 8.0, 200.0);
        FOREST_KNOCKBACK_RESISTANCE = builder.defineInRange("knockback_resistance", 0.1, 0.0, 1.0);
        builder.pop();

        builder.push("juggernaut");
        JUGGERNAUT_MAX_HEALTH = builder.defineInRange("max_health", 80.0, 1.0, 2000.0);
        JUGGERNAUT_ARMOR = builder.defineInRange("armor", 12.0, 0.0, 100.0);
        JUGGERNAUT_FOLLOW_RANGE = builder.defineInRange("follow_range", 48.0, 8.0, 200.0);
        JUGGERNAUT_KNOCKBACK_RESISTANCE = builder.defineInRange("knockback_resistance", 0.6, 0.0, 1.0);
        builder.pop();

        // Shadow Soldier attributes
        builder.push("shadow_soldier");
        SHADOW_MAX_HEALTH = builder.defineInRange("max_health", 30.0, 1.0, 2000.0);
        SHADOW_ARMOR = builder.defineInRange("armor", 6.0, 0.0, 100.0);
        SHADOW_FOLLOW_RANGE = builder.defineInRange("follow_range", 48.0, 8.0, 200.0);
        SHADOW_KNOCKBACK_RESISTANCE = builder.defineInRange("knockback_resistance", 0.1, 0.0, 1.0);
        builder.pop();
        // Closes "attributes" after its shadow_soldier sub-section, mirroring the double pop at
        // the end of "combat".
        builder.pop(); // attributes

        // Spawn settings are pushed as spawn.<faction> with only boolean keys, all created with
        // define.
        builder.push("spawn");
        builder.push("hazmat");
        // enabled defaults to true for all five factions.
        HAZMAT_SPAWN_ENABLED = builder.define("enabled", true);
        HAZMAT_SPAWN_OVERWORLD = builder.define("overworld", true);
        // Hazmat is the only faction whose nether flag defaults to true; the other four default to
        // false.
        HAZMAT_SPAWN_NETHER = builder.define("nether", true);
        // end defaults to false for every faction.
        HAZMAT_SPAWN_END = builder.define("end", false);
        // exclude_deep_dark defaults to true for every faction.
        HAZMAT_EXCLUDE_DEEP_DARK = builder.define("exclude_deep_dark", true);
        builder.pop();
        builder.push("dark_wanderer");
        DARK_SPAWN_ENABLED = builder.define("enabled", true);
        DARK_SPAWN_OVERWORLD = builder.define("overworld", true);
        DARK_SPAWN_NETHER = builder.define("nether", false);
        DARK_SPAWN_END = builder.define("end", false);
        DARK_EXCLUDE_DEEP_DARK = builder.define("exclude_deep_dark", true);
        builder.pop();
        builder.push("forest_soldier");
        FOREST_SPAWN_ENABLED = builder.define("enabled", true);
        FOREST_SPAWN_OVERWORLD = builder.define("overworld", true);
        FOREST_SPAWN_NETHER = builder.define("nether", false);
        FOREST_SPAWN_END = builder.define("end", false);
        FOREST_EXCLUDE_DEEP_DARK = builder.define("exclude_deep_dark", true);
        builder.pop();
        builder.push("juggernaut");
        JUGGERNAUT_SPAWN_ENABLED = builder.define("enabled", true);
        JUGGERNAUT_SPAWN_OVERWORLD = builder.define("overworld", true);
        JUGGERNAUT_SPAWN_NETHER = builder.define("nether", false);
        JUGGERNAUT_SPAWN_END = builder.define("end", false);
        JUGGERNAUT_EXCLUDE_DEEP_DARK = builder.define("exclude_deep_dark", true);
        builder.pop();

        // Shadow Soldier
        builder.push("shadow_soldier");
        SHADOW_SPAWN_ENABLED = builder.define("enabled", true);
        SHADOW_SPAWN_OVERWORLD = builder.define("overworld", true);
        SHADOW_SPAWN_NETHER = builder.define("nether", false);
        SHADOW_SPAWN_END = builder.define("end", false);
        SHADOW_EXCLUDE_DEEP_DARK = builder.define("exclude_deep_dark", true);
        builder.pop();
        // Closes "spawn", the last open section, so the builder is back at the root before
        // build().
        builder.pop(); // spawn

        // Builds the spec from every definition above. The fields are static finals, so this block
        // must assign each of them exactly once.
        COMMON_SPEC = builder.build();
    }
}

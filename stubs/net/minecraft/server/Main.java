// Stand-in for Minecraft's Main: the console. It loads the mod through the stand-in Forge loader as an
// integrated game (client side, game directory run/ or the first argument) and takes commands from
// standard input, one a line, against one overworld level.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private static final Pattern LANG_ENTRY = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");
    private final ModLoader loader;
    private final ServerLevel level = new ServerLevel(Level.f_46428_, Difficulty.NORMAL, Biomes.PLAINS, 0);
    private final PrintStream out;

    private Main(ModLoader loader, PrintStream out) {
        this.loader = loader;
        this.out = out;
    }

    /**
     * Loads the mod as a client-side game from the first argument's directory, or run/ when none
     * is given, then reads commands from standard input until it closes; the game's server Main
     * instead starts a dedicated server from its settings and world.
     */
    public static void main(String[] args) throws Exception {
        ModLoader loader = ModLoader.load(Path.of(args.length > 0 ? args[0] : "run"), Dist.CLIENT);
        Main console = new Main(loader, System.out);
        System.out.println("Loaded " + loader.modId + ". Commands: summon, egg, damage, tick, list, spawncheck, tab, renderers.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) console.run(line.trim().split("\\s+"));
        }
    }

    private void run(String[] args) {
        try {
            switch (args[0]) {
                case "summon" -> out.println("Summoned " + entityType(args[1]).spawn(level, pos(args, 2), MobSpawnType.COMMAND));
                case "egg" -> {
                    if (!(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(args[1])) instanceof ForgeSpawnEggItem egg)) throw new IllegalArgumentException("not a spawn egg: " + args[1]);
                    out.println("Spawned " + egg.getType().spawn(level, pos(args, 2), MobSpawnType.SPAWN_EGG));
                }
                case "damage" -> {
                    LivingEntity victim = (LivingEntity) entity(args[1]);
                    boolean hurt = victim.m_6469_(new DamageSource(args.length > 3 ? entity(args[3]) : null), Float.parseFloat(args[2]));
                    out.println(victim + (hurt ? " hurt" : " not hurt") + (victim.m_6084_() ? ", health " + victim.getHealth() : ", died"));
                }
                case "tick" -> {
                    int ticks = Integer.parseInt(args[1]);
                    for (int i = 0; i < ticks; i++) {
                        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                        level.tick();
                        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                    }
                    out.println("Ticked " + ticks);
                }
                case "list" -> list();
                case "spawncheck" -> spawnCheck(args);
                case "tab" -> tab(args[1]);
                case "renderers" -> renderers();
                default -> throw new IllegalArgumentException("unknown command: " + args[0]);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            out.println("Error: missing argument for " + args[0]);
        } catch (RuntimeException e) {
            out.println("Error: " + e.getMessage());
        }
    }

    private void list() {
        for (Entity entity : level.getEntities()) {
            StringBuilder line = new StringBuilder(String.format(Locale.ROOT, "%s at (%.2f, %.2f, %.2f)", entity, entity.m_20185_(), entity.getY(), entity.m_20189_()));
            if (entity instanceof LivingEntity living) {
                line.append(String.format(Locale.ROOT, " health %.1f/%.1f armor %s follow %s knockback %s", living.getHealth(), living.getMaxHealth(),
                        attribute(living, Attributes.f_22284_), attribute(living, Attributes.f_22277_), attribute(living, Attributes.f_22278_)));
                if (living instanceof Mob mob) line.append(" target ").append(mob.m_5448_() == null ? "none" : "#" + mob.m_5448_().m_19879_());
                ItemStack hand = living.m_21205_();
                line.append(" hand ").append(hand);
                IGun gun = IGun.getIGunOrNull(hand);
                if (gun != null) {
                    line.append(" gun ").append(gun.getGunId(hand)).append(" ammo ").append(gun.getCurrentAmmoCount(hand))
                            .append(" chambered ").append(gun.hasBulletInBarrel(hand)).append(" mode ").append(gun.getFireMode(hand));
                }
                if (living instanceof IGunOperator operator) {
                    ShooterDataHolder data = operator.getDataHolder();
                    line.append(" shots ").append(data.shootCount).append(" aiming ").append(data.isAiming);
                }
            }
            out.println(line);
        }
        out.println("Experience dropped: " + level.experienceDropped);
        out.println("Items dropped: " + level.itemsDropped);
    }

    private void spawnCheck(String[] args) {
        EntityType<?> type = entityType(args[1]);
        ServerLevel where = new ServerLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(args[2])), Difficulty.valueOf(args[4].toUpperCase(Locale.ROOT)),
                ResourceKey.create(Registries.BIOME, ResourceLocation.parse(args[3])), Integer.parseInt(args[5]));
        boolean allowed = SpawnPlacements.checkSpawnRules(type, where, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), where.random);
        out.println(type + (allowed ? " may spawn there" : " may not spawn there"));
    }

    private void tab(String name) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.f_279569_, ResourceLocation.parse(name));
        if (!CreativeModeTabs.allTabs().contains(key)) throw new IllegalArgumentException("unknown tab: " + name);
        BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
        loader.modEventBus.post(event);
        out.println("Tab " + name + ": " + event.getEntries().size() + " item(s) from the mod");
        Map<String, Map<String, String>> langs = new HashMap<>();
        for (Item item : event.getEntries()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            String display = langs.computeIfAbsent(id.getNamespace(), Main::englishNames).getOrDefault("item." + id.getNamespace() + "." + id.getPath(), "(no name)");
            boolean model = Main.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/models/item/" + id.getPath() + ".json") != null;
            out.println("  " + id + " \"" + display + "\" model " + (model ? "found" : "missing"));
        }
    }

    @SuppressWarnings("unchecked")
    private void renderers() {
        // A client-side level and a copy of each entity are built from its Forge spawn packet
        // in-process, where the game's client receives these packets over the network.
        Level clientLevel = new Level(level.m_46472_(), true);
        for (Entity entity : level.getEntities()) {
            Packet<?> packet = entity.m_5654_();
            EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) loader.renderers.getProvider(entity.m_6095_());
            if (!(packet instanceof PlayMessages.SpawnEntity spawn) || provider == null) {
                out.println(entity + ": no Forge spawn packet or no renderer from the mod");
                continue;
            }
            Entity copy = spawn.handle(clientLevel);
            EntityRenderer<Entity> renderer = provider.create(new EntityRendererProvider.Context());
            ResourceLocation texture = renderer.m_5478_(copy);
            boolean found = Main.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null;
            out.println(entity + ": packet " + spawn + ", client copy " + copy.getClass().getSimpleName() + " " + copy + (copy.m_9236_().f_46443_ ? " (client)" : "")
                    + ", renderer " + renderer.getClass().getSimpleName() + " shadow " + renderer.getShadowRadius()
                    + (renderer instanceof LivingEntityRenderer<?, ?> living ? " layers " + living.getLayers().stream().map(layer -> layer.getClass().getSimpleName()).toList() : "")
                    + ", texture " + texture + (found ? " found" : " missing"));
        }
    }

    /** The namespace's en_us.json as translation key to name; empty when it has none. */
    private static Map<String, String> englishNames(String namespace) {
        Map<String, String> names = new HashMap<>();
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return names;
            Matcher entries = LANG_ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (entries.find()) names.put(entries.group(1), entries.group(2));
        } catch (IOException e) {
            names.clear();
        }
        return names;
    }

    private static String attribute(LivingEntity living, Attribute attribute) {
        AttributeInstance instance = living.m_21051_(attribute);
        return instance == null ? "-" : String.valueOf(instance.m_22115_());
    }

    private static EntityType<?> entityType(String id) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id));
        if (type == null) throw new IllegalArgumentException("unknown entity type: " + id);
        return type;
    }

    private Entity entity(String number) {
        int id = Integer.parseInt(number);
        return level.getEntities().stream().filter(e -> e.m_19879_() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity #" + id));
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }
}

// Stand-in for the Forge loader, the host's part: boots the vanilla and gun-mod content in use, reads the
// mod id from META-INF/mods.toml, finds the @Mod class and the @Mod.EventBusSubscriber classes among the
// mod's classes, and loads the mod in Forge's order. One load a JVM.
package net.minecraftforge.fml;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.tacz.guns.item.ModernKineticGunItem;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static ModLoader loaded;
    public final Path gameDir;
    public final String modId;
    public final Object mod;
    public final IEventBus modEventBus = new EventBus();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    private ModLoader(Path gameDir, Dist dist) throws Exception {
        this.gameDir = gameDir;
        bootstrap();
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml among the resources");
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first [[mods]] entry is read, so only one mod loads; Forge loads every
            // entry in the file.
            this.modId = mods.get(0).get("modId");
        }
        List<Class<?>> classes = scan(modsToml);
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modEventBus));
        ModLoadingContext.get().setActiveModId(modId);
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        this.mod = modClass.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist) && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Items before entity types: a spawn egg holds its type by RegistryObject, not by value.
        modEventBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modEventBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modEventBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        loadConfigs();
        modEventBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modEventBus.post(setup);
        setup.runEnqueuedWork();
        if (dist == Dist.CLIENT) modEventBus.post(renderers);
    }

    public static synchronized ModLoader load(Path gameDir, Dist dist) throws Exception {
        // Later calls return the first load and ignore their gameDir and dist.
        if (loaded == null) loaded = new ModLoader(gameDir, dist);
        return loaded;
    }

    /** Reads each registered config file again, as Forge does when the file changes. */
    public void loadConfigs() {
        // SERVER configs are read here from the game's config folder too, while Forge reads them
        // per world, from its serverconfig folder, when a server starts.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) config.load(gameDir.resolve("config"));
    }

    /** Vanilla's entity types and sounds in use, and the gun mod's gun item. */
    private static void bootstrap() {
        Object[][] livingTypes = { { "player", 0.6F, 1.8F }, { "villager", 0.6F, 1.95F }, { "iron_golem", 1.4F, 2.7F } };
        for (Object[] living : livingTypes) {
            EntityType<LivingEntity> type = EntityType.Builder.<LivingEntity>m_20704_(LivingEntity::new, MobCategory.MISC)
                    .m_20699_((Float) living[1], (Float) living[2]).m_20712_((String) living[0]);
            ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse((String) living[0]), type);
            DefaultAttributes.put(type, Mob.m_21552_().m_22265_());
        }
        for (String sound : new String[] { "entity.player.hurt", "entity.player.death" }) {
            ForgeRegistries.SOUND_EVENTS.register(ResourceLocation.parse(sound), new SoundEvent(ResourceLocation.parse(sound)));
        }
        ForgeRegistries.ITEMS.register(new ResourceLocation("tacz", "modern_kinetic_gun"), new ModernKineticGunItem());
    }

    /** The classes beside mods.toml, in its classes folder or jar. */
    private static List<Class<?>> scan(URL modsToml) throws Exception {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) modsToml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().map(ZipEntry::getName).forEach(names::add);
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.endsWith("module-info.class")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}

/*
 * Checks the client-facing content of the five NPCs: the creative-tab entries and spawn-egg data,
 * their language keys and item models, and, for each entity type, a client-side copy built from
 * its spawn packet plus the renderer registered for it. Both tests go through TestGame, which
 * loads the mod once, so the tab events and renderer lookups see the registrations the mod made at
 * load time.
 */
package net.dalrolor.projecttacznpcs;

import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.JUGGERNAUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModItems;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

class ClientContentTest {
    /**
     * A classpath lookup, so it passes for a file in either the test or the main resources; used
     * to prove that a model or texture path built from a name really resolves.
     */
    private static boolean resourceExists(String path) {
        return ClientContentTest.class.getClassLoader().getResource(path) != null;
    }

    @Test
    void theSpawnEggsTabHoldsTheFiveEggsWithTheirTypesColoursNamesAndModels() throws IOException {
        // Two tab events are posted side by side so the test can show the eggs land in the
        // f_256731_ tab and nowhere in COMBAT.
        BuildCreativeModeTabContentsEvent eggs = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_);
        BuildCreativeModeTabContentsEvent combat = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT);
        TestGame.loader().modEventBus.post(eggs);
        TestGame.loader().modEventBus.post(combat);
        // The list comparison also fixes the order in which the mod adds the eggs, not just
        // whether they are there.
        assertEquals(List.of(ProjectTaczNpcsModItems.HAZMAT_SOLDIER_SPAWN_EGG.get(), ProjectTaczNpcsModItems.FOREST_SOLDIER_SPAWN_EGG.get(),
                ProjectTaczNpcsModItems.SHADOW_SOLDIER_SPAWN_EGG.get(), ProjectTaczNpcsModItems.DARK_WANDERER_SPAWN_EGG.get(),
                ProjectTaczNpcsModItems.JUGGERNAUT_SPAWN_EGG.get()), eggs.getEntries());
        assertEquals(List.of(), combat.getEntries());
        ForgeSpawnEggItem hazmat = (ForgeSpawnEggItem) ProjectTaczNpcsModItems.HAZMAT_SOLDIER_SPAWN_EGG.get();
        assertSame(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER.get(), hazmat.getType());
        // Only the hazmat egg's type and its two colour ints are pinned; the loop below covers
        // names and models for all five eggs.
        assertEquals(-2895616, hazmat.getColor(0));
        assertEquals(-16777216, hazmat.getColor(1));
        String lang;
        // The language file is read whole as text and searched for the quoted key, which checks
        // that the key exists without parsing the JSON.
        try (InputStream in = ClientContentTest.class.getClassLoader().getResourceAsStream("assets/project_tacz_npcs/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Item egg : eggs.getEntries()) {
            String path = ForgeRegistries.ITEMS.getKey(egg).getPath();
            assertTrue(lang.contains("\"item.project_tacz_npcs." + path + "\""), path);
            assertTrue(resourceExists("assets/project_tacz_npcs/models/item/" + path + ".json"), path);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void eachNpcHasAClientCopyAndTheModsRendererWithAnExistingTexture() {
        ServerLevel level = TestGame.level();
        // A second level with its flag set to true is the receiving side, so the copy is built the
        // way a client would build it.
        Level client = new Level(Level.f_46428_, true);
        List<RegistryObject<? extends EntityType<?>>> types = List.of(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER, ProjectTaczNpcsModEntities.DARK_WANDERER,
                ProjectTaczNpcsModEntities.FOREST_SOLDIER, JUGGERNAUT, ProjectTaczNpcsModEntities.SHADOW_SOLDIER);
        for (RegistryObject<? extends EntityType<?>> type : types) {
            Entity npc = TestGame.spawn(level, type.get(), 0, 0);
            // The spawn packet from the server entity is handled against that level; the copy must
            // keep the class and the m_19879_ value, and sit in a level whose f_46443_ is true.
            Entity copy = ((PlayMessages.SpawnEntity) npc.m_5654_()).handle(client);
            assertEquals(npc.getClass(), copy.getClass());
            assertEquals(npc.m_19879_(), copy.m_19879_());
            assertTrue(copy.m_9236_().f_46443_);
            EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) TestGame.loader().renderers.getProvider(type.get());
            EntityRenderer<Entity> renderer = provider.create(new EntityRendererProvider.Context());
            // The juggernaut alone gets a 0.6 shadow; the other four share 0.5.
            assertEquals(type == JUGGERNAUT ? 0.6F : 0.5F, renderer.getShadowRadius());
            // Exactly these two layers, in this order; an extra layer or a swapped order fails.
            assertEquals(List.of(HumanoidArmorLayer.class, ItemInHandLayer.class),
                    ((LivingEntityRenderer<?, ?>) renderer).getLayers().stream().map(Object::getClass).toList());
            // The texture is asked of the client copy, and its namespace and path are turned into
            // an assets/ path to look up on the classpath.
            ResourceLocation texture = renderer.m_5478_(copy);
            assertTrue(resourceExists("assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
        }
    }
}

/*
 * Declares the mod's five NPC entity types in a deferred registry under the "project_tacz_npcs"
 * namespace, each built from its entity constructor, the MONSTER category and shared tracking
 * settings. The RegistryObject fields are handles that other init classes (renderers, spawn eggs)
 * resolve with get(), which only works once REGISTRY is on the mod bus and the registry event has
 * run. On the mod event bus, common setup queues each entity's static init onto the main thread.
 * Attribute creation then maps each registered type to the attribute set its class builds.
 */
package net.dalrolor.projecttacznpcs.init;

import net.dalrolor.projecttacznpcs.entity.DarkWandererEntity;
import net.dalrolor.projecttacznpcs.entity.ForestSoldierEntity;
import net.dalrolor.projecttacznpcs.entity.HazmatSoldierEntity;
import net.dalrolor.projecttacznpcs.entity.JuggernautEntity;
import net.dalrolor.projecttacznpcs.entity.ShadowSoldierEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ProjectTaczNpcsModEntities {
	/**
	 * Entries are created during the registry event rather than now, so every id ends up
	 * namespaced, e.g. "project_tacz_npcs:juggernaut".
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "project_tacz_npcs");
	/**
	 * All five types share tracking range 64, update interval 3 and velocity updates;
	 * setCustomClientFactory gives the client the same constructor reference for building the
	 * entity.
	 */
	public static final RegistryObject<EntityType<HazmatSoldierEntity>> HAZMAT_SOLDIER = register("hazmat_soldier",
			EntityType.Builder.<HazmatSoldierEntity>m_20704_(HazmatSoldierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(HazmatSoldierEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<DarkWandererEntity>> DARK_WANDERER = register("dark_wanderer",
			EntityType.Builder.<DarkWandererEntity>m_20704_(DarkWandererEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(DarkWandererEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<ForestSoldierEntity>> FOREST_SOLDIER = register("forest_soldier",
			EntityType.Builder.<ForestSoldierEntity>m_20704_(ForestSoldierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ForestSoldierEntity::new).m_20699_(0.6f, 1.8f));
	/**
	 * Only the juggernaut passes 0.8f, 2.0f to the last builder call; the other four pass 0.6f,
	 * 1.8f.
	 */
	public static final RegistryObject<EntityType<JuggernautEntity>> JUGGERNAUT = register("juggernaut",
			EntityType.Builder.<JuggernautEntity>m_20704_(JuggernautEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(JuggernautEntity::new).m_20699_(0.8f, 2.0f));
	public static final RegistryObject<EntityType<ShadowSoldierEntity>> SHADOW_SOLDIER = register("shadow_soldier",
			EntityType.Builder.<ShadowSoldierEntity>m_20704_(ShadowSoldierEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShadowSoldierEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * Wrapping the builder in a supplier delays building the type until the registry event runs,
	 * and the builder's final call receives the same name used as the registry id.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork runs the init calls on the main thread after the setup phase, because common
		// setup handlers may run in parallel off that thread.
		event.enqueueWork(() -> {
			HazmatSoldierEntity.init();
			DarkWandererEntity.init();
			ForestSoldierEntity.init();
			JuggernautEntity.init();
			ShadowSoldierEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Attribute creation fires after registration, so get() returns the registered types here;
		// each of the five types gets its entry from its own class's createAttributes.
		event.put(HAZMAT_SOLDIER.get(), HazmatSoldierEntity.createAttributes().m_22265_());
		event.put(DARK_WANDERER.get(), DarkWandererEntity.createAttributes().m_22265_());
		event.put(FOREST_SOLDIER.get(), ForestSoldierEntity.createAttributes().m_22265_());
		event.put(JUGGERNAUT.get(), JuggernautEntity.createAttributes().m_22265_());
		event.put(SHADOW_SOLDIER.get(), ShadowSoldierEntity.createAttributes().m_22265_());
	}
}

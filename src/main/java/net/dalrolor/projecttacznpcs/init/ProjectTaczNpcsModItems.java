/*
 * Registers one spawn egg item per NPC type in the mod's item registry. Each egg receives the
 * entity's RegistryObject handle rather than a resolved type, since items and entity types are
 * registered in separate registry events and ForgeSpawnEggItem looks the type up through the
 * handle when it needs it.
 */
package net.dalrolor.projecttacznpcs.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ProjectTaczNpcsModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "project_tacz_npcs");
	/**
	 * The two ints are the egg's base and spot colours as packed RGB values; the Properties are
	 * left at their defaults.
	 */
	public static final RegistryObject<Item> HAZMAT_SOLDIER_SPAWN_EGG = REGISTRY.register("hazmat_soldier_spawn_egg", () -> new ForgeSpawnEggItem(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER, -2895616, -16777216, new Item.Properties()));
	public static final RegistryObject<Item> DARK_WANDERER_SPAWN_EGG = REGISTRY.register("dark_wanderer_spawn_egg", () -> new ForgeSpawnEggItem(ProjectTaczNpcsModEntities.DARK_WANDERER, 2236962, 5592405, new Item.Properties()));
	public static final RegistryObject<Item> FOREST_SOLDIER_SPAWN_EGG = REGISTRY.register("forest_soldier_spawn_egg", () -> new ForgeSpawnEggItem(ProjectTaczNpcsModEntities.FOREST_SOLDIER, 3116847, 936462, new Item.Properties()));
	public static final RegistryObject<Item> JUGGERNAUT_SPAWN_EGG = REGISTRY.register("juggernaut_spawn_egg", () -> new ForgeSpawnEggItem(ProjectTaczNpcsModEntities.JUGGERNAUT, 4934475, 1710618, new Item.Properties()));
	public static final RegistryObject<Item> SHADOW_SOLDIER_SPAWN_EGG = REGISTRY.register("shadow_soldier_spawn_egg", () -> new ForgeSpawnEggItem(ProjectTaczNpcsModEntities.SHADOW_SOLDIER, 1118481, 3355443, new Item.Properties()));
}

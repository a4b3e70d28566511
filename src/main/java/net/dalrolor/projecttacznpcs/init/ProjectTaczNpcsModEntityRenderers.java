/*
 * On the client only, binds each of the five entity types from ProjectTaczNpcsModEntities to its
 * renderer when the renderer registration event fires on the mod bus. The lambdas are stored by
 * the event and called later with the context it supplies, so renderers are built only when the
 * client sets up entity rendering.
 */
package net.dalrolor.projecttacznpcs.init;

import java.util.Objects;

import net.dalrolor.projecttacznpcs.client.renderer.DarkWandererRenderer;
import net.dalrolor.projecttacznpcs.client.renderer.ForestSoldierRenderer;
import net.dalrolor.projecttacznpcs.client.renderer.HazmatSoldierRenderer;
import net.dalrolor.projecttacznpcs.client.renderer.JuggernautRenderer;
import net.dalrolor.projecttacznpcs.client.renderer.ShadowSoldierRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * value = Dist.CLIENT keeps this subscriber from being loaded on a dedicated server, where client
 * renderer classes do not exist.
 */
@Mod.EventBusSubscriber(modid = "project_tacz_npcs", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ProjectTaczNpcsModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// requireNonNull makes a null type fail right here with a NullPointerException instead of
		// later inside the event's renderer map.
		event.registerEntityRenderer(Objects.requireNonNull(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER.get()), ctx -> new HazmatSoldierRenderer(ctx));
		event.registerEntityRenderer(Objects.requireNonNull(ProjectTaczNpcsModEntities.DARK_WANDERER.get()), ctx -> new DarkWandererRenderer(ctx));
		event.registerEntityRenderer(Objects.requireNonNull(ProjectTaczNpcsModEntities.FOREST_SOLDIER.get()), ctx -> new ForestSoldierRenderer(ctx));
		event.registerEntityRenderer(Objects.requireNonNull(ProjectTaczNpcsModEntities.JUGGERNAUT.get()), ctx -> new JuggernautRenderer(ctx));
		event.registerEntityRenderer(Objects.requireNonNull(ProjectTaczNpcsModEntities.SHADOW_SOLDIER.get()), ctx -> new ShadowSoldierRenderer(ctx));
	}
}

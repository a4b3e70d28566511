/*
 * Holds a creative tab registry with no entries in this code, and on the mod bus adds the five
 * spawn eggs to one vanilla creative tab when tab contents are built.
 */
package net.dalrolor.projecttacznpcs.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ProjectTaczNpcsModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "project_tacz_npcs");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// The event fires once per tab, so this key check keeps the eggs in the single tab named
		// by f_256731_; the calls' order sets their order in that tab, and get() works because tab
		// contents are built after item registration.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(ProjectTaczNpcsModItems.HAZMAT_SOLDIER_SPAWN_EGG.get());
			tabData.m_246326_(ProjectTaczNpcsModItems.FOREST_SOLDIER_SPAWN_EGG.get());
			tabData.m_246326_(ProjectTaczNpcsModItems.SHADOW_SOLDIER_SPAWN_EGG.get());
			tabData.m_246326_(ProjectTaczNpcsModItems.DARK_WANDERER_SPAWN_EGG.get());
			tabData.m_246326_(ProjectTaczNpcsModItems.JUGGERNAUT_SPAWN_EGG.get());
		}
	}
}

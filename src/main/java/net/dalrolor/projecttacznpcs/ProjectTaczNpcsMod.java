package net.dalrolor.projecttacznpcs;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.dalrolor.projecttacznpcs.config.ProjectTaczNpcsConfig;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModItems;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The class the loader constructs. It attaches the registers to the mod event bus, registers the
 * common config, and runs work queued for later server ticks.
 */
@Mod("project_tacz_npcs")
public class ProjectTaczNpcsMod {
    /**
     * Each entry counts down the server ticks left before its action runs.
     */
    private static final Queue<QueuedWork> WORK_QUEUE = new ConcurrentLinkedQueue<>();

    public ProjectTaczNpcsMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ProjectTaczNpcsModItems.REGISTRY.register(modBus);
        ProjectTaczNpcsModEntities.REGISTRY.register(modBus);
        ProjectTaczNpcsModTabs.REGISTRY.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ProjectTaczNpcsConfig.COMMON_SPEC);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Runs the action once, at the end of the server tick that is the given number of ticks from
     * now.
     */
    public static void queueServerWork(int ticks, Runnable action) {
        WORK_QUEUE.add(new QueuedWork(ticks, action));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        List<QueuedWork> due = new ArrayList<>();
        for (QueuedWork work : WORK_QUEUE) {
            if (--work.ticksLeft <= 0) due.add(work);
        }
        // Removed before running, so work that an action queues waits for the next tick.
        WORK_QUEUE.removeAll(due);
        due.forEach(work -> work.action.run());
    }

    private static final class QueuedWork {
        private int ticksLeft;
        private final Runnable action;

        private QueuedWork(int ticksLeft, Runnable action) {
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }
}

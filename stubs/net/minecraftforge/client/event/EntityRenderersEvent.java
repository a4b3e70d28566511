// Stand-in for Forge's EntityRenderersEvent.RegisterRenderers: keeps the renderer provider given for each type.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            providers.put(type, provider);
        }

        /**
         * Forge's event lacks this getter and hands each provider to EntityRenderers.
         */
        @Nullable
        public EntityRendererProvider<?> getProvider(EntityType<?> type) { return providers.get(type); }
    }
}

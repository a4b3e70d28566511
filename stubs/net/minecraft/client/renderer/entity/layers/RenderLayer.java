// Stand-in for Minecraft 1.20.1's RenderLayer: keeps the renderer it belongs to.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends LivingEntity, M> {
    private final LivingEntityRenderer<T, M> renderer;

    protected RenderLayer(LivingEntityRenderer<T, M> renderer) { this.renderer = renderer; }
}

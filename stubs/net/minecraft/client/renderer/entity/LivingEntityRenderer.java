// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: a model and its layers, in the order added.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M> extends EntityRenderer<T> {
    /**
     * Nothing here reads the stored model, unlike vanilla, which hands it out through getModel().
     */
    private final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public List<RenderLayer<T, M>> getLayers() { return layers; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }
}

// Stand-in for Minecraft 1.20.1's HumanoidArmorLayer: keeps its inner and outer armor models.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;
    private final ModelManager modelManager;

    public HumanoidArmorLayer(LivingEntityRenderer<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        // The manager is only kept, where the game takes the armor-trim atlas from it.
        this.modelManager = modelManager;
    }
}

// Stand-in for Minecraft 1.20.1's ItemInHandLayer: keeps its item-in-hand renderer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

/**
 * This stub draws nothing, unlike vanilla, which renders both hands' items.
 */
public class ItemInHandLayer<T extends LivingEntity, M> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(LivingEntityRenderer<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }
}

/*
 * Renders the shadow soldier on a humanoid body model, with armor and held items drawn as layers
 * above it. The constructor builds the model and attaches both layers once. The texture override
 * points every shadow soldier at the same file.
 */
package net.dalrolor.projecttacznpcs.client.renderer;

import javax.annotation.Nonnull;

import net.dalrolor.projecttacznpcs.entity.ShadowSoldierEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class ShadowSoldierRenderer extends HumanoidMobRenderer<ShadowSoldierEntity, HumanoidModel<ShadowSoldierEntity>> {
    public ShadowSoldierRenderer(EntityRendererProvider.Context context) {
        // The last argument, 0.5f, is the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
        // Added second, so held items are drawn after the armor layer.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(@Nonnull ShadowSoldierEntity entity) {
        // Parsing splits this string at the colon into the namespace and the texture path, and all
        // shadow soldiers share the result.
        return ResourceLocation.parse("project_tacz_npcs:textures/entities/shadow_soldier.png");
    }
}

/*
 * Draws the dark wanderer as a humanoid mob, with worn armor and held items layered over the body
 * model. The constructor builds the model and registers both layers once. When the entity is
 * drawn, the override below supplies its texture.
 */
package net.dalrolor.projecttacznpcs.client.renderer;

import javax.annotation.Nonnull;

import net.dalrolor.projecttacznpcs.entity.DarkWandererEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class DarkWandererRenderer extends HumanoidMobRenderer<DarkWandererEntity, HumanoidModel<DarkWandererEntity>> {
    public DarkWandererRenderer(EntityRendererProvider.Context context) {
        // 0.5f is the shadow radius that HumanoidMobRenderer takes.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
        // This layer is registered after the armor layer, so held items are drawn after the armor.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(@Nonnull DarkWandererEntity entity) {
        // The entity argument is ignored, so every dark wanderer shares this one texture.
        return ResourceLocation.parse("project_tacz_npcs:textures/entities/dark_wanderer.png");
    }
}

/*
 * Renders the forest soldier on the stock humanoid body model, with an armor layer and a held-item
 * layer stacked on top. Both layers are attached in the constructor. The texture override then
 * returns one fixed path whatever state the soldier is in.
 */
package net.dalrolor.projecttacznpcs.client.renderer;

import javax.annotation.Nonnull;

import net.dalrolor.projecttacznpcs.entity.ForestSoldierEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class ForestSoldierRenderer extends HumanoidMobRenderer<ForestSoldierEntity, HumanoidModel<ForestSoldierEntity>> {
    public ForestSoldierRenderer(EntityRendererProvider.Context context) {
        // The trailing 0.5f sets the shadow radius.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        // HumanoidArmorLayer takes two humanoid models, built here from two separate model layers,
        // for the inner and outer armor pieces.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(@Nonnull ForestSoldierEntity entity) {
        // The part before the colon is the resource namespace, and the rest is the path inside it.
        return ResourceLocation.parse("project_tacz_npcs:textures/entities/forest_soldier.png");
    }
}

/*
 * Renders the hazmat soldier as a humanoid mob whose equipped armor and held item are drawn as
 * extra layers over the body. The constructor wires the model and layers a single time. The
 * texture override maps every hazmat soldier to the same image.
 */
package net.dalrolor.projecttacznpcs.client.renderer;

import javax.annotation.Nonnull;

import net.dalrolor.projecttacznpcs.entity.HazmatSoldierEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class HazmatSoldierRenderer extends HumanoidMobRenderer<HazmatSoldierEntity, HumanoidModel<HazmatSoldierEntity>> {
    public HazmatSoldierRenderer(EntityRendererProvider.Context context) {
        // This renderer uses the same 0.5f shadow radius as the forest soldier and dark wanderer.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
        // Layers draw in the order they are added, so this one comes after the armor.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(@Nonnull HazmatSoldierEntity entity) {
        // Every hazmat soldier gets this texture, because the entity itself is never consulted.
        return ResourceLocation.parse("project_tacz_npcs:textures/entities/hazmat_soldier.png");
    }
}

/*
 * Renders the juggernaut as a humanoid mob, with armor and held items layered over its body and a
 * shadow slightly wider than the other renderers here cast. Its model and two layers are set up
 * once in the constructor. Its texture is a single constant path.
 */
package net.dalrolor.projecttacznpcs.client.renderer;

import javax.annotation.Nonnull;

import net.dalrolor.projecttacznpcs.entity.JuggernautEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class JuggernautRenderer extends HumanoidMobRenderer<JuggernautEntity, HumanoidModel<JuggernautEntity>> {
    public JuggernautRenderer(EntityRendererProvider.Context context) {
        // The 0.6f shadow radius is wider than the 0.5f used by the other renderers here.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.6f);
        // The armor layer reuses this renderer as its parent, so armor follows the body model's
        // pose.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()
        ));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(@Nonnull JuggernautEntity entity) {
        // This ignores the entity, so every juggernaut looks the same.
        return ResourceLocation.parse("project_tacz_npcs:textures/entities/juggernaut.png");
    }
}

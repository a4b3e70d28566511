// Stand-in for Minecraft 1.20.1's HumanoidModel: keeps its root part; nothing is drawn.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    private final ModelPart root;

    public HumanoidModel(ModelPart root) { this.root = root; }
}

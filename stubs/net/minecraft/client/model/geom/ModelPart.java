// Stand-in for Minecraft 1.20.1's ModelPart: the layer it was baked from; no geometry.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}

// Stand-in for Minecraft 1.20.1's Attribute: a name; an entity type's supplier gives each its base value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String getDescriptionId) {
}

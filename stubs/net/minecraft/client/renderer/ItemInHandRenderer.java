// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: only handed to held-item layers.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}

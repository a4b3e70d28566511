// Stand-in for Minecraft 1.20.1's CreativeModeTab: only the type of tab keys; the console builds contents by key.
package net.minecraft.world.item;

public class CreativeModeTab {
}

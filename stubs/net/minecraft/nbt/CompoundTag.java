// Stand-in for Minecraft 1.20.1's CompoundTag: named values kept on an item stack.
package net.minecraft.nbt;

import java.util.HashMap;

public class CompoundTag extends HashMap<String, Object> {
}

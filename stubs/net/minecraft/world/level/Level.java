// Stand-in for Minecraft 1.20.1's Level: a dimension, a side and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Concrete here, while Minecraft's Level is abstract.
 */
public class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("the_end"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    /**
     * Minecraft's Level has no such method; here callers get the live list.
     */
    public List<Entity> getEntities() { return entities; }
}

// Stand-in for Minecraft 1.20.1's EntityType (with Forge's builder settings): a factory, a size and
// Forge's custom client factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    @Nullable
    private final BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, @Nullable BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.customClientFactory = customClientFactory;
    }

    public T create(Level level) { return factory.create(this, level); }

    /** Creates the entity at the block's centre, finalizes a mob's spawn for the reason and adds it to the level. */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = create(level);
        // Vanilla also gives a random yaw and builds the difficulty from the local difficulty at
        // the position. Here no yaw is set, and the DifficultyInstance carries only the level-wide
        // difficulty.
        entity.setPos(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
        if (entity instanceof Mob mob) mob.m_6518_(level, new DifficultyInstance(level.m_46791_()), reason, null, null);
        level.addFreshEntity(entity);
        return entity;
    }

    @Nullable
    public BiFunction<PlayMessages.SpawnEntity, Level, T> getCustomClientFactory() { return customClientFactory; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        @Nullable
        private BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Network tracking settings: nothing is sent over a network here. */
        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { return this; }

        public Builder<T> setTrackingRange(int range) { return this; }

        public Builder<T> setUpdateInterval(int interval) { return this; }

        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            this.customClientFactory = factory;
            return this;
        }

        /**
         * The id is ignored here. Vanilla uses it to look up the data-fixer type.
         */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, width, height, customClientFactory);
        }
    }
}

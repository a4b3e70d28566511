// Stand-in for the gun mod's ModSyncedEntityData: each key keeps a value per entity, its default until set.
package com.tacz.guns.entity.sync;

import java.util.Map;
import java.util.WeakHashMap;

import com.tacz.guns.api.entity.ReloadState;

import net.minecraft.world.entity.LivingEntity;

public final class ModSyncedEntityData {
    public static final Key<Long> SHOOT_COOL_DOWN_KEY = new Key<>(0L);
    public static final Key<Long> MELEE_COOL_DOWN_KEY = new Key<>(0L);
    public static final Key<Long> DRAW_COOL_DOWN_KEY = new Key<>(0L);
    public static final Key<Boolean> IS_BOLTING_KEY = new Key<>(false);
    public static final Key<ReloadState> RELOAD_STATE_KEY = new Key<>(ReloadState.NOT_RELOADING);
    public static final Key<Float> AIMING_PROGRESS_KEY = new Key<>(0.0F);
    public static final Key<Float> SPRINT_TIME_KEY = new Key<>(0.0F);
    public static final Key<Boolean> IS_AIMING_KEY = new Key<>(false);

    private ModSyncedEntityData() {}

    public static final class Key<T> {
        /**
         * Values sit in a weak map keyed by entity and never reach a client, where the gun mod
         * keeps them on the entity and syncs them.
         */
        private final Map<LivingEntity, T> values = new WeakHashMap<>();
        private final T defaultValue;

        private Key(T defaultValue) { this.defaultValue = defaultValue; }

        public T getValue(LivingEntity entity) { return values.getOrDefault(entity, defaultValue); }

        public void setValue(LivingEntity entity, T value) { values.put(entity, value); }
    }
}

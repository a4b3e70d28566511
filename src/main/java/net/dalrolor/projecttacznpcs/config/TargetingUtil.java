/*
 * Turns a faction's configured list of entity type ID strings into a Predicate<LivingEntity>. The
 * predicate accepts an entity only when the registry key of its type is in that list. Each public
 * method reads one faction's list from ProjectTaczNpcsConfig and passes it to allowedPredicate,
 * which parses it once through toIdSet.
 */
package net.dalrolor.projecttacznpcs.config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Utility to build predicates based on configured target lists.
 */
public final class TargetingUtil {
    private TargetingUtil() {}

    /**
     * Any entry that ResourceLocation.parse rejects is skipped, so one bad ID does not drop the
     * rest of the list, and duplicate IDs collapse into one set entry.
     */
    private static Set<ResourceLocation> toIdSet(List<? extends String> list) {
        Set<ResourceLocation> s = new HashSet<>();
        for (String id : list) {
            try {
                s.add(ResourceLocation.parse(id));
            } catch (Throwable ignored) {
                // Ignore malformed IDs
            }
        }
        return s;
    }

    public static Predicate<LivingEntity> hazmatTargets() {
        return allowedPredicate(ProjectTaczNpcsConfig.HAZMAT_TARGETS.get());
    }

    public static Predicate<LivingEntity> darkTargets() {
        return allowedPredicate(ProjectTaczNpcsConfig.DARK_TARGETS.get());
    }

    public static Predicate<LivingEntity> forestTargets() {
        return allowedPredicate(ProjectTaczNpcsConfig.FOREST_TARGETS.get());
    }

    public static Predicate<LivingEntity> juggernautTargets() {
        return allowedPredicate(ProjectTaczNpcsConfig.JUGGERNAUT_TARGETS.get());
    }

    public static Predicate<LivingEntity> shadowTargets() {
        return allowedPredicate(ProjectTaczNpcsConfig.SHADOW_TARGETS.get());
    }

    private static Predicate<LivingEntity> allowedPredicate(List<? extends String> ids) {
        // The ID set is built once, when the predicate is created, so later config edits apply
        // only to predicates created afterwards.
        Set<ResourceLocation> allowed = toIdSet(ids);
        return living -> {
            ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(living.m_6095_());
            // A type with no registry key yields null, and a null key never matches.
            return typeId != null && allowed.contains(typeId);
        };
    }
}

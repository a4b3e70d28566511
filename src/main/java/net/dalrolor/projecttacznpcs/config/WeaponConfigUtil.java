/*
 * Chooses a TACZ gun ID in three tiers and tries each tier only when the previous one yields no
 * candidate. First comes the configured list, parsed by parseIds; then the fallback IDs passed by
 * the caller; then the first gun in the TACZ index. In the first two tiers an ID counts only if
 * TimelessAPI.getCommonGunIndex reports it present, and one such ID is drawn at random.
 */
package net.dalrolor.projecttacznpcs.config;

import com.tacz.guns.api.TimelessAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public final class WeaponConfigUtil {
    private WeaponConfigUtil() {}

    public static List<ResourceLocation> parseIds(List<? extends String> ids) {
        // Null or empty input gives an empty list from Collections.emptyList(). Otherwise, strings
        // that fail to parse are skipped, so the result can be shorter than the input.
        if (ids == null || ids.isEmpty()) return Collections.emptyList();
        List<ResourceLocation> out = new ArrayList<>();
        for (String s : ids) {
            try { out.add(ResourceLocation.parse(s)); } catch (Throwable ignored) {}
        }
        return out;
    }

    public static Optional<ResourceLocation> pickRandomAvailable(RandomSource rnd, List<? extends String> configIds, ResourceLocation... fallbacks) {
        // Try config-specified ids that are present in TACZ index
        List<ResourceLocation> ids = parseIds(configIds);
        List<ResourceLocation> candidates = new ArrayList<>();
        for (ResourceLocation id : ids) {
            if (TimelessAPI.getCommonGunIndex(id).isPresent()) {
                candidates.add(id);
            }
        }
        if (!candidates.isEmpty()) {
            return Optional.of(candidates.get(rnd.m_188503_(candidates.size())));
        }
        // Try fallback list
        candidates.clear();
        if (fallbacks != null) {
            for (ResourceLocation f : fallbacks) {
                try {
                    if (f != null && TimelessAPI.getCommonGunIndex(f).isPresent()) {
                        candidates.add(f);
                    }
                } catch (Throwable ignored) {}
            }
        }
        if (!candidates.isEmpty()) {
            return Optional.of(candidates.get(rnd.m_188503_(candidates.size())));
        }
        // Finally, pick the first registered gun as a last resort
        return TimelessAPI.getAllCommonGunIndex().stream()
            .map(Map.Entry::getKey)
            .findFirst();
    }
}

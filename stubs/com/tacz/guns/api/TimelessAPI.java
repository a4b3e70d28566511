// Stand-in for the gun mod's TimelessAPI: the common gun index, holding the gun ids that the NPCs'
// fallback lists name, in a fixed order.
package com.tacz.guns.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.tacz.guns.resource.index.CommonGunIndex;

import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> GUN_INDEX = new LinkedHashMap<>();

    static {
        for (String gun : new String[] { "hk_mp5a5", "ump45", "b93r", "m4a1", "scar_l", "m16a1", "scar_h", "uzi", "m870", "rpk", "minigun", "m249", "aa12" }) {
            GUN_INDEX.put(new ResourceLocation("tacz", gun), new CommonGunIndex(30));
        }
    }

    private TimelessAPI() {}

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) { return Optional.ofNullable(GUN_INDEX.get(gunId)); }

    public static Set<Map.Entry<ResourceLocation, CommonGunIndex>> getAllCommonGunIndex() { return GUN_INDEX.entrySet(); }
}

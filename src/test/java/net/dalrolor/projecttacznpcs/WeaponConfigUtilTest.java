/*
 * Pins how WeaponConfigUtil picks a gun id: configured ids found in the gun index come first, then
 * the fallbacks in order, then the index's first gun. Malformed ids are dropped when the list is
 * parsed.
 */
package net.dalrolor.projecttacznpcs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import net.dalrolor.projecttacznpcs.config.WeaponConfigUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

class WeaponConfigUtilTest {
    /**
     * A fixed seed keeps any random choice the same from run to run.
     */
    private final RandomSource random = RandomSource.create(1L);

    @Test
    void aConfiguredIdInTheGunIndexWins() {
        // tacz:not_a_gun is skipped, which leaves tacz:m4a1 ahead of the ump45 fallback.
        assertEquals(Optional.of(ResourceLocation.parse("tacz:m4a1")),
                WeaponConfigUtil.pickRandomAvailable(random, List.of("tacz:not_a_gun", "tacz:m4a1"), ResourceLocation.parse("tacz:ump45")));
    }

    @Test
    void withoutOneAFallbackInTheGunIndexIsTaken() {
        // tacz:missing is passed over as a fallback, so tacz:ump45 is taken.
        assertEquals(Optional.of(ResourceLocation.parse("tacz:ump45")),
                WeaponConfigUtil.pickRandomAvailable(random, List.of("tacz:not_a_gun"), ResourceLocation.parse("tacz:missing"), ResourceLocation.parse("tacz:ump45")));
    }

    @Test
    void withNeitherTheFirstGunOfTheIndexIsTaken() {
        assertEquals(Optional.of(ResourceLocation.parse("tacz:hk_mp5a5")),
                WeaponConfigUtil.pickRandomAvailable(random, List.of(), ResourceLocation.parse("tacz:missing")));
    }

    @Test
    void malformedIdsAreDropped() {
        assertEquals(List.of(ResourceLocation.parse("tacz:m4a1")), WeaponConfigUtil.parseIds(List.of("tacz:m4a1", "Not An Id!")));
    }
}

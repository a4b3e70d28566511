/*
 * Drives GunAttackGoal directly, one m_8037_ call per simulated tick, on a hazmat NPC with a
 * villager 10 blocks along z. It reads the shooter data to see when the NPC fires, when it holds
 * fire, and how it recovers from an undrawn gun or an empty barrel.
 */
package net.dalrolor.projecttacznpcs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.dalrolor.projecttacznpcs.entity.HazmatSoldierEntity;
import net.dalrolor.projecttacznpcs.entity.ai.GunAttackGoal;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * The goal driven tick by tick on a spawned NPC, a villager 10 blocks straight ahead, an engage delay
 * of 10 ticks.
 */
class GunAttackGoalTest {
    private final ServerLevel level = TestGame.level();
    private final HazmatSoldierEntity npc = TestGame.spawn(level, ProjectTaczNpcsModEntities.HAZMAT_SOLDIER.get(), 0, 0);
    private final ShooterDataHolder data = npc.getDataHolder();
    private final GunAttackGoal goal = new GunAttackGoal(npc, 1.0D, 24.0F, 10, 4.0D);

    GunAttackGoalTest() {
        npc.m_6703_((LivingEntity) TestGame.spawn(level, "minecraft:villager", 0, 10));
        // The goal is started once here; each test then only ticks it.
        goal.m_8056_();
    }

    /**
     * Bumps f_19797_ in step with each goal call, so the goal sees time pass without any level
     * tick; returns the running shot count.
     */
    private int run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            goal.m_8037_();
            npc.f_19797_++;
        }
        return data.shootCount;
    }

    @Test
    void itFiresOnlyOnceTheEngageDelayHasPassed() {
        // Ten ticks give no shot; the eleventh gives the first.
        assertEquals(0, run(10));
        assertEquals(1, run(1));
    }

    @Test
    void itHoldsFireWhileFacingMoreThanTwelveDegreesAway() {
        run(10);
        for (int i = 0; i < 5; i++) {
            // Set again before each tick, so the head stays turned away for the whole check
            // whatever the goal does to it in between.
            npc.setYHeadRot(180.0F);
            run(1);
        }
        assertEquals(0, data.shootCount);
    }

    @Test
    void notDrawnLeadsToADrawAndNoRoundChamberedToABolt() {
        run(10);
        // Clearing the gun reference makes the next tick draw again before any shot is possible.
        data.currentGunItem = null;
        run(1);
        assertNotNull(data.currentGunItem);
        ItemStack stack = npc.m_21205_();
        // With no round chambered, the next tick bolts instead of firing, so the count stays at
        // zero.
        IGun.getIGunOrNull(stack).setBulletInBarrel(stack, false);
        run(1);
        assertTrue(data.isBolting);
        assertEquals(0, data.shootCount);
    }
}

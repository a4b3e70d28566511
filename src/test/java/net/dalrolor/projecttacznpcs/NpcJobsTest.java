/*
 * Exercises a spawned NPC's jobs end to end on TestGame levels: taking its configured attributes
 * and a loaded gun on spawn, re-equipping through queued retries, keeping the gun topped up and
 * pushing synced values each tick, and choosing targets from the config list. It also covers
 * engaging after the delay, friendly-fire handling, drops on death, and the gun-operator calls
 * that reach TacZ's shooter data. Config edits go through TestGame.withConfig, which restores the
 * previous values afterwards, so later tests see the defaults again.
 */
package net.dalrolor.projecttacznpcs;

import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.HAZMAT_SOLDIER;
import static net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities.JUGGERNAUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.entity.shooter.ShooterDataHolder;

import net.dalrolor.projecttacznpcs.entity.HazmatSoldierEntity;
import net.dalrolor.projecttacznpcs.entity.JuggernautEntity;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

class NpcJobsTest {
    private final ServerLevel level = TestGame.level();

    /**
     * Reads the ammo count of the gun in the stack that m_21205_ returns; the tests call it only
     * while that stack holds a gun.
     */
    private static int ammo(LivingEntity npc) {
        return IGun.getIGunOrNull(npc.m_21205_()).getCurrentAmmoCount(npc.m_21205_());
    }

    private static boolean holdsGun(LivingEntity npc) {
        return npc.m_21205_().m_41720_() instanceof IGun;
    }

    @Test
    void aSpawnedNpcTakesItsConfiguredAttributesAndADrawnGun() {
        // Values set inside the block apply to NPCs spawned inside it, and health starts at the
        // new maximum of 40.
        TestGame.withConfig(Map.of("attributes.hazmat.max_health", 40.0D, "attributes.hazmat.armor", 5.0D), () -> {
            HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
            assertEquals(40.0F, npc.getMaxHealth());
            assertEquals(40.0F, npc.getHealth());
            assertEquals(5.0D, npc.m_21051_(Attributes.f_22284_).m_22115_());
            assertEquals(48.0D, npc.m_21051_(Attributes.f_22277_).m_22115_());
            ItemStack stack = npc.m_21205_();
            assertEquals("tacz:modern_kinetic_gun", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
            IGun gun = IGun.getIGunOrNull(stack);
            // The gun id is one of three picked at random, so the test accepts any of them.
            assertTrue(List.of("tacz:hk_mp5a5", "tacz:ump45", "tacz:b93r").contains(gun.getGunId(stack).toString()));
            assertEquals(99, gun.getCurrentAmmoCount(stack));
            assertEquals(FireMode.AUTO, gun.getFireMode(stack));
            // The data holder must point at the very stack that is held.
            assertSame(stack, npc.getDataHolder().currentGunItem.get());
        });
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ProjectTaczNpcsModItems.JUGGERNAUT_SPAWN_EGG.get();
        // Spawning through the egg's type with SPAWN_EGG also ends in a loaded gun: the juggernaut
        // comes with 200 rounds.
        LivingEntity juggernaut = (LivingEntity) egg.getType().spawn(level, new BlockPos(5, 64, 0), MobSpawnType.SPAWN_EGG);
        assertEquals(200, ammo(juggernaut));
    }

    @Test
    void theQueuedRetriesReequipOneAndFiveTicksAfterSpawning() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        // Emptying the hand right after spawning shows that the retry one tick later puts a gun
        // back.
        npc.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        TestGame.tick(null, 1);
        assertTrue(holdsGun(npc));
        npc.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Three more ticks (four after spawning) still leave the hand empty; the retry on the
        // fifth tick refills it.
        TestGame.tick(null, 3);
        assertFalse(holdsGun(npc));
        TestGame.tick(null, 1);
        assertTrue(holdsGun(npc));
    }

    @Test
    void eachTickKeepsTheGunLoadedAndPushesTheSyncedValues() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        JuggernautEntity juggernaut = TestGame.spawn(level, JUGGERNAUT.get(), 100, 0);
        // A spawn egg in the hand is not a gun, so the per-tick check replaces it just as it would
        // replace an empty hand.
        npc.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ProjectTaczNpcsModItems.HAZMAT_SOLDIER_SPAWN_EGG.get()));
        TestGame.tick(level, 1);
        assertTrue(holdsGun(npc));
        // Dropping to 4 rounds with an empty barrel lets one tick show the top-up to 60 and a
        // chambered round; the juggernaut's 19 rounds go back to 200.
        IGun.getIGunOrNull(npc.m_21205_()).setCurrentAmmoCount(npc.m_21205_(), 4);
        IGun.getIGunOrNull(npc.m_21205_()).setBulletInBarrel(npc.m_21205_(), false);
        IGun.getIGunOrNull(juggernaut.m_21205_()).setCurrentAmmoCount(juggernaut.m_21205_(), 19);
        npc.aim(true);
        TestGame.tick(level, 1);
        assertEquals(60, ammo(npc));
        assertTrue(IGun.getIGunOrNull(npc.m_21205_()).hasBulletInBarrel(npc.m_21205_()));
        assertEquals(200, ammo(juggernaut));
        assertTrue(npc.getSynIsAiming());
        // One tick of aiming moves the synced progress to 0.25.
        assertEquals(0.25F, npc.getSynAimingProgress());
    }

    @Test
    void theNearestListedTypeInRangeIsTargetedAsTheConfigListSays() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        // Another hazmat 3 blocks away is nearer than the villager yet is not chosen; the player
        // at 20 and the golem at 60 are farther away.
        TestGame.spawn(level, HAZMAT_SOLDIER.get(), 3, 0);
        Entity villager = TestGame.spawn(level, "minecraft:villager", 10, 0);
        TestGame.spawn(level, "minecraft:player", 20, 0);
        TestGame.spawn(level, "minecraft:iron_golem", 60, 0);
        TestGame.tick(level, 30);
        assertSame(villager, npc.m_5448_());
        // The unparsable id in the list is skipped rather than failing, and with only the golem
        // listed it is chosen over a nearer villager.
        TestGame.withConfig(Map.of("targets.hazmat", List.of("Not A Valid Id!", "minecraft:iron_golem")), () -> {
            // A new level and NPC are made inside the block so that they are created under the
            // edited list.
            ServerLevel other = TestGame.level();
            HazmatSoldierEntity fresh = TestGame.spawn(other, HAZMAT_SOLDIER.get(), 0, 0);
            TestGame.spawn(other, "minecraft:villager", 5, 0);
            Entity golem = TestGame.spawn(other, "minecraft:iron_golem", 30, 0);
            TestGame.tick(other, 30);
            assertSame(golem, fresh.m_5448_());
        });
    }

    @Test
    void aTargetInRangeIsShotAfterTheEngageDelayAndOneOutOfRangeChased() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        Entity villager = TestGame.spawn(level, "minecraft:villager", 0, 10);
        ShooterDataHolder data = npc.getDataHolder();
        // For the first 50 ticks no round is fired; meanwhile m_21573_ reports done, and m_21566_
        // strafes at 0.5 to one side.
        TestGame.tick(level, 50);
        assertEquals(0, data.shootCount);
        assertTrue(npc.m_21573_().isDone());
        assertEquals(0.5F, Math.abs(npc.m_21566_().getStrafeRight()));
        TestGame.tick(level, 40);
        assertTrue(data.shootCount > 0);
        // Each shot so far has taken exactly one round, and nothing has refilled the gun yet.
        assertEquals(99 - data.shootCount, ammo(npc));
        // Shots leave within 4 degrees of the NPC's m_146908_ value.
        assertTrue(Math.abs(data.lastShootYaw - npc.m_146908_()) <= 4.0F);
        TestGame.tick(level, 100);
        // After 100 more ticks the gun has been topped back up above what the shots alone would
        // leave.
        assertTrue(ammo(npc) > 99 - data.shootCount);
        // With the villager moved 40 blocks off, m_21573_ is no longer done after the next tick.
        villager.setPos(0.5D, 64.0D, 40.5D);
        TestGame.tick(level, 1);
        assertFalse(npc.m_21573_().isDone());
    }

    @Test
    void theRangedAttackEquipsLooksAimsAndShoots() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        LivingEntity villager = (LivingEntity) TestGame.spawn(level, "minecraft:villager", 10, 0);
        npc.m_21008_(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // One call with an empty hand equips a gun, sets m_6080_ to -30 for a villager at x=10,
        // aims, and fires once.
        npc.m_6504_(villager, 1.0F);
        assertTrue(holdsGun(npc));
        assertEquals(-30.0F, npc.m_6080_());
        assertTrue(npc.getDataHolder().isAiming);
        assertEquals(1, npc.getDataHolder().shootCount);
    }

    @Test
    void damageFromItsOwnTypeClearsTheTargetAndAttackerOnlyWithAntiFriendlyFire() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        HazmatSoldierEntity ally = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 2, 0);
        LivingEntity villager = (LivingEntity) TestGame.spawn(level, "minecraft:villager", 10, 0);
        npc.m_6703_(villager);
        // Damage from the villager keeps it as both target and last attacker.
        npc.m_6469_(new DamageSource(villager), 2.0F);
        assertSame(villager, npc.m_5448_());
        assertSame(villager, npc.getLastHurtByMob());
        // Damage from an ally of the same type clears both, and the juggernaut lines below show
        // the same for its own type.
        npc.m_6469_(new DamageSource(ally), 2.0F);
        assertNull(npc.m_5448_());
        assertNull(npc.getLastHurtByMob());
        JuggernautEntity juggernaut = TestGame.spawn(level, JUGGERNAUT.get(), 5, 0);
        juggernaut.m_6703_(villager);
        juggernaut.m_6469_(new DamageSource(TestGame.spawn(level, JUGGERNAUT.get(), 7, 0)), 2.0F);
        assertNull(juggernaut.m_5448_());
        assertNull(juggernaut.getLastHurtByMob());
        // With anti_friendly_fire off, a hit from the ally leaves the target in place.
        TestGame.withConfig(Map.of("combat.hazmat.anti_friendly_fire", false), () -> {
            npc.m_6703_(villager);
            npc.m_6469_(new DamageSource(ally), 2.0F);
            assertSame(villager, npc.m_5448_());
        });
        // Three 2-point hits land on this NPC (from the villager, the ally, then the ally again),
        // so 20 drops to 14: the damage is applied in each case, and only the retargeting differs.
        assertEquals(14.0F, npc.getHealth());
    }

    @Test
    void aKilledNpcDropsOnlyItsExperience() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        // A null-source hit of 1000 kills the NPC outright; one level tick then removes it and
        // records 10 experience and no item drops.
        npc.m_6469_(new DamageSource(null), 1000.0F);
        TestGame.tick(level, 1);
        assertEquals(List.of(10), level.experienceDropped);
        assertEquals(List.of(), level.itemsDropped);
        assertFalse(level.getEntities().contains(npc));
    }

    @Test
    void theGunOperatorSurfaceReachesTheGun() {
        HazmatSoldierEntity npc = TestGame.spawn(level, HAZMAT_SOLDIER.get(), 0, 0);
        ItemStack stack = npc.m_21205_();
        IGun gun = IGun.getIGunOrNull(stack);
        ShooterDataHolder data = npc.getDataHolder();
        npc.aim(true);
        // The asserts after these calls check zoom level 1, crawling, and the fire mode changed
        // from AUTO to SEMI.
        npc.zoom();
        npc.crawl(true);
        npc.fireSelect();
        npc.melee();
        assertEquals(1, data.zoomLevel);
        assertTrue(data.isCrawling);
        assertEquals(FireMode.SEMI, gun.getFireMode(stack));
        assertEquals(ShootResult.SUCCESS, npc.shoot(() -> 0.0F, () -> 0.0F));
        assertEquals(98, gun.getCurrentAmmoCount(stack));
        gun.setBulletInBarrel(stack, false);
        // With the barrel emptied, the shot is refused with NEED_BOLT instead of firing.
        assertEquals(ShootResult.NEED_BOLT, npc.shoot(() -> 0.0F, () -> 0.0F));
        npc.bolt();
        gun.setCurrentAmmoCount(stack, 10);
        npc.reload();
        // Cancelling right after starting leaves the state at NOT_RELOADING; the second reload is
        // the one the tick then syncs.
        npc.cancelReload();
        assertEquals(ReloadState.NOT_RELOADING, data.reloadState);
        npc.reload();
        TestGame.tick(level, 1);
        // After one level tick the synced getters mirror the data holder: bolting, reloading, a
        // melee cooldown above zero and no draw cooldown.
        assertTrue(npc.getSynIsBolting());
        assertEquals(ReloadState.RELOADING, npc.getSynReloadState());
        assertTrue(npc.getSynMeleeCoolDown() > 0L);
        assertEquals(0L, npc.getSynDrawCoolDown());
        TestGame.tick(level, 10);
        // Ten ticks later the reload has raised 10 rounds to 30.
        assertEquals(30, gun.getCurrentAmmoCount(stack));
        // Drawing an empty stack makes the next shot NOT_DRAW, while the data holder still has a
        // gun reference set.
        npc.draw(() -> ItemStack.EMPTY);
        assertEquals(ShootResult.NOT_DRAW, npc.shoot(() -> 0.0F, () -> 0.0F));
        assertNotNull(data.currentGunItem);
    }
}

/*
 * Defines an NPC that fights with a TacZ gun, ranking a shooting goal above melee and choosing
 * targets through TargetingUtil.hazmatTargets(). Most tunable numbers come from
 * ProjectTaczNpcsConfig: engage delay, inaccuracy, retarget interval, spawn gates and four
 * attribute values. ensureEquippedGun is the shared routine. The ranged-attack method, spawn
 * setup, queued follow-up tasks and the m_8119_ override all call it to put a gun in the main
 * hand, draw it through IGunOperator and keep a round loaded. init registers the spawn predicate,
 * and the last overrides return no item entities and leave the loot method empty.
 */
package net.dalrolor.projecttacznpcs.entity;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;

import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.dalrolor.projecttacznpcs.ProjectTaczNpcsMod;
import net.dalrolor.projecttacznpcs.config.ProjectTaczNpcsConfig;
import net.dalrolor.projecttacznpcs.config.TargetingUtil;
import net.dalrolor.projecttacznpcs.config.WeaponConfigUtil;
import net.dalrolor.projecttacznpcs.entity.ai.GunAttackGoal;
import net.dalrolor.projecttacznpcs.entity.base.AbstractGunNpcEntity;
import net.dalrolor.projecttacznpcs.init.ProjectTaczNpcsModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class HazmatSoldierEntity extends AbstractGunNpcEntity implements RangedAttackMob {

    public HazmatSoldierEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Delegates with the registered HAZMAT_SOLDIER type; nothing is read from the spawn
        // message itself.
        this(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER.get(), world);
    }

    public HazmatSoldierEntity(EntityType<HazmatSoldierEntity> type, Level world) {
        super(type, world);
        m_274367_(0.6f);
        this.f_21364_ = 10;
        this.m_21557_(false);
        this.m_21553_(false);
        this.m_21409_(EquipmentSlot.MAINHAND, 0f);
        this.m_21409_(EquipmentSlot.OFFHAND, 0f);
        this.m_21409_(EquipmentSlot.HEAD, 0f);
        this.m_21409_(EquipmentSlot.CHEST, 0f);
        this.m_21409_(EquipmentSlot.LEGS, 0f);
        this.m_21409_(EquipmentSlot.FEET, 0f);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Returns Forge's NetworkHooks spawning packet for this entity in place of the inherited
        // packet.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Shooting goal with Hazmat-specific engage delay and accuracy config
        this.f_21345_.m_25352_(1, new GunAttackGoal(this, 1.1, 24.0f, ProjectTaczNpcsConfig.HAZMAT_ENGAGE_DELAY_TICKS.get(), ProjectTaczNpcsConfig.HAZMAT_INACCURACY_DEG.get()));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
            @Override
            protected double m_6639_(@Nonnull LivingEntity entity) {
                // Returns the square of the f_25540_ entity's m_20205_ plus the target's m_20205_.
                // For example, 0.6 and 0.6 give 0.36 + 0.6 = 0.96.
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }
        });
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));
        // Target goal with config-driven targets and retarget interval
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, ProjectTaczNpcsConfig.HAZMAT_RETARGET_INTERVAL_TICKS.get(), false, false, TargetingUtil.hazmatTargets()));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    public SoundEvent m_7975_(@Nonnull DamageSource ds) {
        // Both sound methods look up a player sound by id in the Forge registry on every call, so
        // every damage source yields the same hurt sound.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.hurt"));
    }

    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.death"));
    }

    @Override
    public void m_6504_(@Nonnull LivingEntity target, float velocity) {
        // Ensure we have a TacZ gun equipped
        ensureEquippedGun();
        // Look at the target, then aim and fire through the TacZ gun operator
        m_21563_().m_24960_(target, 30.0f, 30.0f);
        IGunOperator.fromLivingEntity(this).aim(true);
        // Aim is switched on before shooting. The shot direction comes from this entity's own
        // m_146909_ and m_146908_ suppliers, not from the target's position.
        IGunOperator.fromLivingEntity(this).shoot(this::m_146909_, this::m_146908_);
    }

    public static void init() {
        // The predicate checks its gates in order, and any failing gate returns false before the
        // vanilla monster and mob checks at the end are reached.
        SpawnPlacements.m_21754_(ProjectTaczNpcsModEntities.HAZMAT_SOLDIER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
            // Config gates
            if (!ProjectTaczNpcsConfig.HAZMAT_SPAWN_ENABLED.get()) return false;
            ResourceKey<Level> dim = world.m_6018_().m_46472_();
            // Each config flag is paired with exactly one Level key. If all three flags are off,
            // no dimension qualifies and nothing spawns.
            boolean allowedDim = (ProjectTaczNpcsConfig.HAZMAT_SPAWN_OVERWORLD.get() && dim == Level.f_46428_)
                    || (ProjectTaczNpcsConfig.HAZMAT_SPAWN_NETHER.get() && dim == Level.f_46429_)
                    || (ProjectTaczNpcsConfig.HAZMAT_SPAWN_END.get() && dim == Level.f_46430_);
            if (!allowedDim) return false;
            if (ProjectTaczNpcsConfig.HAZMAT_EXCLUDE_DEEP_DARK.get()) {
                if (world.m_204166_(pos).m_203565_(Biomes.f_220594_)) return false;
            }
            if (world.m_46791_() == Difficulty.PEACEFUL) {
                return false;
            }
            // Both vanilla checks must also pass, so the config can only narrow spawning, never
            // widen it.
            return Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random);
        });
    }

    @Override
    public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor world, @Nonnull DifficultyInstance difficulty, @Nonnull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The superclass setup runs first, and the config values below then overwrite whatever
        // attribute bases it or createAttributes left.
        SpawnGroupData retval = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
        try {
            var maxHealth = this.m_21051_(Attributes.f_22276_);
            if (maxHealth != null) {
                maxHealth.m_22100_(ProjectTaczNpcsConfig.HAZMAT_MAX_HEALTH.get());
                // Current health is set to the new maximum so the entity starts full. With a
                // config of 40, for example, health becomes 40 rather than the builder's 20.
                this.m_21153_((float) maxHealth.m_22115_());
            }
            var armor = this.m_21051_(Attributes.f_22284_);
            if (armor != null) armor.m_22100_(ProjectTaczNpcsConfig.HAZMAT_ARMOR.get());
            var followRange = this.m_21051_(Attributes.f_22277_);
            if (followRange != null) followRange.m_22100_(ProjectTaczNpcsConfig.HAZMAT_FOLLOW_RANGE.get());
            var kb = this.m_21051_(Attributes.f_22278_);
            if (kb != null) kb.m_22100_(ProjectTaczNpcsConfig.HAZMAT_KNOCKBACK_RESISTANCE.get());
        } catch (Throwable ignored) {}
        // Runs only when the level's f_46443_ flag is false, the same check used in m_8119_ and
        // m_6469_.
        if (!this.m_9236_().f_46443_) {
            // Equip immediately and also enqueue a couple of server-side retries to override any external assignment
            ensureEquippedGun();
            // The delayed calls re-run ensureEquippedGun after 1, 5, 20 and 60 units of
            // queueServerWork. An item placed in the main hand meanwhile is replaced only if it is
            // not an IGun; an existing IGun is kept.
            ProjectTaczNpcsMod.queueServerWork(1, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(5, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(20, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(60, this::ensureEquippedGun);
        }
        return retval;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The values given here for f_22276_, f_22284_, f_22277_ and f_22278_ are only starting
        // points, because m_6518_ replaces all four with config values.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 2);
        builder = builder.m_22268_(Attributes.f_22281_, 3);
        builder = builder.m_22268_(Attributes.f_22277_, 48);
        builder = builder.m_22268_(Attributes.f_22278_, 0.1);
        return builder;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Because this runs on every call, a lost gun is re-equipped and low ammo is topped up
            // on the next call.
            ensureEquippedGun();
        }
    }

    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        Entity attacker = source.m_7639_();
        // The damage always goes through. When the option is on and the attacker has this entity's
        // type, the target and the recorded attacker are cleared afterwards.
        var ret = super.m_6469_(source, amount);
        // Optional anti-friendly-fire: clear same-type targets
        if (!this.m_9236_().f_46443_) {
            boolean anti = ProjectTaczNpcsConfig.HAZMAT_ANTI_FRIENDLY_FIRE.get();
            // Both sides are compared by m_6095_, so an attack from any other entity of this type
            // clears the target, while other types are kept.
            if (anti && attacker instanceof LivingEntity living && living.m_6095_() == this.m_6095_()) {
                this.m_6703_(null);
                this.setLastHurtByMob(null);
            }
        }
        return ret;
    }

    /**
     * Gets a TacZ gun into the main hand, draws it for the gun operator, and tops up ammo. The
     * steps run in that order because drawing and topping up read the main-hand stack the first
     * step may have just replaced.
     */
    private void ensureEquippedGun() {
        // If main hand already holds an IGun, skip
        ItemStack main = this.m_21205_();
        if (!(main.m_41720_() instanceof IGun)) {
            Item taczGunItem = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
            // If the gun item is missing from the registry, the method returns here and skips the
            // draw and ammo steps. This repeats on every call.
            if (taczGunItem == null) return;
            ItemStack stack = new ItemStack(taczGunItem);
            // Picks one of the three listed gun ids through WeaponConfigUtil with an empty extra
            // list. The pick becomes null if none is available.
            ResourceLocation gunId = WeaponConfigUtil.pickRandomAvailable(this.m_217043_(), Collections.emptyList(),
                    ResourceLocation.parse("tacz:hk_mp5a5"),
                    ResourceLocation.parse("tacz:ump45"),
                    ResourceLocation.parse("tacz:b93r"))
                    .orElse(null);
            var iGun = IGun.getIGunOrNull(stack);
            if (iGun != null) {
                // With a null id the stack is still equipped, just without a gun id set.
                if (gunId != null) {
                    iGun.setGunId(stack, gunId);
                }
                // The 999 dummy ammo, 99 loaded rounds and AUTO mode apply only to a freshly
                // created stack, never to one already held.
                try { iGun.setMaxDummyAmmoAmount(stack, 999); iGun.setDummyAmmoAmount(stack, 999); } catch (Throwable ignored) {}
                iGun.setCurrentAmmoCount(stack, 99);
                try { iGun.setFireMode(stack, FireMode.AUTO); } catch (Throwable ignored) {}
            }
            this.m_21008_(InteractionHand.MAIN_HAND, stack);
        }
        // Ensure the TacZ operator has "drawn" the weapon
        IGunOperator operator = this;
        // Drawing happens only while the data holder has no current gun item, so an already drawn
        // gun is not redrawn every call.
        if (operator.getDataHolder().currentGunItem == null) {
            operator.draw(this::m_21205_);
            // Reduce draw cooldown by setting draw timestamp far in the past
            try {
                // The draw timestamp is backdated by 10,000 ms so that any cooldown measured from
                // it has already elapsed.
                operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10_000L;
            } catch (Throwable ignored) {
            }
        }
        // Ensure ammo present (fallback)
        ItemStack stackNow = this.m_21205_();
        var gunNow = IGun.getIGunOrNull(stackNow);
        if (gunNow != null) {
            try {
                // Refills only below 5 rounds. A count of 4 becomes 60, while 5 stays 5. A new
                // stack starts at 99 and is left alone.
                if (gunNow.getCurrentAmmoCount(stackNow) < 5) {
                    gunNow.setCurrentAmmoCount(stackNow, 60);
                }
                // Load one round into barrel for instant readiness
                gunNow.setBulletInBarrel(stackNow, true);
            } catch (Throwable ignored) {}
        }
    }

    @Override
    protected void m_6668_(@Nonnull DamageSource source) {
        // Minimal drops: no vanilla equipment drops
        try {
            // Replaces the inherited behaviour with a single m_21226_ call, and any Throwable from
            // it is discarded.
            this.m_21226_();
        } catch (Throwable ignored) {}
    }

    @Override
    protected void m_7472_(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
        // Intentionally no loot
    }

    @Override
    public int m_213860_() {
        // Returns a fixed 10 regardless of state.
        return 10;
    }

    @Nullable
    @Override
    public ItemEntity m_5552_(@Nonnull ItemStack stack, float offset) {
        // Both ItemStack overrides return null for any stack and create no ItemEntity.
        return null;
    }

    @Nullable
    @Override
    public ItemEntity m_19983_(@Nonnull ItemStack stack) {
        return null;
    }
}

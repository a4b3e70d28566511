/*
 * Defines a hostile NPC that carries a TACZ gun, with its spawn rules, combat stats and behavior
 * drawn from ProjectTaczNpcsConfig. The constructors set fixed base state and zero drop chances.
 * m_8099_ puts a gun attack goal ahead of a melee fallback and adds targeting through
 * TargetingUtil. ensureEquippedGun is the shared step that gives the NPC a gun with ammo and draws
 * it; it runs at spawn setup, at several queued delays, on every server tick and before each
 * ranged shot. Death drops and item entity creation are turned off.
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

public class ForestSoldierEntity extends AbstractGunNpcEntity implements RangedAttackMob {
    /**
     * Client spawn packets carry no type, so this delegates to the registered FOREST_SOLDIER type
     * and builds the same entity as the server.
     */
    public ForestSoldierEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ProjectTaczNpcsModEntities.FOREST_SOLDIER.get(), world);
    }

    public ForestSoldierEntity(EntityType<ForestSoldierEntity> type, Level world) {
        super(type, world);
        m_274367_(0.6f);
        // Set to 10, the same value that m_213860_ returns below.
        f_21364_ = 10;
        m_21557_(false);
        m_21553_(false);
        // Drop nothing on death
        m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        m_21409_(EquipmentSlot.OFFHAND, 0.0f);
        m_21409_(EquipmentSlot.HEAD, 0.0f);
        m_21409_(EquipmentSlot.CHEST, 0.0f);
        m_21409_(EquipmentSlot.LEGS, 0.0f);
        m_21409_(EquipmentSlot.FEET, 0.0f);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers run first, so the gun goal at 1 outranks melee at 2. The engage delay and
        // inaccuracy are read from config once, when the goal is built, so a config change affects
        // only entities created afterwards.
        this.f_21345_.m_25352_(1, new GunAttackGoal(this, 1.1D, 24.0F,
                ProjectTaczNpcsConfig.FOREST_ENGAGE_DELAY_TICKS.get(),
                ProjectTaczNpcsConfig.FOREST_INACCURACY_DEG.get()));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false) {
            @Override
            protected double m_6639_(@Nonnull LivingEntity entity) {
                return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
            }
        });
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new FloatGoal(this));
        // Any LivingEntity that passes TargetingUtil.forestTargets() can become a target. The scan
        // interval comes from config, and this goal ranks after the hurt-by goal at priority 1 on
        // f_21346_.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, ProjectTaczNpcsConfig.FOREST_RETARGET_INTERVAL_TICKS.get(), false, false, TargetingUtil.forestTargets()));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    @Override
    public SoundEvent m_7975_(@Nonnull DamageSource ds) {
        // The sound is looked up by id in the Forge registry on every call instead of being
        // cached.
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.death"));
    }

    @Override
    public void m_6504_(@Nonnull LivingEntity target, float velocity) {
        // A gun is guaranteed before aiming, because shooting goes through IGunOperator on
        // whatever is in the main hand. The look control turns toward the target with a 30-degree
        // limit on each axis, and shoot receives method references, so it reads m_146909_ and
        // m_146908_ when it fires.
        ensureEquippedGun();
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        IGunOperator.fromLivingEntity(this).aim(true);
        IGunOperator.fromLivingEntity(this).shoot(this::m_146909_, this::m_146908_);
    }

    /**
     * Registers a placement predicate for FOREST_SOLDIER. The checks run in a fixed order: the
     * config toggle, then the dimension, then the biome, then difficulty and the default checks.
     * The first check that fails returns false.
     */
    public static void init() {
        SpawnPlacements.m_21754_(ProjectTaczNpcsModEntities.FOREST_SOLDIER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> {
                    // Respect config toggle
                    if (!ProjectTaczNpcsConfig.FOREST_SPAWN_ENABLED.get()) {
                        return false;
                    }
                    // Dimension filter
                    var dim = world.m_6018_().m_46472_();
                    // Each dimension qualifies only when its own toggle is on. With the overworld
                    // toggle off and the nether toggle on, overworld spawns are rejected and
                    // nether spawns pass; any other dimension never passes.
                    boolean allowedDim =
                            (ProjectTaczNpcsConfig.FOREST_SPAWN_OVERWORLD.get() && dim == Level.f_46428_) ||
                            (ProjectTaczNpcsConfig.FOREST_SPAWN_NETHER.get() && dim == Level.f_46429_) ||
                            (ProjectTaczNpcsConfig.FOREST_SPAWN_END.get() && dim == Level.f_46430_);
                    if (!allowedDim) return false;

                    // Biome exclusions
                    if (ProjectTaczNpcsConfig.FOREST_EXCLUDE_DEEP_DARK.get() && world.m_204166_(pos).m_203565_(Biomes.f_220594_)) {
                        return false;
                    }

                    // Default checks
                    return world.m_46791_() != Difficulty.PEACEFUL
                            && Monster.m_219009_(world, pos, random)
                            && Mob.m_217057_(entityType, world, reason, pos, random);
                });
    }

    @Override
    public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor world, @Nonnull DifficultyInstance difficulty,
                                        @Nonnull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // The super call runs first, and its group data is returned unchanged. The attribute bases
        // set in createAttributes are then overwritten with config values.
        SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
        try {
            var maxHp = this.m_21051_(Attributes.f_22276_);
            // Health is reset to the new maximum so the NPC starts full. For example, a config
            // value of 40 gives 40 health instead of the default 20.
            if (maxHp != null) { maxHp.m_22100_(ProjectTaczNpcsConfig.FOREST_MAX_HEALTH.get()); this.m_21153_((float) maxHp.m_22115_()); }
            var armor = this.m_21051_(Attributes.f_22284_);
            if (armor != null) armor.m_22100_(ProjectTaczNpcsConfig.FOREST_ARMOR.get());
            var follow = this.m_21051_(Attributes.f_22277_);
            if (follow != null) follow.m_22100_(ProjectTaczNpcsConfig.FOREST_FOLLOW_RANGE.get());
            var kb = this.m_21051_(Attributes.f_22278_);
            if (kb != null) kb.m_22100_(ProjectTaczNpcsConfig.FOREST_KNOCKBACK_RESISTANCE.get());
        } catch (Throwable ignored) {}
        // Gun setup and the queued retries run only when f_46443_ is false. The retries at 1, 5,
        // 20 and 60 ticks cost little once a gun is held, because ensureEquippedGun replaces the
        // main hand only when it holds no IGun.
        if (!this.m_9236_().f_46443_) {
            ensureEquippedGun();
            ProjectTaczNpcsMod.queueServerWork(1, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(5, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(20, this::ensureEquippedGun);
            ProjectTaczNpcsMod.queueServerWork(60, this::ensureEquippedGun);
        }
        return data;
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The bases for f_22276_, f_22284_, f_22277_ and f_22278_ are replaced by config values in
        // m_6518_, while f_22279_ (0.3) and f_22281_ (3) keep the values set here.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 20);
        builder = builder.m_22268_(Attributes.f_22284_, 6);
        builder = builder.m_22268_(Attributes.f_22281_, 3);
        builder = builder.m_22268_(Attributes.f_22277_, 48);
        builder = builder.m_22268_(Attributes.f_22278_, 0.1);
        return builder;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on every server tick, so a gun that is taken away is replaced and a magazine below
        // 5 rounds is refilled.
        if (!this.m_9236_().f_46443_) {
            ensureEquippedGun();
        }
    }

    @Override
    public boolean m_6469_(@Nonnull DamageSource source, float amount) {
        // The attacker is read before super so it is available for the check afterwards.
        Entity attacker = source.m_7639_();
        boolean res = super.m_6469_(source, amount);
        if (!this.m_9236_().f_46443_) {
            boolean anti = ProjectTaczNpcsConfig.FOREST_ANTI_FRIENDLY_FIRE.get();
            // Runs after super, so it clears any target or last attacker that super just set
            // whenever the attacker is the same entity type. The damage still applies and res is
            // returned unchanged.
            if (anti && attacker instanceof LivingEntity living && living.m_6095_() == this.m_6095_()) {
                this.m_6703_(null);
                this.setLastHurtByMob(null);
            }
        }
        return res;
    }

    /**
     * Works in three stages: it puts a configured gun in the main hand if none is held, draws the
     * gun if the operator's data holder has none, then tops up the magazine and chambers a round.
     * Later stages still run when the first stage is skipped.
     */
    private void ensureEquippedGun() {
        ItemStack main = this.m_21205_();
        if (!(main.m_41720_() instanceof IGun)) {
            // If the TACZ gun item is not registered, the method returns before drawing or
            // refilling, and the NPC stays unarmed.
            Item taczGunItem = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
            if (taczGunItem == null) {
                return;
            }

            // Pick a random available gun id from the defaults
            ResourceLocation gunId = WeaponConfigUtil.pickRandomAvailable(this.m_217043_(), Collections.emptyList(),
                    ResourceLocation.parse("tacz:m4a1"),
                    ResourceLocation.parse("tacz:scar_l"),
                    ResourceLocation.parse("tacz:m16a1")
            ).orElse(null);
            ItemStack stack = new ItemStack(taczGunItem);
            IGun iGun = IGun.getIGunOrNull(stack);
            if (iGun != null) {
                if (gunId != null) iGun.setGunId(stack, gunId);
                // Infinite ammo and auto fire
                try { iGun.setMaxDummyAmmoAmount(stack, 999); iGun.setDummyAmmoAmount(stack, 999); } catch (Throwable ignored) {}
                // Unlike the calls around it, this call is not wrapped in a try, so an exception
                // here reaches the caller.
                iGun.setCurrentAmmoCount(stack, 99);
                try {
                    iGun.setFireMode(stack, FireMode.AUTO);
                } catch (Throwable ignored) {}
            }
            this.m_21008_(InteractionHand.MAIN_HAND, stack);
        }
        // Draw the gun if needed
        IGunOperator operator = this;
        // The gun is drawn only when no current gun item is recorded. The draw timestamp is then
        // set 10000 ms in the past, so any wait measured from it has already elapsed.
        if (operator.getDataHolder().currentGunItem == null) {
            operator.draw(this::m_21205_);
            try { operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10000L; } catch (Throwable ignored) {}
        }
        // Ensure magazine and loaded bullet
        ItemStack stackNow = this.m_21205_();
        IGun gunNow = IGun.getIGunOrNull(stackNow);
        if (gunNow != null) {
            try {
                // The threshold is strict: 4 rounds are refilled to 60, while 5 are left alone. A
                // round is put in the barrel on every call, whatever the count.
                if (gunNow.getCurrentAmmoCount(stackNow) < 5) {
                    gunNow.setCurrentAmmoCount(stackNow, 60);
                }
                gunNow.setBulletInBarrel(stackNow, true);
            } catch (Throwable ignored) {}
        }
    }

    @Override
    protected void m_7472_(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
        // Drop nothing
    }

    @Override
    public int m_213860_() {
        return 10;
    }

    @Override
    protected void m_6668_(@Nonnull DamageSource source) {
        try { this.m_21226_(); } catch (Throwable ignored) {}
    }

    // Never spawn item entities
    @Nullable
    @Override
    public ItemEntity m_5552_(@Nonnull ItemStack stack, float offsetY) {
        return null;
    }

    @Nullable
    @Override
    public ItemEntity m_19983_(@Nonnull ItemStack stack) {
        return null;
    }

}

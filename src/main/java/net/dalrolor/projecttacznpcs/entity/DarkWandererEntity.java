/*
 * A hostile NPC that carries a TACZ gun, shoots its targets, falls back to melee, and drops
 * nothing. Spawning is gated by config switches, dimension, an optional deep dark exclusion and
 * difficulty; spawn setup then replaces several attribute defaults with config values.
 * ensureEquippedGun keeps a drawn, loaded gun in the main hand. It runs at spawn setup (again 1,
 * 5, 20 and 60 ticks later), on every server tick, and before each shot.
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
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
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

public class DarkWandererEntity extends AbstractGunNpcEntity implements RangedAttackMob {
   /**
    * The packet constructor ignores the packet and delegates to the registered entity type, so
    * both constructors share one setup path.
    */
   public DarkWandererEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(ProjectTaczNpcsModEntities.DARK_WANDERER.get(), world);
   }

   public DarkWandererEntity(EntityType<DarkWandererEntity> type, Level world) {
      super(type, world);
      this.m_274367_(0.6F);
      this.f_21364_ = 10;
      this.m_21557_(false);
      this.m_21553_(false);
      this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
      this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
      this.m_21409_(EquipmentSlot.HEAD, 0.0F);
      this.m_21409_(EquipmentSlot.CHEST, 0.0F);
      this.m_21409_(EquipmentSlot.LEGS, 0.0F);
      this.m_21409_(EquipmentSlot.FEET, 0.0F);
   }

   /**
    * Returns Forge's entity spawning packet rather than building a vanilla one.
    */
   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   @Override
   protected void m_8099_() {
      // super runs first, so goals from the base class are added before these; the melee goal at
      // priority 2 sits behind the gun goal at priority 1.
      super.m_8099_();
      this.f_21345_
         .m_25352_(
            1,
            new GunAttackGoal(
               this,
               1.1,
               24.0F,
               ProjectTaczNpcsConfig.DARK_ENGAGE_DELAY_TICKS.get(),
               ProjectTaczNpcsConfig.DARK_INACCURACY_DEG.get()
            )
         );
      this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
         // Reach is own width squared plus target width; if both widths are 0.6, that gives 0.36 +
         // 0.6 = 0.96 squared distance, just under one block.
         protected double m_6639_(@Nonnull LivingEntity entity) {
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
         }
      });
      this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
      this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8));
      this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(6, new FloatGoal(this));
      // Rechecks for the nearest target on a config-driven interval, with the candidate filter
      // supplied by TargetingUtil.darkTargets().
      this.f_21346_
         .m_25352_(
            2,
            new NearestAttackableTargetGoal<>(
               this,
               LivingEntity.class,
               ProjectTaczNpcsConfig.DARK_RETARGET_INTERVAL_TICKS.get(),
               false,
               false,
               TargetingUtil.darkTargets()
            )
         );
   }

   public MobType m_6336_() {
      return MobType.f_21640_;
   }

   public double m_6049_() {
      return -0.35;
   }

   /**
    * The hurt and death sounds are looked up in the Forge registry by id on every call.
    */
   public SoundEvent m_7975_(@Nonnull DamageSource damageSource) {
      return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.hurt"));
   }

   public SoundEvent m_5592_() {
      return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.death"));
   }

   /**
    * Implements the RangedAttackMob attack: it makes sure a gun is held, turns toward the target
    * by up to 30 degrees per axis, aims, then fires with pitch and yaw read through method
    * references.
    */
   public void m_6504_(@Nonnull LivingEntity target, float power) {
      this.ensureEquippedGun();
      this.m_21563_().m_24960_(target, 30.0F, 30.0F);
      IGunOperator.fromLivingEntity(this).aim(true);
      IGunOperator.fromLivingEntity(this).shoot(this::m_146909_, this::m_146908_);
   }

   /**
    * Needs DARK_WANDERER to be registered already, since its get() is called here.
    */
   public static void init() {
      SpawnPlacements.m_21754_(
         ProjectTaczNpcsModEntities.DARK_WANDERER.get(),
         SpawnPlacements.Type.ON_GROUND,
         Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
         (entityType, world, reason, pos, random) -> {
            // Checks run cheapest-first: the global switch, then the dimension, then the biome,
            // then difficulty and the vanilla monster and mob rules. For example, in the Nether
            // with DARK_SPAWN_NETHER off, allowedDim is false whatever the other two switches say.
            if (!ProjectTaczNpcsConfig.DARK_SPAWN_ENABLED.get()) {
               return false;
            } else {
               ResourceKey<Level> dim = world.m_6018_().m_46472_();
               boolean allowedDim = ProjectTaczNpcsConfig.DARK_SPAWN_OVERWORLD.get() && dim == Level.f_46428_
                  || ProjectTaczNpcsConfig.DARK_SPAWN_NETHER.get() && dim == Level.f_46429_
                  || ProjectTaczNpcsConfig.DARK_SPAWN_END.get() && dim == Level.f_46430_;
               if (!allowedDim) {
                  return false;
               } else if (ProjectTaczNpcsConfig.DARK_EXCLUDE_DEEP_DARK.get() && world.m_204166_(pos).m_203565_(Biomes.f_220594_)) {
                  return false;
               } else {
                  return world.m_46791_() != Difficulty.PEACEFUL
                     && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random);
               }
            }
         }
      );
   }

   @Override
   public SpawnGroupData m_6518_(
      @Nonnull ServerLevelAccessor world,
      @Nonnull DifficultyInstance difficulty,
      @Nonnull MobSpawnType reason,
      @Nullable SpawnGroupData spawnData,
      @Nullable CompoundTag dataTag
   ) {
      // Base setup runs before the config overrides, so the config values replace the
      // createAttributes defaults.
      SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);

      try {
         AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
         if (maxHealth != null) {
            // Health is set to the new maximum so the entity starts full; a configured 40 gives 40
            // health instead of the default 20.
            maxHealth.m_22100_(ProjectTaczNpcsConfig.DARK_MAX_HEALTH.get());
            this.m_21153_((float)maxHealth.m_22115_());
         }

         AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
         if (armor != null) {
            armor.m_22100_(ProjectTaczNpcsConfig.DARK_ARMOR.get());
         }

         AttributeInstance follow = this.m_21051_(Attributes.f_22277_);
         if (follow != null) {
            follow.m_22100_(ProjectTaczNpcsConfig.DARK_FOLLOW_RANGE.get());
         }

         AttributeInstance kb = this.m_21051_(Attributes.f_22278_);
         if (kb != null) {
            kb.m_22100_(ProjectTaczNpcsConfig.DARK_KNOCKBACK_RESISTANCE.get());
         }
      } catch (Throwable ignored) {
      }

      // Only the server equips the gun. The delayed calls repeat the same check; when a gun is
      // already held they leave it in place and only top up ammo.
      if (!this.m_9236_().f_46443_) {
         this.ensureEquippedGun();
         ProjectTaczNpcsMod.queueServerWork(1, this::ensureEquippedGun);
         ProjectTaczNpcsMod.queueServerWork(5, this::ensureEquippedGun);
         ProjectTaczNpcsMod.queueServerWork(20, this::ensureEquippedGun);
         ProjectTaczNpcsMod.queueServerWork(60, this::ensureEquippedGun);
      }

      return data;
   }

   /**
    * Health, armor, follow range and knockback resistance are overwritten during spawn setup; the
    * 0.38 and 3.0 values stay as set here.
    */
   public static AttributeSupplier.Builder createAttributes() {
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22279_, 0.38);
      builder = builder.m_22268_(Attributes.f_22276_, 20.0);
      builder = builder.m_22268_(Attributes.f_22284_, 4.0);
      builder = builder.m_22268_(Attributes.f_22281_, 3.0);
      builder = builder.m_22268_(Attributes.f_22277_, 48.0);
      builder = builder.m_22268_(Attributes.f_22278_, 0.1);
      return builder;
   }

   @Override
   public void m_8119_() {
      super.m_8119_();
      // Running the equip check every server tick means the ammo count is raised back to 60
      // whenever it falls below 5.
      if (!this.m_9236_().f_46443_) {
         this.ensureEquippedGun();
      }
   }

   @Override
   public boolean m_6469_(@Nonnull DamageSource source, float amount) {
      // The attacker is read before super so it can be compared afterwards.
      Entity attacker = source.m_7639_();
      boolean res = super.m_6469_(source, amount);
      if (!this.m_9236_().f_46443_) {
         boolean anti = ProjectTaczNpcsConfig.DARK_ANTI_FRIENDLY_FIRE.get();
         // When another entity of the same type hits it, the damage still applies through super,
         // but the target and last attacker are cleared so the two do not fight back.
         if (anti && attacker instanceof LivingEntity living && living.m_6095_() == this.m_6095_()) {
            this.m_6703_(null);
            this.setLastHurtByMob(null);
         }
      }

      return res;
   }

   /**
    * Works in three stages: it gives a gun if the main hand lacks one, draws it if the operator
    * has no current gun, then refills ammo and chambers a round. Each stage can run without the
    * others.
    */
   private void ensureEquippedGun() {
      ItemStack main = this.m_21205_();
      if (!(main.m_41720_() instanceof IGun)) {
         Item taczGunItem = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
         // Without the TACZ gun item registered, the method returns before drawing or refilling
         // anything.
         if (taczGunItem == null) {
            return;
         }

         ItemStack stack = new ItemStack(taczGunItem);
         // Picks one of the three listed gun ids through WeaponConfigUtil, with an empty first
         // list; if nothing is returned, the stack keeps the item's own default gun id.
         ResourceLocation gunId = WeaponConfigUtil.pickRandomAvailable(
               this.m_217043_(), Collections.emptyList(), ResourceLocation.parse("tacz:uzi"), ResourceLocation.parse("tacz:m870"), ResourceLocation.parse("tacz:rpk")
            )
            .orElse(null);
         // Dummy ammo and fire mode are set inside try blocks, so a failure there still leaves the
         // stack with 99 rounds and equipped.
         IGun iGun = IGun.getIGunOrNull(stack);
         if (iGun != null) {
            if (gunId != null) {
               iGun.setGunId(stack, gunId);
            }

            try {
               iGun.setMaxDummyAmmoAmount(stack, 999);
               iGun.setDummyAmmoAmount(stack, 999);
            } catch (Throwable ignored) {
            }

            iGun.setCurrentAmmoCount(stack, 99);

            try {
               iGun.setFireMode(stack, FireMode.AUTO);
            } catch (Throwable ignored) {
            }
         }

         this.m_21008_(InteractionHand.MAIN_HAND, stack);
      }

      // The entity itself is assigned as the IGunOperator, which relies on the base class for that
      // type.
      IGunOperator operator = this;
      if (operator.getDataHolder().currentGunItem == null) {
         operator.draw(this::m_21205_);

         try {
            // Backdate the draw so the gun can fire right away
            operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10000L;
         } catch (Throwable ignored) {
         }
      }

      ItemStack stackNow = this.m_21205_();
      IGun gunNow = IGun.getIGunOrNull(stackNow);
      if (gunNow != null) {
         try {
            // The threshold and refill differ on purpose: 4 rounds becomes 60, while 5 stays at 5
            // until it drops further.
            if (gunNow.getCurrentAmmoCount(stackNow) < 5) {
               gunNow.setCurrentAmmoCount(stackNow, 60);
            }

            gunNow.setBulletInBarrel(stackNow, true);
         } catch (Throwable ignored) {
         }
      }
   }

   protected void m_6668_(@Nonnull DamageSource source) {
      // Replaces the inherited behaviour with a single m_21226_ call, and any exception from it is
      // swallowed.
      try {
         this.m_21226_();
      } catch (Throwable ignored) {
      }
   }

   /**
    * Left empty, so nothing is dropped through this method.
    */
   protected void m_7472_(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
   }

   /**
    * Always returns a fixed 10.
    */
   public int m_213860_() {
      return 10;
   }

   /**
    * Both spawn-item methods return null without creating an item entity, so requests to drop a
    * stack produce nothing in the world.
    */
   @Nullable
   public ItemEntity m_5552_(@Nonnull ItemStack stack, float offsetY) {
      return null;
   }

   @Nullable
   public ItemEntity m_19983_(@Nonnull ItemStack stack) {
      return null;
   }
}

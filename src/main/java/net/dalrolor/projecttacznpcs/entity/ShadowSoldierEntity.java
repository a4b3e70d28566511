/*
 * Defines a gun-carrying NPC that holds a TaCZ gun in its main hand and fires it through the
 * IGunOperator interface. init() registers the spawn predicate, createAttributes supplies base
 * values, and m_6518_ then overwrites four of them from config and equips the gun at once and
 * again on queued server ticks. ensureEquippedGun is the shared step: it builds the gun stack if
 * the hand holds none, draws it on the operator's data holder and refills ammo. m_8119_ repeats it
 * every server tick and m_6504_ before every shot, while several overrides keep the entity from
 * dropping items.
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

public class ShadowSoldierEntity extends AbstractGunNpcEntity implements RangedAttackMob {
	@SuppressWarnings("removal")
	public ShadowSoldierEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ProjectTaczNpcsModEntities.SHADOW_SOLDIER.get(), world);
	}

	public ShadowSoldierEntity(EntityType<ShadowSoldierEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6F);
		this.f_21364_ = 10;
		// Keep AI active and disable loot pickup
		this.m_21557_(false);
		this.m_21553_(false);
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
		this.m_21409_(EquipmentSlot.HEAD, 0.0F);
		this.m_21409_(EquipmentSlot.CHEST, 0.0F);
		this.m_21409_(EquipmentSlot.LEGS, 0.0F);
		this.m_21409_(EquipmentSlot.FEET, 0.0F);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	protected void m_8099_() {
		super.m_8099_();
		// The engage delay and inaccuracy are read from config once, when the goals are registered
		// for this entity, so a later config change reaches only entities whose goals are built
		// after it.
		this.f_21345_.m_25352_(1, new GunAttackGoal(this, 1.12, 24.0F,
				ProjectTaczNpcsConfig.SHADOW_ENGAGE_DELAY_TICKS.get(),
				ProjectTaczNpcsConfig.SHADOW_INACCURACY_DEG.get()));
		// Runs at a lower priority number than strolling and looking, so the gun goal (priority 1)
		// comes first and melee (priority 2) is the next option when the gun goal is not running.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false) {
			@SuppressWarnings("removal")
			protected double m_6639_(@Nonnull LivingEntity entity) {
				// Only the mob's own value is squared and the target's is added unsquared; with
				// 0.6 for both the result is 0.36 + 0.6 = 0.96.
				return f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.82));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
		
		// The retarget interval and the target filter from TargetingUtil are captured when the
		// goal is built, and this goal runs after retaliation at priority 1.
		this.f_21346_.m_25352_(2,
				new NearestAttackableTargetGoal<>(this, LivingEntity.class, ProjectTaczNpcsConfig.SHADOW_RETARGET_INTERVAL_TICKS.get(), false, false, TargetingUtil.shadowTargets()));
	}

	@SuppressWarnings("removal")
	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public double m_6049_() {
		return -0.35D;
	}

	@Override
	@SuppressWarnings("removal")
	public SoundEvent m_7975_(@Nonnull DamageSource source) {
		// Without a namespace the id resolves to the minecraft namespace, and the registry lookup
		// is repeated on every call.
		return ForgeRegistries.SOUND_EVENTS
				.getValue(ResourceLocation.parse("entity.player.hurt")); 
	}

	@Override
	@SuppressWarnings("removal")
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS
				.getValue(ResourceLocation.parse("entity.player.death")); 
	}

	@Override
	public void m_6504_(@Nonnull LivingEntity target, float velocity) {
		// Re-checking the gun first means a shot still has a drawn gun with ammo and a chambered
		// round even if the held stack changed since the last tick.
		ensureEquippedGun();
		// Aim at target ensuring our pitch controls the line-of-fire via IGunOperator
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		// Aim and shoot using IGunOperator to trigger TacZ server-side pipeline
		IGunOperator.fromLivingEntity(this).aim(true);
		// The two method references are passed as suppliers, so the values are read when shoot
		// asks for them, after the look call above has run.
		IGunOperator.fromLivingEntity(this).shoot(this::m_146909_, this::m_146908_);
	}

	public static void init() {
		SpawnPlacements.m_21754_(ProjectTaczNpcsModEntities.SHADOW_SOLDIER.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
			// The spawn switch is checked first, so with it off no dimension, biome or difficulty
			// check runs.
			if (!ProjectTaczNpcsConfig.SHADOW_SPAWN_ENABLED.get()) return false;
			ResourceKey<Level> dim = world.m_6018_().m_46472_();
			// Because && binds tighter than ||, each flag gates only its own dimension; with only
			// the overworld flag on, a position in the nether fails here.
			boolean allowedDim = ProjectTaczNpcsConfig.SHADOW_SPAWN_OVERWORLD.get() && dim == Level.f_46428_
					|| ProjectTaczNpcsConfig.SHADOW_SPAWN_NETHER.get() && dim == Level.f_46429_
					|| ProjectTaczNpcsConfig.SHADOW_SPAWN_END.get() && dim == Level.f_46430_;
			if (!allowedDim) return false;
			if (ProjectTaczNpcsConfig.SHADOW_EXCLUDE_DEEP_DARK.get() && world.m_204166_(pos).m_203565_(Biomes.f_220594_)) return false;
			// The last two checks run only when the difficulty is not peaceful, since && stops at
			// the first false.
			return world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random)
					&& Mob.m_217057_(entityType, world, reason, pos, random);
		});
	}

	@Override
	public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor world, @Nonnull DifficultyInstance difficulty,
			@Nonnull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
		SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
		// One catch covers all four settings, so if a later one throws, the earlier ones stay
		// applied; e.g. a failure at the armor step leaves the new max health and current health
		// in place.
		try {
			AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
			if (maxHealth != null) {
				maxHealth.m_22100_(ProjectTaczNpcsConfig.SHADOW_MAX_HEALTH.get());
				// Current health is set to the new maximum; otherwise a raised maximum would leave
				// the entity at the old base value of 20.
				this.m_21153_((float) maxHealth.m_22115_());
			}
			AttributeInstance armor = this.m_21051_(Attributes.f_22284_); // Armor
			if (armor != null) {
				armor.m_22100_(ProjectTaczNpcsConfig.SHADOW_ARMOR.get());
			}
			AttributeInstance follow = this.m_21051_(Attributes.f_22277_); // FollowRange
			if (follow != null) {
				follow.m_22100_(ProjectTaczNpcsConfig.SHADOW_FOLLOW_RANGE.get());
			}
			AttributeInstance kb = this.m_21051_(Attributes.f_22278_); // KnockbackResistance
			if (kb != null) {
				kb.m_22100_(ProjectTaczNpcsConfig.SHADOW_KNOCKBACK_RESISTANCE.get());
			}
		} catch (Throwable ignored) {
			// Keep default attribute values on failure
		}
		// The equipment steps run only on the server side, where f_46443_ is false.
		if (!this.m_9236_().f_46443_) {
			// If the gun item is not yet in the registry, ensureEquippedGun returns without
			// equipping, so the queued calls at 1, 5, 20 and 60 ticks give it further chances;
			// once a gun is held, they only refill ammo.
			ensureEquippedGun();
			// Retry a few ticks later
			ProjectTaczNpcsMod.queueServerWork(1, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(5, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(20, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(60, this::ensureEquippedGun);
		}
		return data;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// The values for f_22276_, f_22284_, f_22277_ and f_22278_ hold only until m_6518_
		// replaces them from config; f_22279_ and f_22281_ are not reassigned there.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 20.0);
		builder = builder.m_22268_(Attributes.f_22284_, 6.0);
		builder = builder.m_22268_(Attributes.f_22281_, 3.0);
		builder = builder.m_22268_(Attributes.f_22277_, 48.0);
		builder = builder.m_22268_(Attributes.f_22278_, 0.1);
		return builder;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!this.m_9236_().f_46443_) {
			// Running every server tick means a gun that is removed or replaced by a non-gun item
			// is recreated on the next tick.
			ensureEquippedGun();
		}
	}

	@Override
	public boolean m_6469_(@Nonnull DamageSource source, float amount) {
		// The attacker is read before the damage call. Same-type damage is still applied, and only
		// the follow-up calls with null run afterwards.
		var attacker = source.m_7639_();
		boolean res = super.m_6469_(source, amount);
		if (!this.m_9236_().f_46443_) {
			// The config flag is read on every hit, so changing it takes effect at once.
			boolean anti = ProjectTaczNpcsConfig.SHADOW_ANTI_FRIENDLY_FIRE.get();
			if (anti && attacker instanceof LivingEntity living && living.m_6095_() == this.m_6095_()) {
				this.m_6703_(null);
				this.setLastHurtByMob(null);
			}
		}
		return res;
	}

	private void ensureEquippedGun() {
		ItemStack main = this.m_21205_();
		// If we don't already hold a valid TACZ gun, create/replace it with TACZ's base kinetic gun.
		if (!(main.m_41720_() instanceof IGun)) {
			@SuppressWarnings("removal")
			Item taczGunItem = ForgeRegistries.ITEMS
					.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
			// Returning here also skips the draw and ammo steps below, so nothing is drawn until a
			// gun exists.
			if (taczGunItem == null) return; // TACZ not loaded or not ready yet
			ItemStack stack = new ItemStack(taczGunItem);
			// Choose a random available gun id from the defaults
			ResourceLocation gunId = WeaponConfigUtil.pickRandomAvailable(
					this.m_217043_(),
					Collections.emptyList(),
					ResourceLocation.parse("tacz:scar_h"),
					ResourceLocation.parse("tacz:hk_mp5a5"),
					ResourceLocation.parse("tacz:ump45")
			).orElse(null);
			IGun iGun = IGun.getIGunOrNull(stack);
			if (iGun != null) {
				// When no id is picked, the stack keeps whatever gun id it has by default.
				if (gunId != null) iGun.setGunId(stack, gunId);
				// Large dummy ammo reserve
				try { iGun.setMaxDummyAmmoAmount(stack, 999); iGun.setDummyAmmoAmount(stack, 999); } catch (Throwable ignored) {}
				// A new gun starts with 99 rounds, while the refill below only restores 60, so
				// after the first refill the count sits lower.
				iGun.setCurrentAmmoCount(stack, 99); // Keep topped up
				// Ensure auto fire mode
				try { iGun.setFireMode(stack, FireMode.AUTO); } catch (Throwable ignored) {}
			}
			// The new stack is placed before the draw step, so the draw supplier below reads this
			// stack.
			this.m_21008_(InteractionHand.MAIN_HAND, stack);
		}

		// Ensure data holder sees a currently drawn gun so server shoot pipeline knows the weapon
		IGunOperator operator = this;
		// The entity itself serves as the operator, and a draw happens only while the data holder
		// has no current gun item, so repeated calls do not redraw.
		if (operator.getDataHolder().currentGunItem == null) {
			// Draw the main-hand gun via the operator
			operator.draw(this::m_21205_);
			// Backdate draw timestamp so draw cooldown doesn't block first shots
			try {
				// Setting the timestamp 10,000 ms in the past puts the draw well clear of any
				// cooldown measured from it.
				operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10_000L;
			} catch (Throwable ignored) {}
		}

		// Keep a healthy top-up of ammo so TACZ's server shoot won't be rejected
		var stackNow = this.m_21205_();
		IGun gunNow = IGun.getIGunOrNull(stackNow);
		if (gunNow != null) {
			try {
				// The refill happens only below 5 rounds; e.g. 4 becomes 60, while 5 stays 5, and
				// the barrel flag is set on every call either way.
				if (gunNow.getCurrentAmmoCount(stackNow) < 5) gunNow.setCurrentAmmoCount(stackNow, 60);
				// Ensure there's a round in the chamber so shots actually commit
				gunNow.setBulletInBarrel(stackNow, true);
			} catch (Throwable ignored) {}
		}
	}

	@Override
	protected void m_6668_(@Nonnull DamageSource source) {
		// Any failure in the call is swallowed, so death handling carries on instead of throwing.
		try { this.m_21226_(); } catch (Throwable ignored) {}
	}

	@Override
	protected void m_7472_(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
		// No-op: prevent vanilla equipment drop rolls
	}

	@Override
	public int m_213860_() {
		// Returns a fixed 10 and does not depend on anything the entity holds.
		return 10;
	}

	@Nullable
	@Override
	public ItemEntity m_5552_(@Nonnull ItemStack stack, float offsetY) {
		// Disable generic item drops
		return null;
	}

	@Nullable
	@Override
	public ItemEntity m_19983_(@Nonnull ItemStack stack) {
		// Disable item drops
		return null;
	}
}

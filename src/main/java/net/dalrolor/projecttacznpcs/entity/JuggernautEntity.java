/*
 * Defines a hostile NPC that fights with a TACZ gun at range and in melee up close, and works to
 * keep a gun in its main hand. ensureEquippedGun is the shared routine. It runs from the ranged
 * attack method m_6504_, from m_8119_ on the server, and from m_6518_ with four delayed retries.
 * It installs a heavy gun, records the draw with the TACZ operator and refills ammo. The static
 * init registers a ground spawn rule that checks config toggles, dimension and biome before the
 * usual monster checks. Config values feed the goal timings, the targeting and the spawn-time
 * attributes, and the item drop paths all produce nothing.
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

public class JuggernautEntity extends AbstractGunNpcEntity implements RangedAttackMob {

	/**
	 * Delegates to the type constructor with the registered juggernaut type and does not read the
	 * packet, so the copy spawned from the packet gets the same setup.
	 */
	public JuggernautEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ProjectTaczNpcsModEntities.JUGGERNAUT.get(), world);
	}

	public JuggernautEntity(EntityType<JuggernautEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6f);
		f_21364_ = 10;
		m_21557_(false);
		m_21553_(false);
		
		// No natural drops
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
		// Each of the six equipment slots gets a chance of 0.0f, and that includes the main hand,
		// where the gun is placed later.
		this.m_21409_(EquipmentSlot.OFFHAND, 0.0f);
		this.m_21409_(EquipmentSlot.HEAD, 0.0f);
		this.m_21409_(EquipmentSlot.CHEST, 0.0f);
		this.m_21409_(EquipmentSlot.LEGS, 0.0f);
		this.m_21409_(EquipmentSlot.FEET, 0.0f);
	}

	/**
	 * Returns Forge's spawn packet, which is what lets the client build this entity through the
	 * packet constructor above.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Lower priority numbers win, so the gun goal (1) is tried before melee (2), strolling (4),
	 * looking around (5) and floating (6), and among target goals retaliation (1) comes before the
	 * nearest-target search (2).
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Engage targets at range; otherwise melee
		this.f_21345_.m_25352_(1, new GunAttackGoal(
				this, 
				0.95D, 
				26.0F, 
				ProjectTaczNpcsConfig.JUGGERNAUT_ENGAGE_DELAY_TICKS.get(), 
				ProjectTaczNpcsConfig.JUGGERNAUT_INACCURACY_DEG.get()));
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false) {
			@Override
			protected double m_6639_(@Nonnull LivingEntity entity) {
				// The reach is this mob's m_20205_ squared plus the target's m_20205_; with 0.6
				// for both that gives 0.36 + 0.6 = 0.96.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.7D));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
		// Any LivingEntity accepted by TargetingUtil.juggernautTargets() can be chosen, and the
		// configured interval is passed as the goal's check interval.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
				this, 
				LivingEntity.class, 
				ProjectTaczNpcsConfig.JUGGERNAUT_RETARGET_INTERVAL_TICKS.get(), 
				false, 
				false, 
				TargetingUtil.juggernautTargets()));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public double m_6049_() {
		return -0.35D;
	}

	/**
	 * Both sounds reuse the vanilla player ids and are looked up in the Forge sound registry on
	 * every call.
	 */
	@Override
	public SoundEvent m_7975_(@Nonnull DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.death"));
	}

	@Override
	public void m_6504_(@Nonnull LivingEntity target, float velocity) {
		// Equip/refresh a heavy gun on ranged attacks if needed
		ensureEquippedGun();
		// aim TACZ-style
		this.m_21563_().m_24960_(target, 30.0F, 30.0F);
		// shoot receives this mob's own rotation getters m_146909_ and m_146908_ as suppliers, so
		// the shot direction follows the rotation set through the look control just above.
		IGunOperator.fromLivingEntity(this).aim(true);
		// use TACZ operator system for gun mechanics
		IGunOperator.fromLivingEntity(this).shoot(this::m_146909_, this::m_146908_);
	}

	/**
	 * Must run after the entity type is registered, because it calls JUGGERNAUT.get(); the lambda
	 * is the placement predicate checked for spawns of this type.
	 */
	public static void init() {
		SpawnPlacements.m_21754_(
			ProjectTaczNpcsModEntities.JUGGERNAUT.get(), 
			SpawnPlacements.Type.ON_GROUND, 
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
			(entityType, world, reason, pos, random) -> {
				if (!ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_ENABLED.get()) return false;
				
				ResourceKey<Level> dim = world.m_6018_().m_46472_();
				// A dimension passes only when its own toggle is on and it is one of the three
				// vanilla levels; any other dimension is always rejected here.
				boolean allowedDim = (
					(ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_OVERWORLD.get() && dim == Level.f_46428_)
					|| (ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_NETHER.get() && dim == Level.f_46429_)
					|| (ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_END.get() && dim == Level.f_46430_));
				
				if (!allowedDim) return false;
				if (ProjectTaczNpcsConfig.JUGGERNAUT_EXCLUDE_DEEP_DARK.get()) {
					// Checks the biome at the exact spawn position, and only when the exclusion
					// toggle is enabled.
					if (world.m_204166_(pos).m_203565_(Biomes.f_220594_)) {
						return false;
					}
				}
				// Peaceful difficulty blocks the spawn first, and then both the Monster and the
				// Mob static checks must also pass.
				return world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random)
						&& Mob.m_217057_(entityType, world, reason, pos, random);
			});
	}

	@Override
	public SpawnGroupData m_6518_(@Nonnull ServerLevelAccessor world, @Nonnull DifficultyInstance difficulty,
			@Nonnull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
		// super runs first, and its result is returned unchanged after the attributes and the gun
		// have been applied.
		SpawnGroupData data = super.m_6518_(world, difficulty, reason, spawnData, dataTag);
		// Apply configured attribute values; failures are ignored
		try {
			AttributeInstance maxHp = this.m_21051_(Attributes.f_22276_);
			if (maxHp != null) {
				maxHp.m_22100_(ProjectTaczNpcsConfig.JUGGERNAUT_MAX_HEALTH.get());
				// The value read back from maxHp after its base is replaced is passed to m_21153_
				// as a float, so with a config value of 120 and no modifiers that call receives
				// 120.0f.
				this.m_21153_((float) maxHp.m_22115_());
			}
			AttributeInstance armor = this.m_21051_(Attributes.f_22284_);
			if (armor != null) armor.m_22100_(ProjectTaczNpcsConfig.JUGGERNAUT_ARMOR.get());
			
			AttributeInstance followRange = this.m_21051_(Attributes.f_22277_);
			if (followRange != null) followRange.m_22100_(ProjectTaczNpcsConfig.JUGGERNAUT_FOLLOW_RANGE.get());
			AttributeInstance knockback = this.m_21051_(Attributes.f_22278_);
			if (knockback != null) knockback.m_22100_(ProjectTaczNpcsConfig.JUGGERNAUT_KNOCKBACK_RESISTANCE.get());
		} catch (Throwable ignored) {}
		// Equip a physical TACZ gun on the server
		if (!this.m_9236_().f_46443_) {
			// The retries are queued at 1, 5, 20 and 60. On each run, a gun already in hand is
			// kept and only its ammo and chamber state are refreshed.
			ensureEquippedGun();
			// Retry at a few short intervals
			ProjectTaczNpcsMod.queueServerWork(1, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(5, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(20, this::ensureEquippedGun);
			ProjectTaczNpcsMod.queueServerWork(60, this::ensureEquippedGun);
		}
		return data;
	}

	/**
	 * These are default values for six attributes; m_6518_ later overwrites four of them from
	 * config, and f_22279_ and f_22281_ keep the values set here.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.28);
		builder = builder.m_22268_(Attributes.f_22276_, 80.0D);
		builder = builder.m_22268_(Attributes.f_22284_, 12.0D);
		builder = builder.m_22268_(Attributes.f_22281_, 6.0D);
		builder = builder.m_22268_(Attributes.f_22277_, 48.0D);
		builder = builder.m_22268_(Attributes.f_22278_, 0.6D);
		return builder;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Server-only: ensure we always have a TACZ gun equipped
		if (!this.m_9236_().f_46443_) {
			// Because this runs on every call on the server, a non-gun item in the main hand is
			// replaced on the next call.
			ensureEquippedGun();
		}
	}

	@Override
	public boolean m_6469_(@Nonnull DamageSource source, float amount) {
		// The attacker is read before super runs, and the target reset happens only on the server
		// and only when the config flag is on.
		Entity attacker = source.m_7639_();
		boolean res = super.m_6469_(source, amount);
		if (!this.m_9236_().f_46443_) {
			boolean anti = ProjectTaczNpcsConfig.JUGGERNAUT_ANTI_FRIENDLY_FIRE.get();
			if (anti && attacker instanceof LivingEntity living) {
				// Runs after super.hurt. A hit from another entity of this type clears the current
				// target and the recorded attacker, so the juggernauts do not keep fighting each
				// other.
				if (living.m_6095_() == this.m_6095_()) {
					this.m_6703_(null);
					this.setLastHurtByMob(null);
				}
			}
		}
		return res;
	}

	private void ensureEquippedGun() {
		// Ensure we always have a TACZ gun in the main hand
		ItemStack main = this.m_21205_();
		// Only a main-hand item that is not an IGun gets replaced; a TACZ gun that is already held
		// is kept, whatever its gun id.
		if (!(main.m_41720_() instanceof IGun)) {
			Item taczGunItem = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
			if (taczGunItem == null) {
				return; // TACZ not present
			}
			ItemStack stack = new ItemStack(taczGunItem);
			// The first argument is an empty list. If the Optional comes back empty, selected is
			// null and setGunId is skipped, so the stack keeps the item's own default gun id.
			ResourceLocation selected = WeaponConfigUtil
				.pickRandomAvailable(
					this.m_217043_(),
					Collections.emptyList(),
					ResourceLocation.parse("tacz:minigun"),
					ResourceLocation.parse("tacz:m249"),
					ResourceLocation.parse("tacz:aa12")
				).orElse(null);
			IGun iGun = IGun.getIGunOrNull(stack);
			if (iGun != null) {
				if (selected != null) {
					iGun.setGunId(stack, selected);
				}
				// The dummy-ammo and fire-mode calls each sit in their own try block, so a failure
				// in either one still lets the stack reach the hand.
				try {
					iGun.setMaxDummyAmmoAmount(stack, 9999);
					iGun.setDummyAmmoAmount(stack, 9999);
				} catch (Throwable ignored) {}
				iGun.setCurrentAmmoCount(stack, 200);
				try { iGun.setFireMode(stack, FireMode.AUTO); } catch (Throwable ignored) {}
			}
			// The stack is placed even when getIGunOrNull returned null, in which case it carries
			// no ammo or gun id set here.
			this.m_21008_(InteractionHand.MAIN_HAND, stack);
		}

		// Ensure TACZ data holder contains the draw state
		IGunOperator operator = this;
		// The draw runs only while the data holder has no current gun item, and drawTimestamp is
		// then set 10000 ms before the current time.
		if (operator.getDataHolder().currentGunItem == null) {
			operator.draw(this::m_21205_);
			try { operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10000L; } catch (Throwable ignored) {}
		}

		// Top up ammo and keep a bullet chambered
		ItemStack stackNow = this.m_21205_();
		IGun gunNow = IGun.getIGunOrNull(stackNow);
		if (gunNow != null) {
			try {
				// For example, 19 rounds refills to 200 while 20 or more is left as it is; the
				// chambered flag is set on every call.
				if (gunNow.getCurrentAmmoCount(stackNow) < 20) {
					gunNow.setCurrentAmmoCount(stackNow, 200);
				}
				gunNow.setBulletInBarrel(stackNow, true);
			} catch (Throwable ignored) {}
		}
	}

	/**
	 * Replaces the super behaviour completely, so only m_21226_ runs here, and any exception it
	 * throws is swallowed.
	 */
	@Override
	protected void m_6668_(@Nonnull DamageSource source) {
		// Only experience is dropped on death
		try {
			this.m_21226_();
		} catch (Throwable ignored) {}
	}

    @Override
    protected void m_7472_(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
        // No natural drops
    }

	@Override
	public int m_213860_() {
		return 10;
	}

	/**
	 * Both item-spawning overrides return null for every stack, so no call through them creates an
	 * item entity.
	 */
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

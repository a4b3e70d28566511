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
	 * Data in the spawn packet is ignored; the entity is built from the registered type.
	 */
	public JuggernautEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ProjectTaczNpcsModEntities.JUGGERNAUT.get(), world);
	}

	public JuggernautEntity(EntityType<JuggernautEntity> type, Level world) {
		super(type, world);
		setMaxUpStep(0.6f);
		xpReward = 10;
		setNoAi(false);
		setCanPickUpLoot(false);
		
		// No natural drops
		this.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
		this.setDropChance(EquipmentSlot.OFFHAND, 0.0f);
		this.setDropChance(EquipmentSlot.HEAD, 0.0f);
		this.setDropChance(EquipmentSlot.CHEST, 0.0f);
		this.setDropChance(EquipmentSlot.LEGS, 0.0f);
		this.setDropChance(EquipmentSlot.FEET, 0.0f);
	}

	@Override
	public Packet<ClientGamePacketListener> getAddEntityPacket() {
		// The Forge spawn packet lets the client build this entity through the packet constructor.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Engage targets at range; otherwise melee
		this.goalSelector.addGoal(1, new GunAttackGoal(
				this, 
				0.95D, 
				26.0F, 
				ProjectTaczNpcsConfig.JUGGERNAUT_ENGAGE_DELAY_TICKS.get(), 
				ProjectTaczNpcsConfig.JUGGERNAUT_INACCURACY_DEG.get()));
		// The gun goal has priority 1, so melee takes over only while the gun goal is not running.
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false) {
			@Override
			protected double getAttackReachSqr(@Nonnull LivingEntity entity) {
				// Reach is squared distance: own width squared plus the target's width. With both
				// widths at 0.6 that is 0.36 + 0.6 = 0.96, about 0.98 blocks.
				return this.mob.getBbWidth() * this.mob.getBbWidth() + entity.getBbWidth();
			}
		});
		this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
		this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.7D));
		this.goalSelector.addGoal(5, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(6, new FloatGoal(this));
		// Targets are re-picked at the configured tick interval, using the juggernaut predicate.
		// Line of sight is not required.
		this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(
				this, 
				LivingEntity.class, 
				ProjectTaczNpcsConfig.JUGGERNAUT_RETARGET_INTERVAL_TICKS.get(), 
				false, 
				false, 
				TargetingUtil.juggernautTargets()));
	}

	@Override
	public MobType getMobType() {
		return MobType.UNDEFINED;
	}

	@Override
	public double getMyRidingOffset() {
		return -0.35D;
	}

	@Override
	public SoundEvent getHurtSound(@Nonnull DamageSource ds) {
		// Uses the player hurt and death sounds.
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("entity.player.death"));
	}

	@Override
	public void performRangedAttack(@Nonnull LivingEntity target, float flval) {
		// Equip/refresh a heavy gun on ranged attacks if needed
		ensureEquippedGun();
		// aim TACZ-style
		this.getLookControl().setLookAt(target, 30.0F, 30.0F);
		IGunOperator.fromLivingEntity(this).aim(true);
		// use TACZ operator system for gun mechanics
		IGunOperator.fromLivingEntity(this).shoot(this::getXRot, this::getYRot);
	}

	public static void init() {
		SpawnPlacements.register(
			ProjectTaczNpcsModEntities.JUGGERNAUT.get(), 
			SpawnPlacements.Type.ON_GROUND, 
			Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
			(entityType, world, reason, pos, random) -> {
				if (!ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_ENABLED.get()) return false;
				
				ResourceKey<Level> dim = world.getLevel().dimension();
				// Only the three vanilla dimensions can pass; any other dimension is always
				// rejected.
				boolean allowedDim = (
					(ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_OVERWORLD.get() && dim == Level.OVERWORLD)
					|| (ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_NETHER.get() && dim == Level.NETHER)
					|| (ProjectTaczNpcsConfig.JUGGERNAUT_SPAWN_END.get() && dim == Level.END));
				
				if (!allowedDim) return false;
				if (ProjectTaczNpcsConfig.JUGGERNAUT_EXCLUDE_DEEP_DARK.get()) {
					if (world.getBiome(pos).is(Biomes.DEEP_DARK)) {
						return false;
					}
				}
				// Reached only after the config, dimension and biome checks. Peaceful, light level
				// and the default mob rules must all allow the spawn.
				return world.getDifficulty() != Difficulty.PEACEFUL && Monster.isDarkEnoughToSpawn(world, pos, random)
						&& Mob.checkMobSpawnRules(entityType, world, reason, pos, random);
			});
	}

	@Override
	public SpawnGroupData finalizeSpawn(@Nonnull ServerLevelAccessor world, @Nonnull DifficultyInstance difficulty,
			@Nonnull MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
		SpawnGroupData data = super.finalizeSpawn(world, difficulty, reason, spawnData, dataTag);
		// Apply configured attribute values; failures are ignored
		try {
			AttributeInstance maxHp = this.getAttribute(Attributes.MAX_HEALTH);
			if (maxHp != null) {
				maxHp.setBaseValue(ProjectTaczNpcsConfig.JUGGERNAUT_MAX_HEALTH.get());
				// Raising the base value does not raise current health, so health is set to the
				// new maximum here.
				this.setHealth((float) maxHp.getValue());
			}
			// If an earlier setter throws, the rest are skipped and keep the createAttributes
			// defaults.
			AttributeInstance armor = this.getAttribute(Attributes.ARMOR);
			if (armor != null) armor.setBaseValue(ProjectTaczNpcsConfig.JUGGERNAUT_ARMOR.get());
			
			AttributeInstance followRange = this.getAttribute(Attributes.FOLLOW_RANGE);
			if (followRange != null) followRange.setBaseValue(ProjectTaczNpcsConfig.JUGGERNAUT_FOLLOW_RANGE.get());
			AttributeInstance knockback = this.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
			if (knockback != null) knockback.setBaseValue(ProjectTaczNpcsConfig.JUGGERNAUT_KNOCKBACK_RESISTANCE.get());
		} catch (Throwable ignored) {}
		// Equip a physical TACZ gun on the server
		if (!this.level().isClientSide) {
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
	 * The config later overrides health, armor, follow range and knockback resistance at spawn.
	 * Movement speed and attack damage stay as set here.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.28);
		builder = builder.add(Attributes.MAX_HEALTH, 80.0D);
		builder = builder.add(Attributes.ARMOR, 12.0D);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 6.0D);
		builder = builder.add(Attributes.FOLLOW_RANGE, 48.0D);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 0.6D);
		return builder;
	}

	@Override
	public void tick() {
		super.tick();
		// Server-only: ensure we always have a TACZ gun equipped
		if (!this.level().isClientSide) {
			// This runs every server tick, so anything placed in the main hand that is not a TACZ
			// gun is replaced at once.
			ensureEquippedGun();
		}
	}

	@Override
	public boolean hurt(@Nonnull DamageSource source, float amount) {
		Entity attacker = source.getEntity();
		boolean res = super.hurt(source, amount);
		if (!this.level().isClientSide) {
			boolean anti = ProjectTaczNpcsConfig.JUGGERNAUT_ANTI_FRIENDLY_FIRE.get();
			if (anti && attacker instanceof LivingEntity living) {
				// Runs after super.hurt. A hit from another entity of this type clears the current
				// target, so the juggernauts do not keep fighting each other.
				if (living.getType() == this.getType()) {
					this.setTarget(null);
				}
			}
		}
		return res;
	}

	private void ensureEquippedGun() {
		// Ensure we always have a TACZ gun in the main hand
		ItemStack main = this.getMainHandItem();
		if (!(main.getItem() instanceof IGun)) {
			Item taczGunItem = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("tacz:modern_kinetic_gun"));
			if (taczGunItem == null) {
				// Without the gun item this returns before the draw and ammo steps, on every call.
				return; // TACZ not present
			}
			ItemStack stack = new ItemStack(taczGunItem);
			ResourceLocation selected = WeaponConfigUtil
				.pickRandomAvailable(
					this.getRandom(),
					Collections.emptyList(),
					ResourceLocation.parse("tacz:minigun"),
					ResourceLocation.parse("tacz:m249"),
					ResourceLocation.parse("tacz:aa12")
				).orElse(null);
			IGun iGun = IGun.getIGunOrNull(stack);
			if (iGun != null) {
				// With no id picked, the stack keeps whatever gun id the item carries by default.
				if (selected != null) {
					iGun.setGunId(stack, selected);
				}
				try {
					// If the dummy-ammo setters throw, the current ammo count below is still set.
					iGun.setMaxDummyAmmoAmount(stack, 9999);
					iGun.setDummyAmmoAmount(stack, 9999);
				} catch (Throwable ignored) {}
				iGun.setCurrentAmmoCount(stack, 200);
				try { iGun.setFireMode(stack, FireMode.AUTO); } catch (Throwable ignored) {}
			}
			this.setItemInHand(InteractionHand.MAIN_HAND, stack);
		}

		// Ensure TACZ data holder contains the draw state
		IGunOperator operator = (IGunOperator) this;
		// Draws only while the data holder has no current gun, so repeated calls do not restart
		// the draw.
		if (operator.getDataHolder().currentGunItem == null) {
			operator.draw(this::getMainHandItem);
			// Backdates the draw by 10000 ms, so any wait measured from the draw timestamp has
			// already passed.
			try { operator.getDataHolder().drawTimestamp = System.currentTimeMillis() - 10000L; } catch (Throwable ignored) {}
		}

		// Top up ammo and keep a bullet chambered
		ItemStack stackNow = this.getMainHandItem();
		IGun gunNow = IGun.getIGunOrNull(stackNow);
		if (gunNow != null) {
			try {
				// Below 20 rounds the count jumps back to 200, and a bullet is chambered on every
				// call.
				if (gunNow.getCurrentAmmoCount(stackNow) < 20) {
					gunNow.setCurrentAmmoCount(stackNow, 200);
				}
				gunNow.setBulletInBarrel(stackNow, true);
			} catch (Throwable ignored) {}
		}
	}

	@Override
	protected void dropAllDeathLoot(@Nonnull DamageSource source) {
		// Only experience is dropped on death
		try {
			// Replaces the whole death-loot step, so equipment and loot tables are skipped.
			this.dropExperience();
		} catch (Throwable ignored) {}
	}

    @Override
    protected void dropCustomDeathLoot(@Nonnull DamageSource source, int looting, boolean recentlyHit) {
        // No natural drops
    }

	@Override
	public int getExperienceReward() {
		// Fixed at 10, matching xpReward from the constructor.
		return 10;
	}

	@Nullable
	@Override
	public ItemEntity spawnAtLocation(@Nonnull ItemStack stack, float f) {
		// Both overloads return null, so any drop routed through them creates no item entity.
		return null;
	}

	@Nullable
	@Override
	public ItemEntity spawnAtLocation(@Nonnull ItemStack stack) {
		return null;
	}
}

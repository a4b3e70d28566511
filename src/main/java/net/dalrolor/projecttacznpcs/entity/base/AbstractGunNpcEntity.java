/*
 * A Monster base class that is its own TACZ IGunOperator. One ShooterDataHolder is shared by a set
 * of LivingEntity helper objects, and each operator call delegates to one helper. On the server,
 * m_8107_ advances the helpers every tick and then copies their state into ModSyncedEntityData
 * keys, which the getSyn getters read back. The holder is initialised in the constructor, so it is
 * ready before any goal calls draw or shoot.
 */
package net.dalrolor.projecttacznpcs.entity.base;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ReloadState;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.entity.shooter.LivingEntityAim;
import com.tacz.guns.entity.shooter.LivingEntityAmmoCheck;
import com.tacz.guns.entity.shooter.LivingEntityBolt;
import com.tacz.guns.entity.shooter.LivingEntityCrawl;
import com.tacz.guns.entity.shooter.LivingEntityDrawGun;
import com.tacz.guns.entity.shooter.LivingEntityFireSelect;
import com.tacz.guns.entity.shooter.LivingEntityMelee;
import com.tacz.guns.entity.shooter.LivingEntityReload;
import com.tacz.guns.entity.shooter.LivingEntityShoot;
import com.tacz.guns.entity.shooter.LivingEntitySpeedModifier;
import com.tacz.guns.entity.shooter.LivingEntitySprint;
import com.tacz.guns.entity.shooter.ShooterDataHolder;
import com.tacz.guns.entity.sync.ModSyncedEntityData;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Base entity for NPCs that can hold/operate a TACZ gun.
 * IMPORTANT:
 *  - Shooter data is initialized in the constructor.
 *  - Server-side only: tick operator logic when not isClientSide.
 */
public abstract class AbstractGunNpcEntity extends Monster implements IGunOperator {

    // ---- TACZ shooter plumbing (wires operator to this entity) ----
    private final LivingEntity tacz$shooter = this;
    /**
     * Shared by every helper below; state written by one, such as isBolting or aimingProgress, is
     * read by the tick and synced out.
     */
    private final ShooterDataHolder tacz$data = new ShooterDataHolder();
    /**
     * Field initialisers run in declaration order, so draw must be built before melee, shoot, bolt
     * and reload, which take it; shoot must be built before bolt and reload.
     */
    private final LivingEntityDrawGun tacz$draw = new LivingEntityDrawGun(this.tacz$shooter, this.tacz$data);
    private final LivingEntityAim tacz$aim = new LivingEntityAim(this.tacz$shooter, this.tacz$data);
    private final LivingEntityCrawl tacz$crawl = new LivingEntityCrawl(this.tacz$shooter, this.tacz$data);
    /**
     * Unlike the others, the ammo check helper receives no data holder.
     */
    private final LivingEntityAmmoCheck tacz$ammoCheck = new LivingEntityAmmoCheck(this.tacz$shooter);
    private final LivingEntityFireSelect tacz$fireSelect = new LivingEntityFireSelect(this.tacz$shooter, this.tacz$data);
    private final LivingEntityMelee tacz$melee = new LivingEntityMelee(this.tacz$shooter, this.tacz$data, this.tacz$draw);
    private final LivingEntityShoot tacz$shoot = new LivingEntityShoot(this.tacz$shooter, this.tacz$data, this.tacz$draw);
    private final LivingEntityBolt tacz$bolt = new LivingEntityBolt(this.tacz$data, this.tacz$shooter, this.tacz$draw, this.tacz$shoot);
    private final LivingEntityReload tacz$reload = new LivingEntityReload(this.tacz$shooter, this.tacz$data, this.tacz$draw, this.tacz$shoot);
    private final LivingEntitySpeedModifier tacz$speed = new LivingEntitySpeedModifier(this.tacz$shooter, this.tacz$data);
    private final LivingEntitySprint tacz$sprint = new LivingEntitySprint(this.tacz$shooter, this.tacz$data);

    /**
     * @param type  entity type
     * @param level level
     */
    protected AbstractGunNpcEntity(EntityType<? extends Monster> type, Level level) {
        // Java runs field initialisers between super(...) and the next statement, so tacz$data and
        // the helpers exist when initialData runs.
        super(type, level);
        // Initialize shooter data immediately on construction.
        this.initialData();
    }

    // ---- IGunOperator hooks ----
    @Override public void draw(Supplier<ItemStack> gunItemSupplier) { this.tacz$draw.draw(gunItemSupplier); }
    public void reload() { this.tacz$reload.reload(); }
    @Override public void aim(boolean isAim) { this.tacz$aim.aim(isAim); }
    public void crawl(boolean isCrawl) { this.tacz$crawl.crawl(isCrawl); }
    public void fireSelect() { this.tacz$fireSelect.fireSelect(); }
    public void zoom() { this.tacz$aim.zoom(); }
    @Override public void bolt() { this.tacz$bolt.bolt(); }
    public void cancelReload() { this.tacz$reload.cancelReload(); }

    @Override
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw) {
        // Converts wall-clock milliseconds to time since the holder's baseTimestamp before
        // delegating.
        long timestamp = System.currentTimeMillis() - this.tacz$data.baseTimestamp;
        return this.shoot(pitch, yaw, timestamp);
    }

    /**
     * Lets a caller supply its own timestamp instead of deriving one from the clock.
     */
    public ShootResult shoot(Supplier<Float> pitch, Supplier<Float> yaw, long timestamp) {
        return this.tacz$shoot.shoot(pitch, yaw, timestamp);
    }

    @Override
    public ShooterDataHolder getDataHolder() {
        return this.tacz$data;
    }

    /** No ammo checks needed. */
    public boolean needCheckAmmo() { return false; }

    /**
     * Delegates to the ammo check helper, which holds only the entity.
     */
    public boolean consumesAmmoOrNot() { return this.tacz$ammoCheck.consumesAmmoOrNot(); }

    public void updateCacheProperty(AttachmentCacheProperty cacheProperty) {
        this.tacz$data.cacheProperty = cacheProperty;
    }

    @Nullable
    public AttachmentCacheProperty getCacheProperty() { return this.tacz$data.cacheProperty; }

    public void melee() { this.tacz$melee.melee(); }

    public boolean getProcessedSprintStatus(boolean originalSprint) {
        return this.tacz$sprint.getProcessedSprintStatus(originalSprint);
    }

    /**
     * Increments shootCount on each call and returns true whatever tracerCountInterval is, so
     * every bullet is reported as a tracer.
     */
    public boolean nextBulletIsTracer(int tracerCountInterval) {
        this.tacz$data.shootCount++;
        return true;
    }

    // Synchronized getters
    public long getSynShootCoolDown() { return ModSyncedEntityData.SHOOT_COOL_DOWN_KEY.getValue(this.tacz$shooter); }
    /**
     * Each getter reads the key that m_8107_ writes from the matching helper or holder field.
     */
    public long getSynMeleeCoolDown() { return ModSyncedEntityData.MELEE_COOL_DOWN_KEY.getValue(this.tacz$shooter); }
    public long getSynDrawCoolDown() { return ModSyncedEntityData.DRAW_COOL_DOWN_KEY.getValue(this.tacz$shooter); }
    public boolean getSynIsBolting() { return ModSyncedEntityData.IS_BOLTING_KEY.getValue(this.tacz$shooter); }
    public ReloadState getSynReloadState() { return ModSyncedEntityData.RELOAD_STATE_KEY.getValue(this.tacz$shooter); }
    public float getSynAimingProgress() { return ModSyncedEntityData.AIMING_PROGRESS_KEY.getValue(this.tacz$shooter); }
    public float getSynSprintTime() { return ModSyncedEntityData.SPRINT_TIME_KEY.getValue(this.tacz$shooter); }
    public boolean getSynIsAiming() { return ModSyncedEntityData.IS_AIMING_KEY.getValue(this.tacz$shooter); }

    /**
     * Re-initialises the shared holder; the constructor calls it once.
     */
    public void initialData() {
        this.tacz$data.initialData();
    }

    /**
     * Tick driver for TACZ/operator subsystems. Server only.
     */
    @Override
    public void m_8107_() {
        // The parent tick runs first; the TACZ helpers advance only when f_46443_ is false.
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            // Reload is ticked first because its returned state is written to RELOAD_STATE_KEY
            // below.
            ReloadState reloadState = this.tacz$reload.tickReloadState();
            this.tacz$aim.tickAimingProgress();
            this.tacz$aim.tickSprint();
            this.tacz$crawl.tickCrawling();
            this.tacz$bolt.tickBolt();
            this.tacz$melee.scheduleTickMelee();
            this.tacz$speed.updateSpeedModifier();
            // The current m_20142_ value passes through the sprint helper, and its result is
            // handed to m_6858_.
            this.m_6858_(this.tacz$sprint.getProcessedSprintStatus(this.m_20142_()));

            // Push sync data back to client
            ModSyncedEntityData.SHOOT_COOL_DOWN_KEY.setValue(this.tacz$shooter, this.tacz$shoot.getShootCoolDown());
            ModSyncedEntityData.MELEE_COOL_DOWN_KEY.setValue(this.tacz$shooter, this.tacz$melee.getMeleeCoolDown());
            ModSyncedEntityData.DRAW_COOL_DOWN_KEY.setValue(this.tacz$shooter, this.tacz$draw.getDrawCoolDown());
            ModSyncedEntityData.IS_BOLTING_KEY.setValue(this.tacz$shooter, this.tacz$data.isBolting);
            ModSyncedEntityData.RELOAD_STATE_KEY.setValue(this.tacz$shooter, reloadState);
            ModSyncedEntityData.AIMING_PROGRESS_KEY.setValue(this.tacz$shooter, this.tacz$data.aimingProgress);
            ModSyncedEntityData.IS_AIMING_KEY.setValue(this.tacz$shooter, this.tacz$data.isAiming);
            ModSyncedEntityData.SPRINT_TIME_KEY.setValue(this.tacz$shooter, this.tacz$data.sprintTimeS);
        }
    }
}

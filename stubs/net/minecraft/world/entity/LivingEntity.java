// Stand-in for Minecraft 1.20.1's LivingEntity: attributes from its type's registered supplier, health,
// hands, the last attacker and death with its drops. A plain one stands for vanilla's players,
// villagers and iron golems.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final RandomSource random = RandomSource.create();
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    @Nullable
    private LivingEntity lastHurtByMob;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        this.attributes = supplier.createInstances();
        this.health = getMaxHealth();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float getMaxHealth() { return (float) m_21051_(Attributes.f_22276_).m_22115_(); }

    public float getHealth() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public RandomSource m_217043_() { return random; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return items.getOrDefault(slot, ItemStack.EMPTY); }

    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        items.put(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** Lowers health by the amount; at 0 the entity dies. The client side and the dead take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || dead) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        m_21153_(health - amount);
        if (health <= 0.0F) die(source);
        return true;
    }

    /** The last attacker, by its readable names: the SRG table (shared/srg-names.md) has no row for them. */
    @Nullable
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    public void setLastHurtByMob(@Nullable LivingEntity attacker) { this.lastHurtByMob = attacker; }

    public void die(DamageSource source) {
        dead = true;
        m_6668_(source);
        discard();
    }

    protected void m_6668_(DamageSource source) {
        m_7472_(source, 0, true);
        m_21226_();
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    /** Drops the experience reward into the level's record. */
    protected void m_21226_() {
        if (m_9236_() instanceof ServerLevel server && m_213860_() > 0) server.experienceDropped.add(m_213860_());
    }

    public int m_213860_() { return 0; }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Nullable
    protected SoundEvent m_5592_() { return null; }

    public MobType m_6336_() { return MobType.f_21640_; }

    /** Nothing blocks sight in a world without blocks. */
    public boolean m_142582_(Entity other) { return true; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {}
}

// Stand-in for Minecraft 1.20.1's Mob: goal and target selectors, controls, target, drop chances and spawn
// finalization. The constructor registers goals on a server level; aiStep ticks the selectors and
// the navigation.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    @Nullable
    private LivingEntity target;
    private boolean noAi;
    private boolean canPickUpLoot;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    protected void m_8099_() {}

    @Nullable
    public LivingEntity m_5448_() { return target; }

    public void m_6703_(@Nullable LivingEntity target) { this.target = target; }

    public LookControl m_21563_() { return lookControl; }

    public MoveControl m_21566_() { return moveControl; }

    public PathNavigation m_21573_() { return navigation; }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public void m_21553_(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        // Returns the group data untouched. Vanilla also adds the random follow-range bonus and
        // may make the mob left-handed.
        return spawnData;
    }

    @Override
    public int m_213860_() { return f_21364_; }

    /** Drops each equipped stack by its drop chance, vanilla's 0.085 unless set. */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            // Looting and recentlyHit are ignored and nothing is damaged. Vanilla lowers the
            // random roll by looting and drops chances of at most 1 only when recently hit.
            if (!stack.isEmpty() && m_217043_().m_188501_() < dropChances.getOrDefault(slot, 0.085F)) m_19983_(stack);
        }
    }

    /** No blocks are modelled, so there is always ground to stand on. */
    public static boolean m_217057_(EntityType<? extends Mob> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return true;
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22278_, 0.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Vanilla does this in serverAiStep and then also ticks the move, look and jump controls.
        // Here only the target selector, the goal selector and navigation run, in that order.
        if (!m_9236_().f_46443_ && !noAi) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
        }
    }
}

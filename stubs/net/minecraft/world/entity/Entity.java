// Stand-in for Minecraft 1.20.1's Entity: id, type, level, position and rotations; no physics.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private double x, y, z;
    private float xRot, yRot, yHeadRot, maxUpStep;
    private boolean removed, sprinting;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Only counts ticks, while the real tick also runs base ticking such as fire, portals and
     * movement bookkeeping.
     */
    public void m_8119_() { f_19797_++; }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public void setId(int id) { this.id = id; }

    public boolean m_6084_() { return !removed; }

    public void discard() { removed = true; }

    public double m_20185_() { return x; }

    public double getY() { return y; }

    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The eyes sit at 85% of the type's height, as vanilla's default. */
    public Vec3 m_20299_(float partialTick) { return new Vec3(x, y + type.getHeight() * 0.85F, z); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_20205_() { return type.getWidth(); }

    public float m_146909_() { return xRot; }

    public float m_146908_() { return yRot; }

    /**
     * The partial tick is ignored: the current rotation is returned, where vanilla interpolates
     * from the previous tick's rotation.
     */
    public float m_5686_(float partialTick) { return xRot; }

    public float m_5675_(float partialTick) { return yRot; }

    public float m_6080_() { return yHeadRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setYHeadRot(float yHeadRot) { this.yHeadRot = yHeadRot; }

    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }

    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean m_20142_() { return sprinting; }

    public double m_6049_() { return 0.0D; }

    /** Vanilla's own add-entity packet is not modelled; Forge's spawn packet is NetworkHooks'. */
    @Nullable
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) { return m_5552_(stack, 0.0F); }

    /** Drops the stack into the level's record of dropped items. */
    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float offsetY) {
        // Unlike vanilla, the returned ItemEntity is never added to the level, has no position,
        // and the offset is ignored.
        if (stack.isEmpty() || !(level instanceof ServerLevel server)) return null;
        server.itemsDropped.add(stack);
        return new ItemEntity(stack);
    }

    @Override
    public String toString() { return "#" + id + " " + type; }
}

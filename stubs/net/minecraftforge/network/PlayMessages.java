// Stand-in for Forge's PlayMessages.SpawnEntity: the spawn message for an entity, and its client
// handling, which builds the client copy with the type's custom client factory.
package net.minecraftforge.network;

import java.util.function.BiFunction;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class PlayMessages {
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final EntityType<?> type;
        private final int entityId;
        private final double x, y, z;
        private final float xRot, yRot, yHeadRot;

        public SpawnEntity(Entity entity) {
            this.type = entity.m_6095_();
            this.entityId = entity.m_19879_();
            this.x = entity.m_20185_();
            this.y = entity.getY();
            this.z = entity.m_20189_();
            this.xRot = entity.m_146909_();
            this.yRot = entity.m_146908_();
            this.yHeadRot = entity.m_6080_();
        }

        /**
         * Returns the client copy without adding it to the level or setting velocity or extra
         * spawn data, all of which Forge's handler does.
         */
        public Entity handle(Level clientLevel) {
            BiFunction<SpawnEntity, Level, ? extends Entity> factory = type.getCustomClientFactory();
            Entity entity = factory != null ? factory.apply(this, clientLevel) : type.create(clientLevel);
            entity.setId(entityId);
            entity.setPos(x, y, z);
            entity.setXRot(xRot);
            entity.setYRot(yRot);
            entity.setYHeadRot(yHeadRot);
            return entity;
        }

        @Override
        public String toString() { return "SpawnEntity[type " + type + ", id " + entityId + "]"; }
    }
}

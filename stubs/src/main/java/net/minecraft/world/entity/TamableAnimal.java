// Stand-in for net.minecraft.world.entity.TamableAnimal (Minecraft): not the real code.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    @Nullable
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    @Nullable
    public UUID m_21805_() {
        return ownerUUID;
    }

    /** getOwner: the living entity in the level with the owner's UUID */
    @Override
    @Nullable
    public LivingEntity m_269323_() {
        if (ownerUUID == null) {
            return null;
        }
        // Any living entity with that UUID counts here, whereas Minecraft's TamableAnimal looks
        // the owner up among the level's players only.
        for (Entity entity : m_9236_().entities()) {
            if (entity instanceof LivingEntity living && ownerUUID.equals(entity.m_20148_())) {
                return living;
            }
        }
        return null;
    }

    @Override
    public boolean m_7307_(Entity other) {
        LivingEntity owner = m_269323_();
        return owner != null && (other == owner || owner.m_7307_(other)) || super.m_7307_(other);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}

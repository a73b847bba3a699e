// Stand-in for lykrast.meetyourfight.entity.SwampMineEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import lykrast.meetyourfight.registry.MYFEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A mine that stays where it was put, counts its fuse down and explodes when it runs out; the
 * explosion is its owner's (it does not hurt the owner), or the mine's own without one.
 */
public class SwampMineEntity extends Entity {
    public static final int DEFAULT_FUSE = 40;
    public static final float RADIUS = 3.0F;

    private int fuse = DEFAULT_FUSE;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerId;

    public SwampMineEntity(EntityType<? extends SwampMineEntity> type, Level level) {
        super(type, level);
    }

    public SwampMineEntity(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(MYFEntities.SWAMP_MINE.get(), level);
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.owner = owner;
        if (owner != null) ownerId = owner.m_20148_();
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    @Nullable
    private LivingEntity getOwner() {
        if (owner == null && ownerId != null && m_9236_() instanceof ServerLevel level && level.m_8791_(ownerId) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--fuse > 0 || m_9236_().f_46443_) return;
        m_146870_();
        LivingEntity by = getOwner();
        m_9236_().m_254849_(by != null ? by : this, m_20185_(), m_20186_(), m_20189_(), RADIUS, Level.ExplosionInteraction.NONE);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Fuse", fuse);
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        fuse = tag.m_128451_("Fuse");
        if (tag.m_128403_("Owner")) ownerId = tag.m_128342_("Owner");
    }
}

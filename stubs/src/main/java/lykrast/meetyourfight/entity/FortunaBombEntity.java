// Stand-in for lykrast.meetyourfight.entity.FortunaBombEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;

/**
 * A bomb with a fuse (synched, the client draws it swelling): it moves by its motion, counts the
 * fuse down and explodes when it runs out.
 */
public class FortunaBombEntity extends Entity {
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.m_135353_(FortunaBombEntity.class, EntityDataSerializers.f_135028_);
    public static final int DEFAULT_FUSE = 40;
    public static final float RADIUS = 1.5F;

    public FortunaBombEntity(EntityType<? extends FortunaBombEntity> type, Level level) {
        super(type, level);
    }

    public int getFuse() {
        return f_19804_.m_135370_(FUSE);
    }

    public void setFuse(int fuse) {
        f_19804_.m_135381_(FUSE, fuse);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(FUSE, DEFAULT_FUSE);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6478_(MoverType.SELF, m_20184_());
        int fuse = getFuse() - 1;
        setFuse(fuse);
        if (fuse > 0 || m_9236_().f_46443_) return;
        m_146870_();
        m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(), RADIUS, Level.ExplosionInteraction.NONE);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128376_("Fuse", (short) getFuse());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setFuse(tag.m_128448_("Fuse"));
    }
}

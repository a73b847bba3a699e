// Stand-in for net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.IceSpikeEntity (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A spike that waits its warmup, then bursts from the ground, hurting the living entities it
 * stands in on its caster's behalf, and melts away 20 ticks later.
 */
public class IceSpikeEntity extends Entity {
    public static final float DAMAGE = 6.0F;
    private int warmup;
    @Nullable
    private LivingEntity caster;
    @Nullable
    private UUID casterUUID;

    public IceSpikeEntity(EntityType<? extends IceSpikeEntity> type, Level level) {
        super(type, level);
    }

    /** yRot is the spike's heading in radians. */
    public IceSpikeEntity(Level level, double x, double y, double z, float yRot, int warmup, @Nullable LivingEntity caster) {
        this(ModEntities.ICE_SPIKE.get(), level);
        m_6034_(x, y, z);
        m_146922_((float) Math.toDegrees(yRot));
        this.warmup = warmup;
        this.caster = caster;
        this.casterUUID = caster == null ? null : caster.m_20148_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        m_6075_();
        if (m_9236_().f_46443_) return;
        if (f_19797_ > warmup + 20) {
            m_146870_();
            return;
        }
        if (f_19797_ != warmup + 1) return;
        if (caster == null && casterUUID != null && m_9236_() instanceof ServerLevel server
                && server.m_8791_(casterUUID) instanceof LivingEntity living) {
            caster = living;
        }
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_())) {
            if (target == caster || !target.m_6084_() || caster != null && caster.m_7307_(target)) continue;
            target.m_6469_(m_269291_().m_269299_(this, caster), DAMAGE);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        warmup = tag.m_128451_("Warmup");
        if (tag.m_128403_("Caster")) casterUUID = tag.m_128342_("Caster");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", warmup);
        if (casterUUID != null) tag.m_128362_("Caster", casterUUID);
    }
}

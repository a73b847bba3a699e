// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.ThrownWasteDrumEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.util.FlightHelper;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A thrown drum of waste: flies by its motion under gravity; when it meets a living entity or the ground it bursts,
 * hurting the living entities around it, and is gone.
 */
public class ThrownWasteDrumEntity extends Entity {
    private static final float DAMAGE = 6.0F;
    private static final double BURST_RADIUS = 2.5D;

    public ThrownWasteDrumEntity(EntityType<? extends ThrownWasteDrumEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity hit = FlightHelper.fly(this, null, 0.05D, 0.98D);
        if (!m_9236_().f_46443_ && (hit != null || m_20096_() || f_19862_ || f_19863_)) {
            burst();
        }
    }

    private void burst() {
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(BURST_RADIUS),
                e -> FlightHelper.canHit(e, this, null))) {
            target.m_6469_(FlightHelper.source(this, null), DAMAGE);
        }
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 0.5D, m_20189_(), 20, 1.0D, 0.5D, 1.0D, 0.05D);
        }
        m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}

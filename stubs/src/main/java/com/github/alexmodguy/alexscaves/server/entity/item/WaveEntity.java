// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.util.FlightHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A wave of water sent out by its owner: it rolls forward along its yaw for its lifespan and hurts each living
 * entity it meets once, on its owner's behalf, pushing it along.
 */
public class WaveEntity extends Entity {
    private static final EntityDataAccessor<Integer> LIFESPAN = SynchedEntityData.m_135353_(WaveEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> WAVE_SCALE = SynchedEntityData.m_135353_(WaveEntity.class, EntityDataSerializers.f_135029_);
    /** Blocks per tick the wave rolls forward. */
    private static final double SPEED = 0.6D;
    private static final float DAMAGE = 4.0F;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    private final Set<UUID> hitEntities = new HashSet<>();

    public WaveEntity(EntityType<? extends WaveEntity> type, Level level) {
        super(type, level);
    }

    public WaveEntity(Level level, LivingEntity owner) {
        this(ACEntityRegistry.WAVE.get(), level);
        setOwner(owner);
        m_146884_(owner.m_20182_());
        m_146922_(owner.m_146908_());
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(LIFESPAN, 10);
        f_19804_.m_135372_(WAVE_SCALE, 1.0F);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity getOwner() {
        if (owner == null && FlightHelper.find(m_9236_(), ownerUUID) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }

    public int getLifespan() {
        return f_19804_.m_135370_(LIFESPAN);
    }

    public void setLifespan(int lifespan) {
        f_19804_.m_135381_(LIFESPAN, lifespan);
    }

    public float getWaveScale() {
        return f_19804_.m_135370_(WAVE_SCALE);
    }

    public void setWaveScale(float scale) {
        f_19804_.m_135381_(WAVE_SCALE, scale);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ > getLifespan()) {
            m_146870_();
            return;
        }
        // Forward along the yaw as living things look: x = -sin(yaw), z = cos(yaw).
        float yaw = (float) Math.toRadians(m_146908_());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        m_20256_(forward.m_82490_(SPEED));
        m_6478_(MoverType.SELF, m_20184_());
        if (!m_9236_().f_46443_) {
            hurtTouched(forward);
        }
    }

    /** Hurts, once each, the living entities inside the wave's box grown to its scale. */
    private void hurtTouched(Vec3 forward) {
        LivingEntity attacker = getOwner();
        float scale = getWaveScale();
        AABB box = m_20191_();
        AABB area = box.m_82377_(box.m_82362_() * (scale - 1.0F) * 0.5D, box.m_82376_() * (scale - 1.0F), box.m_82385_() * (scale - 1.0F) * 0.5D);
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, area,
                e -> FlightHelper.canHit(e, this, attacker) && !hitEntities.contains(e.m_20148_()))) {
            hitEntities.add(target.m_20148_());
            if (target.m_6469_(FlightHelper.source(this, attacker), DAMAGE * scale)) {
                target.m_147240_(0.6D * scale, -forward.f_82479_, -forward.f_82481_);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setLifespan(tag.m_128451_("Lifespan"));
        setWaveScale(tag.m_128457_("WaveScale"));
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifespan", getLifespan());
        tag.m_128350_("WaveScale", getWaveScale());
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
    }
}

// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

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
import net.minecraft.world.phys.Vec3;

/**
 * A spinning peppermint: it circles a centre (spin radius, start angle, spin speed in degrees per tick) or, when
 * straight, flies forward along its yaw; it hurts each living entity it touches once, on its owner's behalf, and
 * is gone after its lifespan.
 */
public class SpinningPeppermintEntity extends Entity {
    private static final EntityDataAccessor<Float> SPIN_RADIUS = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> SPIN_SPEED = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> START_ANGLE = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> LIFESPAN = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> STRAIGHT = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> OWNER_ID = SynchedEntityData.m_135353_(SpinningPeppermintEntity.class, EntityDataSerializers.f_135028_);
    private static final float DAMAGE = 4.0F;

    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Vec3 spinAroundPosition;
    private final Set<UUID> hitEntities = new HashSet<>();

    public SpinningPeppermintEntity(EntityType<? extends SpinningPeppermintEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(SPIN_RADIUS, 1.0F);
        f_19804_.m_135372_(SPIN_SPEED, 10.0F);
        f_19804_.m_135372_(START_ANGLE, 0.0F);
        f_19804_.m_135372_(LIFESPAN, 100);
        f_19804_.m_135372_(STRAIGHT, false);
        f_19804_.m_135372_(OWNER_ID, -1);
    }

    public float getSpinRadius() {
        return f_19804_.m_135370_(SPIN_RADIUS);
    }

    public void setSpinRadius(float radius) {
        f_19804_.m_135381_(SPIN_RADIUS, radius);
    }

    public float getSpinSpeed() {
        return f_19804_.m_135370_(SPIN_SPEED);
    }

    public void setSpinSpeed(float speed) {
        f_19804_.m_135381_(SPIN_SPEED, speed);
    }

    public float getStartAngle() {
        return f_19804_.m_135370_(START_ANGLE);
    }

    public void setStartAngle(float angle) {
        f_19804_.m_135381_(START_ANGLE, angle);
    }

    public int getLifespan() {
        return f_19804_.m_135370_(LIFESPAN);
    }

    public void setLifespan(int lifespan) {
        f_19804_.m_135381_(LIFESPAN, lifespan);
    }

    public boolean isStraight() {
        return f_19804_.m_135370_(STRAIGHT);
    }

    public void setStraight(boolean straight) {
        f_19804_.m_135381_(STRAIGHT, straight);
    }

    public void setSpinAroundPosition(@Nullable Vec3 position) {
        this.spinAroundPosition = position;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        f_19804_.m_135381_(OWNER_ID, owner == null ? -1 : owner.m_19879_());
    }

    @Nullable
    public LivingEntity getOwner() {
        if (owner == null) {
            Entity found = m_9236_().f_46443_ ? m_9236_().m_6815_(f_19804_.m_135370_(OWNER_ID)) : FlightHelper.find(m_9236_(), ownerUUID);
            if (found instanceof LivingEntity living) {
                owner = living;
            }
        }
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ > getLifespan()) {
            m_146870_();
            return;
        }
        if (isStraight()) {
            // Forward along the yaw: (0, 0, -1) turned by -yaw, i.e. (sin yaw, 0, -cos yaw).
            Vec3 forward = new Vec3(0.0D, 0.0D, -1.0D).m_82524_((float) -Math.toRadians(m_146908_()));
            m_20256_(forward.m_82490_(0.1D * getSpinSpeed()));
            m_6478_(MoverType.SELF, m_20184_());
        } else if (spinAroundPosition != null) {
            float angle = getStartAngle() + f_19797_ * getSpinSpeed();
            Vec3 offset = new Vec3(0.0D, 0.0D, getSpinRadius()).m_82524_((float) -Math.toRadians(angle));
            m_146884_(spinAroundPosition.m_82549_(offset));
        }
        if (!m_9236_().f_46443_) {
            LivingEntity attacker = getOwner();
            for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, m_20191_(),
                    e -> FlightHelper.canHit(e, this, attacker) && !hitEntities.contains(e.m_20148_()))) {
                hitEntities.add(target.m_20148_());
                target.m_6469_(FlightHelper.source(this, attacker), DAMAGE);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setSpinRadius(tag.m_128457_("SpinRadius"));
        setSpinSpeed(tag.m_128457_("SpinSpeed"));
        setStartAngle(tag.m_128457_("StartAngle"));
        setLifespan(tag.m_128451_("Lifespan"));
        setStraight(tag.m_128471_("Straight"));
        ownerUUID = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        if (tag.m_128441_("SpinX")) {
            spinAroundPosition = new Vec3(tag.m_128459_("SpinX"), tag.m_128459_("SpinY"), tag.m_128459_("SpinZ"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("SpinRadius", getSpinRadius());
        tag.m_128350_("SpinSpeed", getSpinSpeed());
        tag.m_128350_("StartAngle", getStartAngle());
        tag.m_128405_("Lifespan", getLifespan());
        tag.m_128379_("Straight", isStraight());
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
        if (spinAroundPosition != null) {
            tag.m_128347_("SpinX", spinAroundPosition.f_82479_);
            tag.m_128347_("SpinY", spinAroundPosition.f_82480_);
            tag.m_128347_("SpinZ", spinAroundPosition.f_82481_);
        }
    }
}

/*
 * Extends the energy beam so its origin and angles can be shifted relative to the caster and so it
 * can stop following the caster. Offsets and both detach flags live in synced entity data,
 * defaulting to zero and false, so client copies read the same values. Each m_8119_ call resolves
 * the caster and repositions the beam while it is attached. It then recomputes a 30-block end
 * point and drives the appear timer. After a 20-tick warmup it traces blocks and living entities
 * and spawns particles; only where f_46443_ is false does it deal damage scaled partly by each
 * target's m_21233_.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class FlexibleEnergyBeamEntity extends EnergyBeamEntity {

    /**
     * Angular offsets are held in radians and added to the caster-derived yaw and pitch in
     * updateWithCaster.
     */
    private static final EntityDataAccessor<Float> YAW_OFFSET = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135029_
    );
    private static final EntityDataAccessor<Float> PITCH_OFFSET = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135029_
    );
    /**
     * Forward and sideways offsets are rotated by the caster's f_20885_; the vertical offset is
     * added straight to the spawn height.
     */
    private static final EntityDataAccessor<Float> FORWARD_OFFSET = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135029_
    );
    private static final EntityDataAccessor<Float> SIDE_OFFSET = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135029_
    );
    private static final EntityDataAccessor<Float> VERTICAL_OFFSET = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135029_
    );
    /**
     * Once DETACHED is set, position and angles stay at their last values and the beam outlives
     * its caster; DETACH_ON_ACTIVATION sets DETACHED automatically after the warmup.
     */
    private static final EntityDataAccessor<Boolean> DETACHED = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135035_
    );
    private static final EntityDataAccessor<Boolean> DETACH_ON_ACTIVATION = SynchedEntityData.m_135353_(
            FlexibleEnergyBeamEntity.class,
            EntityDataSerializers.f_135035_
    );

    public FlexibleEnergyBeamEntity(
            EntityType<? extends FlexibleEnergyBeamEntity> type,
            Level level
    ) {
        super(type, level);
    }

    /**
     * Needs a non-null caster, because updateWithCaster and m_19879_ are called on it right here.
     */
    public FlexibleEnergyBeamEntity(
            EntityType<? extends FlexibleEnergyBeamEntity> type,
            Level level,
            LivingEntity caster,
            int duration,
            float baseDamage,
            float maxHealthDamageMultiplier,
            float yawOffsetDegrees,
            float pitchOffsetDegrees
    ) {
        this(type, level);
        this.caster = caster;
        setDuration(duration);
        setDamage(baseDamage);
        setHpDamage(maxHealthDamageMultiplier);
        // Facing offsets are stored before updateWithCaster so the first placement includes them;
        // offsets passed later to setRelativePositionOffset take effect at the next m_8119_ call.
        setFacingOffsetDegrees(yawOffsetDegrees, pitchOffsetDegrees);
        updateWithCaster();
        calculateEndPos();

        // The caster ID is written only when f_46443_ is false. Client instances, which start
        // without a caster, look it up by this ID each tick.
        if (!level.f_46443_) {
            setCasterID(caster.m_19879_());
        }
    }

    public void setFacingOffsetDegrees(float yawOffsetDegrees, float pitchOffsetDegrees) {
        // Multiplies by π/180, so 90 degrees becomes about 1.5708 radians; the getters below
        // multiply by 180/π to convert back.
        setFacingOffsetRadians(
                yawOffsetDegrees * 0.017453292F,
                pitchOffsetDegrees * 0.017453292F
        );
    }

    public void setFacingOffsetRadians(float yawOffsetRadians, float pitchOffsetRadians) {
        f_19804_.m_135381_(YAW_OFFSET, yawOffsetRadians);
        f_19804_.m_135381_(PITCH_OFFSET, pitchOffsetRadians);
    }

    public float getYawOffsetDegrees() {
        return f_19804_.m_135370_(YAW_OFFSET) * 57.295776F;
    }

    public float getPitchOffsetDegrees() {
        return f_19804_.m_135370_(PITCH_OFFSET) * 57.295776F;
    }

    public void setRelativePositionOffset(float forward, float side, float vertical) {
        f_19804_.m_135381_(FORWARD_OFFSET, forward);
        f_19804_.m_135381_(SIDE_OFFSET, side);
        f_19804_.m_135381_(VERTICAL_OFFSET, vertical);
    }

    public void detachFromCaster() {
        // Only this method and detachFromCaster's automatic use in m_8119_ set the flag, and
        // nothing in this class clears it.
        f_19804_.m_135381_(DETACHED, true);
    }

    public boolean isDetachedFromCaster() {
        return f_19804_.m_135370_(DETACHED);
    }

    public void detachFromCasterOnActivation() {
        f_19804_.m_135381_(DETACH_ON_ACTIVATION, true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(YAW_OFFSET, 0.0F);
        f_19804_.m_135372_(PITCH_OFFSET, 0.0F);
        f_19804_.m_135372_(FORWARD_OFFSET, 0.0F);
        f_19804_.m_135372_(SIDE_OFFSET, 0.0F);
        f_19804_.m_135372_(VERTICAL_OFFSET, 0.0F);
        f_19804_.m_135372_(DETACHED, false);
        f_19804_.m_135372_(DETACH_ON_ACTIVATION, false);
    }

    @Override
    public void m_8119_() {
        // m_6075_ is called instead of super.m_8119_, so the parent's own m_8119_ body does not
        // run and this method replaces it entirely.
        m_6075_();

        // A duration of 0 or less disables the cap; with a duration of 60 the beam is removed once
        // f_19797_ reaches 60.
        if (getDuration() > 0 && f_19797_ >= getDuration()) {
            m_146870_();
            return;
        }

        // Client copies start without a caster and resolve it from the synced caster ID; until
        // that entity is known, the client returns early each call.
        if (caster == null && m_9236_().f_46443_) {
            Entity entity = m_9236_().m_6815_(getCasterID());
            if (entity instanceof LivingEntity livingEntity) {
                caster = livingEntity;
            }
        }

        if (caster == null && m_9236_().f_46443_) {
            return;
        }

        // A missing caster removes the beam, while a caster failing m_6084_ removes it only while
        // the beam is attached.
        if (caster == null || (!isDetachedFromCaster() && !caster.m_6084_())) {
            m_146870_();
            return;
        }

        if (!isDetachedFromCaster()) {
            updateWithCaster();
            // With DETACH_ON_ACTIVATION set, the beam follows the caster through f_19797_ 21 and
            // detaches at the end of that call, so from the next call on it keeps its last
            // position and angles.
            if (f_19804_.m_135370_(DETACH_ON_ACTIVATION) && f_19797_ > 20) {
                detachFromCaster();
            }
        }

        calculateEndPos();

        // The timer rises only while on is true and the warmup has passed, and falls otherwise;
        // once on is false and the timer reaches 0, the beam is removed below.
        if (on && f_19797_ > 20) {
            appear.increaseTimer();
        } else {
            appear.decreaseTimer();
        }

        if (!on && appear.getTimer() == 0) {
            m_146870_();
            return;
        }

        // The values from the previous call are copied into the prev fields before being
        // overwritten, so both the old and the new state are held.
        prevCollidePosX = collidePosX;
        prevCollidePosY = collidePosY;
        prevCollidePosZ = collidePosZ;
        prevYaw = renderYaw;
        prevPitch = renderPitch;

        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        renderYaw = getYaw();
        renderPitch = getPitch();

        // The beam only fires after a 20 tick warmup.
        if (f_19797_ <= 20) {
            return;
        }

        // Particles and the trace run on both sides; the trace sets collidePos and blockSide,
        // which spawnImpactParticles reads right after.
        Vec3 start = m_20182_();
        Vec3 end = new Vec3(endPosX, endPosY, endPosZ);
        spawnSpiralParticles(start, end);
        List<LivingEntity> hitEntities = raytraceLivingEntities(start, end);

        if (blockSide != null) {
            spawnImpactParticles();
        }

        if (m_9236_().f_46443_) {
            return;
        }

        for (LivingEntity target : hitEntities) {
            if (target == caster || caster.m_7307_(target)) {
                continue;
            }

            // For example, a base damage of 10, a getHpDamage() of 0.05 and an m_21233_ of 200
            // give 10 + 10 = 20.
            boolean damaged = target.m_6469_(
                    ModDamageTypes.causeEnergyBeamDamage(this, caster),
                    getDamage() + target.m_21233_() * getHpDamage()
            );

            // Only hits that m_6469_ accepted reach m_20254_, and only when getFire() is true.
            if (damaged && getFire()) {
                target.m_20254_(2);
            }
        }
    }

    private void updateWithCaster() {
        // The base point uses caster.f_20883_, while the offsets below use caster.f_20885_, so the
        // two angles can differ.
        float bodyYawRadians = caster.f_20883_ * 0.017453292F;
        // With f_20883_ at 0, sin is 0 and cos is 1, so the base point is x + 0.5 and z + 1.0.
        double spawnX = caster.m_20185_()
                - Mth.m_14031_(bodyYawRadians) + 0.5;
        double spawnZ = caster.m_20189_()
                + Mth.m_14089_(bodyYawRadians) - 0.5 * Mth.m_14031_(bodyYawRadians);

        // Apply the forward and sideways offsets relative to the caster's head direction.
        float headYawRadians = caster.f_20885_ * 0.017453292F;
        float forward = f_19804_.m_135370_(FORWARD_OFFSET);
        float side = f_19804_.m_135370_(SIDE_OFFSET);

        // With f_20885_ at 0, a forward value of 2 and a side value of 1, the point moves +1 on x
        // and +2 on z.
        spawnX += -Mth.m_14031_(headYawRadians) * forward
                + Mth.m_14089_(headYawRadians) * side;
        spawnZ += Mth.m_14089_(headYawRadians) * forward
                + Mth.m_14031_(headYawRadians) * side;

        // With f_20885_ at 0 the stored yaw is π/2, so calculateEndPos, which uses cos for x and
        // sin for z, aims the beam along +z, the same direction the forward offset moves it.
        setYaw((caster.f_20885_ + 90.0F) * 0.017453292F
                + f_19804_.m_135370_(YAW_OFFSET));
        // The negation makes a positive stored pitch raise endPosY.
        setPitch(-caster.m_146909_() * 0.017453292F
                + f_19804_.m_135370_(PITCH_OFFSET));
        m_6034_(
                spawnX,
                caster.m_20186_() + 1.0 + f_19804_.m_135370_(VERTICAL_OFFSET),
                spawnZ
        );
    }

    private void calculateEndPos() {
        // The end point lies 30 units from the current position along the stored radians; yaw 0
        // and pitch 0 put it 30 along +x.
        endPosX = m_20185_() + 30.0 * Math.cos(getYaw()) * Math.cos(getPitch());
        endPosZ = m_20189_() + 30.0 * Math.sin(getYaw()) * Math.cos(getPitch());
        endPosY = m_20186_() + 30.0 * Math.sin(getPitch());
    }

    private List<LivingEntity> raytraceLivingEntities(Vec3 start, Vec3 end) {
        // Blocks are traced by their collision shapes with fluids ignored; a block hit shortens
        // the segment used for entity checks and records the hit face.
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        Vec3 collision = end;
        if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
            collision = blockHit.m_82450_();
            collidePosX = collision.f_82479_;
            collidePosY = collision.f_82480_;
            collidePosZ = collision.f_82481_;
            blockSide = blockHit.m_82434_();
        } else {
            // Without a block hit the segment runs to the full end point, and the null blockSide
            // suppresses impact particles.
            collidePosX = end.f_82479_;
            collidePosY = end.f_82480_;
            collidePosZ = end.f_82481_;
            blockSide = null;
        }

        // The box from start to collision point, grown by 1.0, only narrows the entity query; the
        // per-entity test below decides hits.
        AABB searchArea = new AABB(
                Math.min(start.f_82479_, collision.f_82479_),
                Math.min(start.f_82480_, collision.f_82480_),
                Math.min(start.f_82481_, collision.f_82481_),
                Math.max(start.f_82479_, collision.f_82479_),
                Math.max(start.f_82480_, collision.f_82480_),
                Math.max(start.f_82481_, collision.f_82481_)
        ).m_82400_(1.0);

        List<LivingEntity> hitEntities = new ArrayList<>();
        for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, searchArea)) {
            if (entity == caster) {
                continue;
            }

            // Hitboxes grow by the entity's m_6143_ plus 0.5, and an entity whose grown box
            // contains the start also counts, even without a segment intersection.
            float padding = entity.m_6143_() + 0.5F;
            AABB hitBox = entity.m_20191_().m_82400_(padding);
            Optional<Vec3> hit = hitBox.m_82371_(start, collision);

            if (hitBox.m_82390_(start) || hit.isPresent()) {
                hitEntities.add(entity);
            }
        }

        return hitEntities;
    }

    private void spawnSpiralParticles(Vec3 start, Vec3 end) {
        Vec3 direction = end.m_82546_(start).m_82541_();
        double distance = start.m_82554_(end);

        // One particle every 0.2 along the beam, so a 30-long beam gives about 150. The angle
        // always makes 20 full turns over the whole length, and the 0.7 radius is applied on x and
        // y only, whatever the beam's direction.
        for (double travelled = 0.0; travelled < distance; travelled += 0.2) {
            Vec3 center = start.m_82549_(direction.m_82490_(travelled));
            double angle = travelled / distance
                    * ((float) Math.PI * 2.0F)
                    * 20.0;

            m_9236_().m_7106_(
                    ModParticles.BEAM.get(),
                    center.f_82479_ + 0.7 * Math.cos(angle),
                    center.f_82480_ + 0.7 * Math.sin(angle),
                    center.f_82481_,
                    0.0,
                    0.0,
                    0.0
            );
        }
    }

    private void spawnImpactParticles() {
        // Five particles per call at the collision point, with random horizontal directions at
        // speed 1.5 and an upward speed of up to 0.8 in the last three arguments.
        for (int i = 0; i < 5; i++) {
            float angle = f_19796_.m_188501_() * ((float) Math.PI * 2.0F);
            m_9236_().m_7106_(
                    ModParticles.BEAM.get(),
                    collidePosX,
                    collidePosY + 0.1,
                    collidePosZ,
                    1.5F * Mth.m_14089_(angle),
                    f_19796_.m_188501_() * 0.8F,
                    1.5F * Mth.m_14031_(angle)
            );
        }
    }
}

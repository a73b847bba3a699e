/*
 * Makes a spinning peppermint into a server-driven hazard that ignores blocks and gravity and
 * damages the living entities its box sweeps through. On each server tick it runs the base update,
 * counts down its own lifetime, grows the spiral radius while a spiral is active, and then either
 * moves straight along its yaw or places itself on the orbit around orbitCenter. The orbit point
 * comes from the start angle plus the tick count times spin speed and direction, taken at the
 * current spin radius. configure should be called before spawning, since a remaining lifetime of 0
 * removes the prop on its first server tick. Orbiting also needs setOrbitCenter or a spiral start.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Alex's Caves spinning peppermint that orbits or spirals around a point and hurts entities it passes through. */
public class MutantSpinningPeppermintEntity extends SpinningPeppermintEntity {

    /**
     * Centre of the circular path; while it is null, orbit mode leaves the prop where it is.
     * setOrbitCenter also passes it to the parent's spin position.
     */
    @Nullable
    private Vec3 orbitCenter;
    /**
     * Separate from the parent's lifespan; it counts down on the server and removes the prop when
     * it reaches zero, so a lifetime of 40 gives 39 ticks of movement.
     */
    private int remainingLifetime;
    private float damage;
    /**
     * Extra reach in blocks, used both to widen the search area and as the minimum per-target
     * contact margin.
     */
    private float hitRange;
    /**
     * Always 1 or -1, and it multiplies the angular step, so -1 orbits the other way.
     */
    private float spinDirection = 1.0F;
    /**
     * True only while the spiral radius is still growing toward spiralTargetRadius.
     */
    private boolean expandingSpiral;
    private float spiralTargetRadius;
    private float spiralRadiusGrowth;

    public MutantSpinningPeppermintEntity(EntityType<? extends MutantSpinningPeppermintEntity> type, Level level) {
        super(type, level);
        // Moves freely through blocks and ignores gravity.
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    // Block collisions are always ignored while moving.
    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        this.f_19794_ = true;
        super.m_6478_(type, movement);
    }

    protected void m_20101_() {
        // Blocks the prop passes through have no effect on it.
    }

    public boolean m_6090_() {
        return true;
    }

    public boolean m_6063_() {
        return false;
    }

    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    /**
     * Lifetime feeds both the parent's lifespan and the countdown that actually removes the prop
     * on the server.
     */
    public void configure(float radius, float spinSpeed, float startAngle, int lifetime, float damage, float hitRange) {
        this.setSpinRadius(radius);
        this.setSpinSpeed(spinSpeed);
        this.setStartAngle(startAngle);
        this.setLifespan(lifetime);
        this.remainingLifetime = lifetime;
        this.damage = damage;
        this.hitRange = hitRange;
    }

    public void configure(float radius, float spinSpeed, float startAngle, int lifetime, float damage,
            float hitRange, float spinDirection) {
        configure(radius, spinSpeed, startAngle, lifetime, damage, hitRange);
        this.setSpinDirection(spinDirection);
    }

    public void setSpinDirection(float spinDirection) {
        // Any negative value becomes -1, and anything else, zero included, becomes 1.
        this.spinDirection = spinDirection < 0.0F ? -1.0F : 1.0F;
    }

    public float getSpinDirection() {
        return spinDirection;
    }

    public void setOrbitCenter(Vec3 orbitCenter) {
        this.orbitCenter = orbitCenter;
        this.setSpinAroundPosition(orbitCenter);
    }

    /**
     * Starts an outward spiral around the current owner, growing the orbit radius from zero to
     * the target radius. Does nothing without an owner.
     */
    public void startSpiralFromCaster(float targetRadius, float radiusGrowthPerTick) {
        LivingEntity caster = this.getOwner();
        if (caster == null) {
            return;
        }
        startSpiralFromCaster(caster, targetRadius, radiusGrowthPerTick);
    }

    /** Makes the given caster the owner and spirals outward from its position. */
    public void startSpiralFromCaster(LivingEntity caster, float targetRadius, float radiusGrowthPerTick) {
        // The caster becomes the owner, which hurtEntities needs, because without an owner the
        // prop deals no damage.
        this.setOwner(caster);
        this.setOrbitCenter(caster.m_20182_());
        // Start at the caster's position.
        this.m_146884_(caster.m_20182_());
        this.setSpinRadius(0.0F);
        this.spiralTargetRadius = Math.max(0.0F, targetRadius);
        this.spiralRadiusGrowth = Math.max(0.0F, radiusGrowthPerTick);
        // A target or growth of zero skips the spiral and leaves the radius at 0, so the prop
        // orbits on the centre point itself.
        this.expandingSpiral = this.spiralTargetRadius > 0.0F && this.spiralRadiusGrowth > 0.0F;
    }

    private void updateSpiral() {
        if (!this.expandingSpiral) {
            return;
        }
        LivingEntity caster = this.getOwner();
        if (caster != null) {
            // The centre follows the caster only while the spiral expands; after the target radius
            // is reached it stays at the last recorded position.
            this.setOrbitCenter(caster.m_20182_());
        }
        // The radius grows by a fixed step and is capped at the target: a target of 5 with growth
        // 2 gives 2, 4 and then 5, which ends the spiral.
        float radius = Math.min(this.spiralTargetRadius, this.getSpinRadius() + this.spiralRadiusGrowth);
        this.setSpinRadius(radius);
        if (radius >= this.spiralTargetRadius) {
            this.expandingSpiral = false;
        }
    }

    public float getDespawnTime(float partialTicks) {
        // Reports the full lifespan as the despawn time.
        return this.getLifespan();
    }

    @Override
    public void m_8119_() {
        this.f_19794_ = true;
        this.m_20242_(true);
        // Clients only run the parent tick; lifetime, movement and damage are handled on the
        // server.
        if (this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }

        // The base update may remove the prop, and in that case the tick ends early.
        this.m_6075_();
        if (this.m_213877_()) {
            return;
        }
        if (--this.remainingLifetime <= 0) {
            this.m_146870_();
            return;
        }

        this.updateSpiral();
        if (isStraight()) {
            AABB previousBox = this.m_20191_();
            // Straight mode adds 0.01 times the spin speed along the facing to the current
            // velocity on every tick; for example, a spin speed of 10 adds 0.1 blocks per tick.
            Vec3 velocity = new Vec3(0.0D, 0.0D, -0.01D * this.getSpinSpeed())
                    .m_82524_((float) -Math.toRadians(this.m_146908_()));
            this.m_20256_(this.m_20184_().m_82549_(velocity));
            this.m_6478_(MoverType.SELF, this.m_20184_());
            this.hurtEntities(previousBox);
        } else {
            this.updateOrbitPosition();
        }
    }

    /** Moves the prop to its current point on the orbit and hurts entities along the way. */
    public void updateOrbitPosition() {
        if (orbitCenter == null || isStraight()) {
            return;
        }

        // Angle in degrees from the tick count: start 90, speed 6 and direction -1 give 90 - 6t,
        // which is 60 at tick 5.
        float angle = getStartAngle() + this.f_19797_ * getSpinSpeed() * spinDirection;
        // A vector of length spinRadius along +Z is turned about the vertical axis by that angle,
        // giving the offset from the centre.
        Vec3 offset = new Vec3(0.0D, 0.0D, this.getSpinRadius()).m_82524_((float) -Math.toRadians(angle));
        Vec3 destination = orbitCenter.m_82549_(offset);
        AABB previousBox = this.m_20191_();
        // Moves by the difference so the old and new boxes mark out a sweep, then clears the
        // velocity so no motion carries into the next tick.
        this.m_6478_(MoverType.SELF, destination.m_82546_(this.m_20182_()));
        this.m_20256_(Vec3.f_82478_);
        if (!this.m_9236_().f_46443_) {
            this.hurtEntities(previousBox);
        }
    }

    private void hurtEntities(AABB previousBox) {
        LivingEntity owner = this.getOwner();
        // Damage needs the owner as the attacker, so nothing is hurt without one.
        if (owner == null) {
            return;
        }

        AABB currentBox = this.m_20191_();
        Vec3 start = previousBox.m_82399_();
        Vec3 end = currentBox.m_82399_();
        DamageSource source = this.m_269291_().m_269299_(this, owner);
        // Searches the union of the old and new boxes grown by hitRange and leaves out dead
        // entities, spectators, the owner and whatever the owner counts as allied. No record of
        // earlier hits is kept, so a target can be hit again on later ticks.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class,
                previousBox.m_82367_(currentBox).m_82400_(this.hitRange), entity -> entity.m_6084_() && !entity.m_5833_()
                        && entity != owner && !owner.m_7307_(entity));

        for (LivingEntity target : targets) {
            // Grown by half the prop's size, or by the hit range where that is larger, so the
            // center-to-center segment stands in for the box sweep.
            AABB contactBox = target.m_20191_().m_82377_(Math.max(currentBox.m_82362_() * 0.5D, this.hitRange),
                    Math.max(currentBox.m_82376_() * 0.5D, this.hitRange), Math.max(currentBox.m_82385_() * 0.5D, this.hitRange));
            // Counts as a hit when either end lies inside the grown box or the segment crosses it,
            // so a prop that stays inside a target still hurts it.
            if (!contactBox.m_82390_(start) && !contactBox.m_82390_(end) && contactBox.m_82371_(start, end).isEmpty()) {
                continue;
            }
            if (target.m_6469_(source, this.damage)) {
                // Knockback of strength 0.3, directed by the horizontal offset between the prop
                // and the target, applied only when the damage was accepted.
                target.m_147240_(0.3F, this.m_20185_() - target.m_20185_(), this.m_20189_() - target.m_20189_());
            }
        }
    }
}

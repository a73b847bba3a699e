/*
 * Drives a magnetic weapon on the server as a straight-line projectile toward its controlling
 * Mutant, aimed at a height offset above the Mutant's position. On each server tick it checks the
 * controller, the lifetime and contact with the boss, sets a velocity capped at flightSpeed, lets
 * the parent tick move it, and then sweeps the path it just covered to damage living entities,
 * once each. It is removed when it touches or enters the boss, reaches its destination, collides,
 * runs out of lifetime or loses its controller. Without configureFlight the lifetime is 0, so the
 * weapon is removed on its first server tick.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Alex's Caves magnetic weapon that the Mutant flies in a straight line toward its own body,
 * hurting entities it crosses on the way and vanishing once it reaches the boss.
 */
public class MutantMagneticWeaponEntity extends MagneticWeaponEntity {
    /**
     * Fraction of the weapon's width and height added on each side of a target's box, so a segment
     * between box centres can stand in for the weapon's whole box.
     */
    public static final float COLLISION_RADIUS = 0.5F;
    /**
     * Slack for touchesBoss, so boxes that only share a face, give or take rounding, still count
     * as touching.
     */
    private static final double CONTACT_EPSILON = 1.0E-7D;

    /**
     * UUIDs of entities already damaged during this flight; the set is not saved, so it is empty
     * after a reload.
     */
    private final Set<UUID> hitEntities = new HashSet<>();
    private float attackDamage;
    private double flightSpeed;
    private double targetHeight;
    /**
     * Counts down once per server tick, and the weapon is removed on the tick it drops below zero,
     * so a lifetime of 3 allows three full ticks.
     */
    private int remainingLifetime;

    public MutantMagneticWeaponEntity(EntityType<? extends MutantMagneticWeaponEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_146915_(true);
    }

    public void setMutantController(MutantEntity mutant) {
        this.setControllerUUID(mutant.m_20148_());
    }

    @Nullable
    public MutantEntity getMutantController() {
        return this.getController() instanceof MutantEntity mutant ? mutant : null;
    }

    public void configureFlight(double flightSpeed, float attackDamage, double targetHeight, int lifetime) {
        // Speed is floored at 0.01 so each step moves the weapon at least a little, and lifetime
        // is floored at 1 tick.
        this.flightSpeed = Math.max(0.01D, flightSpeed);
        this.attackDamage = attackDamage;
        this.targetHeight = targetHeight;
        this.remainingLifetime = Math.max(1, lifetime);
    }

    @Override
    public void m_8119_() {
        // Clients only run the parent tick; all flight control and damage happen on the server.
        if (this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }

        MutantEntity mutant = this.getMutantController();
        if (mutant == null || !mutant.m_6084_() || --this.remainingLifetime < 0) {
            this.m_146870_();
            return;
        }

        // Taken before the move, from the boss's current box grown by half the weapon's size, and
        // used afterward to find where this tick's path enters the boss.
        AABB bossContactBox = mutant.m_20191_().m_82377_(this.m_20205_() * COLLISION_RADIUS,
                this.m_20206_() * COLLISION_RADIUS, this.m_20205_() * COLLISION_RADIUS);
        if (this.touchesBoss(mutant)) {
            this.m_146870_();
            return;
        }

        // Fly straight toward the boss body, at most flightSpeed blocks per tick.
        Vec3 destination = mutant.m_20182_().m_82520_(0.0D, this.targetHeight, 0.0D);
        Vec3 direction = destination.m_82546_(this.m_20182_());
        double distance = direction.m_82553_();
        if (distance < 1.0E-4D) {
            this.m_146870_();
            return;
        }

        // Scales the offset to a length of min(flightSpeed, distance): at speed 1.5 a destination
        // 6 blocks away gives a 1.5-block step, and one 0.9 blocks away gives a 0.9-block step
        // that lands exactly on it.
        Vec3 velocity = direction.m_82490_(Math.min(this.flightSpeed, distance) / distance);
        this.m_20256_(velocity);
        this.f_19812_ = true;
        // Yaw and pitch are worked out from the velocity, so the weapon faces the way it travels.
        this.m_146922_((float) -Math.toDegrees(Math.atan2(velocity.f_82479_, velocity.f_82481_)));
        this.m_146926_((float) -Math.toDegrees(Math.atan2(velocity.f_82480_, velocity.m_165924_())));

        // Box from before the parent moves the weapon; its centre is the start of the swept
        // segment.
        AABB previousBox = this.m_20191_();
        super.m_8119_();
        if (this.m_213877_()) {
            return;
        }

        Vec3 end = this.m_20191_().m_82399_();
        // Only hurt entities along the path up to the point where it meets the boss.
        Optional<Vec3> bossContact = bossContactBox.m_82371_(previousBox.m_82399_(), end);
        this.hurtCrossedEntities(mutant, previousBox, bossContact.orElse(end));
        // distance <= flightSpeed means this step was meant to reach the destination, so the
        // weapon is removed even if it never touched the boss box.
        if (bossContact.isPresent() || this.touchesBoss(mutant) || distance <= this.flightSpeed
                || this.f_19862_ || this.f_19863_) {
            this.m_146870_();
        }
    }

    private boolean touchesBoss(MutantEntity mutant) {
        AABB weaponBox = this.m_20191_();
        AABB bossBox = mutant.m_20191_();
        // Inclusive overlap test on all three axes, with each side widened by CONTACT_EPSILON.
        return weaponBox.f_82291_ >= bossBox.f_82288_ - CONTACT_EPSILON && weaponBox.f_82288_ <= bossBox.f_82291_ + CONTACT_EPSILON
                && weaponBox.f_82292_ >= bossBox.f_82289_ - CONTACT_EPSILON && weaponBox.f_82289_ <= bossBox.f_82292_ + CONTACT_EPSILON
                && weaponBox.f_82293_ >= bossBox.f_82290_ - CONTACT_EPSILON && weaponBox.f_82290_ <= bossBox.f_82293_ + CONTACT_EPSILON;
    }

    private void hurtCrossedEntities(MutantEntity mutant, AABB previousBox, Vec3 end) {
        Vec3 start = previousBox.m_82399_();
        // Stretches the old box along the movement, so the search covers the whole sweep and not
        // just the end point.
        AABB searchArea = previousBox.m_82369_(end.m_82546_(start));
        // Leaves out the boss, anything allied with it in either direction, spectators, dead
        // entities and entities already hit.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, searchArea,
                entity -> entity.m_6084_() && !entity.m_5833_() && entity != mutant
                        && !mutant.m_7307_(entity) && !entity.m_7307_(mutant)
                        && !this.hitEntities.contains(entity.m_20148_()));

        for (LivingEntity target : targets) {
            AABB contactBox = target.m_20191_().m_82377_(this.m_20205_() * COLLISION_RADIUS,
                    this.m_20206_() * COLLISION_RADIUS, this.m_20205_() * COLLISION_RADIUS);
            // Skips a target unless the segment starts inside its grown box or crosses it.
            if (!contactBox.m_82390_(start) && contactBox.m_82371_(start, end).isEmpty()) {
                continue;
            }

            // Remember entities that were actually damaged so each is hit only once per flight.
            if (target.m_6469_(mutant.m_269291_().m_269333_(mutant), this.attackDamage)) {
                this.hitEntities.add(target.m_20148_());
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("FlightSpeed", this.flightSpeed);
        tag.m_128350_("AttackDamage", this.attackDamage);
        tag.m_128347_("TargetHeight", this.targetHeight);
        tag.m_128405_("RemainingLifetime", this.remainingLifetime);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Speed is floored again on load, but lifetime is read as stored, so a saved value of 0 or
        // less ends the flight on the next tick.
        this.flightSpeed = Math.max(0.01D, tag.m_128459_("FlightSpeed"));
        this.attackDamage = tag.m_128457_("AttackDamage");
        this.targetHeight = tag.m_128459_("TargetHeight");
        this.remainingLifetime = tag.m_128451_("RemainingLifetime");
    }
}

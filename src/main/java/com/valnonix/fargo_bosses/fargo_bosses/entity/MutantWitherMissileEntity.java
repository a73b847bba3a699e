/*
 * Forces the homing missile's velocity for its first launchDuration ticks, setting it after each
 * parent tick to the normalized launch direction times launchSpeed; after that the velocity is
 * whatever the parent tick leaves.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A wither homing missile that keeps a fixed launch direction and speed for its first ticks. */
public class MutantWitherMissileEntity extends Wither_Homing_Missile_Entity {
    private final Vec3 launchDirection;
    private final double launchSpeed;
    private final int launchDuration;

    private int launchTicks;

    public MutantWitherMissileEntity(LivingEntity owner, Vec3 direction, Level level, float damage, LivingEntity target,
            double launchSpeed, int launchDuration) {
        super(owner, direction, level, damage, target);
        this.launchDirection = direction.m_82541_();
        this.launchSpeed = launchSpeed;
        this.launchDuration = launchDuration;
        this.m_20256_(this.launchDirection.m_82490_(launchSpeed));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // launchTicks is compared before it is incremented, so a launchDuration of 3 forces the
        // launch velocity on ticks 1 to 3 only, and 0 never forces it after spawning.
        if (!this.m_213877_() && launchTicks++ < launchDuration) {
            this.m_20256_(launchDirection.m_82490_(launchSpeed));
        }
    }
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Cataclysm laser beam that ignores block hits and can have its speed reset after spawning.
 */
public class MutantLaserBeamEntity extends Laser_Beam_Entity {
    private static final int BLOCK_HIT_PARTICLE_COUNT = 4;

    public MutantLaserBeamEntity(EntityType<? extends MutantLaserBeamEntity> type, Level level) {
        super(type, level);
    }

    public MutantLaserBeamEntity(EntityType<? extends MutantLaserBeamEntity> type, LivingEntity owner, double x, double y, double z, Vec3 direction, float damage, Level level) {
        super(type, owner, x, y, z, direction, damage, level);
    }

    /**
     * Rescales the beam's current motion to the given speed, keeping its direction.
     * Does nothing while the beam is (almost) standing still.
     */
    public void setInitialSpeed(double initialSpeed) {
        Vec3 motion = this.m_20184_();
        // The squared-length threshold of 1.0E-4 leaves speeds below 0.01 blocks per tick
        // untouched, because a near-zero vector has no stable direction to normalize.
        if (motion.m_82556_() > 1.0E-4D) {
            this.m_20256_(motion.m_82541_().m_82490_(initialSpeed));
            // Flags the changed motion so the new speed is sent on.
            this.f_19812_ = true;
        }
    }

    protected void m_8060_(BlockHitResult result) {
        // Block hits are ignored.
    }
}

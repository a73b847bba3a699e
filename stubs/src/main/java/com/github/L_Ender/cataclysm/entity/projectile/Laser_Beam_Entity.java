// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A laser bolt flying straight from its start along its direction, speeding up each tick (by a tenth, up to
 * {@link #MAX_SPEED}), hurting the first thing it meets; a block stops it.
 */
public class Laser_Beam_Entity extends StandInProjectile {
    private static final double MAX_SPEED = 2.0D;

    public Laser_Beam_Entity(EntityType<? extends Laser_Beam_Entity> type, Level level) {
        super(type, level);
    }

    public Laser_Beam_Entity(EntityType<? extends Laser_Beam_Entity> type, LivingEntity owner, double x, double y, double z,
            Vec3 direction, float damage, Level level) {
        this(type, level);
        this.damage = damage;
        launch(owner, direction, 1.0D);
        m_6034_(x, y, z);
    }

    @Override
    protected void steer() {
        Vec3 motion = m_20184_();
        double speed = motion.m_82553_();
        if (speed > 1.0E-6D && speed < MAX_SPEED) {
            m_20256_(motion.m_82490_(Math.min(MAX_SPEED, speed * 1.1D) / speed));
        }
    }
}

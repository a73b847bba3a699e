// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInProjectile;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A spear of water that flies straight along its direction, speeding up by its acceleration, and hurts what it meets. */
public class Water_Spear_Entity extends StandInProjectile {
    private static final double MAX_SPEED = 3.0D;
    private float acceleration = 1.0F;

    public Water_Spear_Entity(EntityType<? extends Water_Spear_Entity> type, Level level) {
        super(type, level);
    }

    public Water_Spear_Entity(LivingEntity owner, Vec3 direction, Level level, float damage, float acceleration) {
        this(ModEntities.WATER_SPEAR.get(), level);
        this.damage = damage;
        this.acceleration = acceleration;
        launch(owner, direction, 0.3D * acceleration);
    }

    @Override
    protected void steer() {
        Vec3 motion = m_20184_();
        double speed = motion.m_82553_();
        if (speed > 1.0E-4D && speed < MAX_SPEED) {
            m_20256_(motion.m_82490_(Math.min(MAX_SPEED, speed + 0.1D * acceleration) / speed));
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        acceleration = tag.m_128457_("Acceleration");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Acceleration", acceleration);
    }
}

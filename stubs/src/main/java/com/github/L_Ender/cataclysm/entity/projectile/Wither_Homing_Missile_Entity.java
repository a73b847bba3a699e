// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.entity.StandInProjectile;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A missile that turns toward its target each tick (harder as it ages), keeping its speed (at least {@link #MIN_SPEED}); it hurts the
 * entity it meets and ends on what it meets.
 */
public class Wither_Homing_Missile_Entity extends StandInProjectile {
    private static final double MIN_SPEED = 0.5D;
    private static final double TURN = 0.15D;
    @Nullable
    private LivingEntity target;

    public Wither_Homing_Missile_Entity(EntityType<? extends Wither_Homing_Missile_Entity> type, Level level) {
        super(type, level);
    }

    public Wither_Homing_Missile_Entity(LivingEntity owner, Vec3 direction, Level level, float damage, LivingEntity target) {
        this(ModEntities.WITHER_HOMING_MISSILE.get(), level);
        this.damage = damage;
        this.target = target;
        this.life = 200;
        launch(owner, direction, MIN_SPEED);
    }

    @Override
    protected void steer() {
        if (target == null || !target.m_6084_()) {
            return;
        }
        Vec3 motion = m_20184_();
        double speed = Math.max(MIN_SPEED, motion.m_82553_());
        Vec3 wanted = target.m_20191_().m_82399_().m_82546_(m_20182_()).m_82541_().m_82490_(speed);
        // Turns harder as it ages, so it cannot circle its target for ever.
        m_20256_(motion.m_165921_(wanted, Math.min(1.0D, TURN + f_19797_ * 0.01D)).m_82541_().m_82490_(speed));
    }
}

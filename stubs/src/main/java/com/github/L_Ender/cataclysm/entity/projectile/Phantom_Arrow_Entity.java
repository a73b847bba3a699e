// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/** A phantom arrow: an arrow without gravity that flies straight and vanishes when it lands (or after 200 ticks). */
public class Phantom_Arrow_Entity extends AbstractArrow {
    public Phantom_Arrow_Entity(EntityType<? extends Phantom_Arrow_Entity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public Phantom_Arrow_Entity(Level level, LivingEntity shooter) {
        this(ModEntities.PHANTOM_ARROW.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && (f_36703_ || f_19797_ > 200)) {
            m_146870_();
        }
    }
}

// Stand-in for com.github.L_Ender.cataclysm.entity.StandInProjectile (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Common flight of the mod's projectiles: each tick it steers, meets what lies along its motion (onHit), moves by
 * its motion, falls by its gravity, and is discarded after its life. A hit living entity is hurt on the owner's
 * behalf and ends the flight; so does a block.
 */
public abstract class StandInProjectile extends Projectile {
    protected float damage;
    protected int life = 100;

    protected StandInProjectile(EntityType<? extends StandInProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at the owner's eye, flying along the direction (if any) at that speed. */
    protected void launch(LivingEntity owner, @Nullable Vec3 direction, double speed) {
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
        if (direction != null) {
            m_20256_(direction.m_82541_().m_82490_(speed));
        }
    }

    protected double gravity() {
        return 0.0D;
    }

    /** Changes the motion before this tick's move. */
    protected void steer() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        steer();
        HitResult hit = StandInHits.trace(this);
        if (hit != null && !m_9236_().f_46443_) {
            m_6532_(hit);
        }
        if (m_213877_()) {
            return;
        }
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        if (gravity() != 0.0D) {
            m_20256_(motion.m_82520_(0.0D, -gravity(), 0.0D));
        }
        if (f_19797_ > life && !m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_() instanceof LivingEntity target) {
            StandInHits.hurt(target, this, m_19749_(), damage);
        }
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        damage = tag.m_128457_("Damage");
        life = tag.m_128451_("Life");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", damage);
        tag.m_128405_("Life", life);
    }
}

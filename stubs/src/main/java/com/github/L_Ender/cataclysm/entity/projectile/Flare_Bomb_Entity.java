// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A thrown fire bomb: it falls as it flies, burns the entity it hits, and on impact bursts into a small fiery blast. */
public class Flare_Bomb_Entity extends StandInProjectile {
    private static final float DAMAGE = 6.0F;

    public Flare_Bomb_Entity(EntityType<? extends Flare_Bomb_Entity> type, Level level) {
        super(type, level);
        this.damage = DAMAGE;
    }

    public Flare_Bomb_Entity(EntityType<? extends Flare_Bomb_Entity> type, Level level, LivingEntity thrower) {
        this(type, level);
        launch(thrower, null, 0.0D);
    }

    @Override
    protected double gravity() {
        return 0.03D;
    }

    /** The hit entity burns; anywhere else the bomb bursts, hurting what is near. */
    @Override
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else {
            StandInHits.blast(this, m_19749_(), 2.0D, damage);
        }
        m_146870_();
    }

    /** Hurts and ignites the hit entity; the bomb stays until its onHit ends it. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_() instanceof LivingEntity target && StandInHits.hurt(target, this, m_19749_(), damage)) {
            target.m_20254_(5);
        }
    }
}

/*
 * Extends ExtinctionSpearEntity so that, on the server, the first m_8119_ after f_36703_ becomes
 * true runs a TephraExplosion of radius 5 with block interaction KEEP. It then clears fire blocks
 * in a cube around the spear and calls m_146870_. The exploded flag limits this to one run per
 * entity.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.util.TephraExplosion;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;

public class MutantExtinctionSpearEntity extends ExtinctionSpearEntity {
    private static final float EXPLOSION_RADIUS = 5F;
    private static final int FIRE_CLEAR_RADIUS = 7;

    /**
     * Guards the explosion so it runs only once, even if a later call arrives before removal takes
     * effect.
     */
    private boolean exploded;

    public MutantExtinctionSpearEntity(EntityType<? extends MutantExtinctionSpearEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // super.m_8119_ runs first, so the check sees state after the parent's update; m_213877_
        // skips an entity that is already removed.
        if (!m_9236_().f_46443_ && f_36703_ && !exploded && !m_213877_()) {
            exploded = true;
            TephraExplosion explosion = new TephraExplosion(
                    m_9236_(),
                    m_19749_(),
                    m_20185_(),
                    m_20227_(0.5D),
                    m_20189_(),
                    EXPLOSION_RADIUS,
                    Explosion.BlockInteraction.KEEP);
            explosion.explode();
            explosion.finalizeExplosion(true);
            clearExplosionFire();
            m_146870_();
        }
    }

    private void clearExplosionFire() {
        BlockPos center = m_20183_();
        // Offsets from -7 to +7 on each axis cover a 15 by 15 by 15 cube of 3375 positions, wider
        // than the explosion radius of 5. Each BaseFireBlock found is set to the default state of
        // Blocks.f_50016_.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-FIRE_CLEAR_RADIUS, -FIRE_CLEAR_RADIUS, -FIRE_CLEAR_RADIUS),
                center.m_7918_(FIRE_CLEAR_RADIUS, FIRE_CLEAR_RADIUS, FIRE_CLEAR_RADIUS))) {
            if (m_9236_().m_8055_(pos).m_60734_() instanceof BaseFireBlock) {
                m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
    }
}

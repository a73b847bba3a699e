// Stand-in for com.github.alexmodguy.alexscaves.server.entity.util.TephraExplosion (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/**
 * A burst of hot volcanic rock: an explosion that hurts and throws back the entities within twice its radius (its
 * source aside), the more the nearer, and sets fire around it (blocks are kept with {@code BlockInteraction.KEEP}).
 */
public class TephraExplosion extends Explosion {
    public TephraExplosion(Level level, @Nullable Entity source, double x, double y, double z, float radius,
            Explosion.BlockInteraction blockInteraction) {
        super(level, source, x, y, z, radius, true, blockInteraction);
    }

    /** Hurts and pushes the entities in reach (the explosion's own explode). */
    public void explode() {
        m_46061_();
    }

    /** Sounds the explosion, shows it when asked, and leaves its fire (the explosion's own finalizeExplosion). */
    public void finalizeExplosion(boolean spawnParticles) {
        m_46075_(spawnParticles);
    }
}

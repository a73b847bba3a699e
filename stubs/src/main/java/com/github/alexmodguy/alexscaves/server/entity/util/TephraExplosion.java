// Stand-in for com.github.alexmodguy.alexscaves.server.entity.util.TephraExplosion (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.util;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A burst of volcanic rock: {@link #explode()} hurts and throws back the living entities within twice its radius,
 * the more the nearer; {@link #finalizeExplosion(boolean)} then sounds it and shows its smoke. With
 * {@code BlockInteraction.KEEP} (the only way it is used) no block is touched.
 */
public class TephraExplosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;

    public TephraExplosion(Level level, @Nullable Entity source, double x, double y, double z, float radius,
            Explosion.BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public void explode() {
        if (level.f_46443_) {
            return;
        }
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0D;
        DamageSource damage = level.m_269111_().m_269093_(source, source);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(reach + 1.0D),
                e -> e.m_6084_() && !e.m_5833_())) {
            Vec3 away = target.m_20182_().m_82546_(center);
            double distance = away.m_82553_();
            if (distance > reach) {
                continue;
            }
            double impact = 1.0D - distance / reach;
            target.m_6469_(damage, (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            if (distance > 1.0E-4D) {
                target.m_20256_(target.m_20184_().m_82549_(away.m_82490_(impact / distance)));
                target.f_19864_ = true;
            }
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        level.m_6263_((Player) null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F, 1.0F);
        if (spawnParticles && level instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123762_, x, y, z, (int) (radius * 8.0F), radius * 0.5D, radius * 0.5D, radius * 0.5D, 0.1D);
        }
    }
}

// Stand-in for com.github.L_Ender.cataclysm.entity.StandInHits (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Shared work of the mod's projectiles and effect entities: who they may hurt, hurting, flying, blasting. */
public final class StandInHits {
    private StandInHits() {
    }

    /** Living entities in the box that may be hurt on the owner's behalf: alive, not self, not the owner, not its allies. */
    public static List<LivingEntity> targets(Entity self, AABB box, @Nullable Entity owner) {
        return self.m_9236_().m_6443_(LivingEntity.class, box, e -> e != self && e != owner && e.m_6084_()
                && !(owner != null && owner.m_7307_(e)));
    }

    /** Hurts the target as hit by {@code direct} on {@code owner}'s behalf. */
    public static boolean hurt(LivingEntity target, Entity direct, @Nullable Entity owner, float damage) {
        return target.m_6469_(direct.m_269291_().m_269299_(direct, owner instanceof LivingEntity l ? l : null), damage);
    }

    /**
     * What the projectile meets on its way along its motion this tick: the nearest living entity it may hurt,
     * else the first block, else null. The projectile itself is not moved.
     */
    @Nullable
    public static HitResult trace(Projectile projectile) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        HitResult hit = null;
        BlockHitResult block = projectile.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile));
        if (block.m_6662_() != HitResult.Type.MISS) {
            to = block.m_82450_();
            hit = block;
        }
        double best = Double.MAX_VALUE;
        for (LivingEntity e : targets(projectile, new AABB(from, to).m_82400_(1.0D), projectile.m_19749_())) {
            AABB box = e.m_20191_().m_82400_(0.3D);
            Optional<Vec3> at = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < best) {
                best = from.m_82557_(at.get());
                hit = new EntityHitResult(e);
            }
        }
        return hit;
    }

    /** An explosion without block damage: hurts the living entities in the radius by distance and knocks them away. */
    public static void blast(Entity self, @Nullable Entity owner, double radius, float damage) {
        Vec3 center = self.m_20182_();
        for (LivingEntity e : targets(self, self.m_20191_().m_82400_(radius), owner)) {
            double distance = e.m_20182_().m_82554_(center);
            if (distance > radius) {
                continue;
            }
            float scale = (float) (1.0D - distance / radius);
            e.m_6469_(self.m_269291_().m_269093_(self, owner), damage * scale);
            e.m_147240_(scale, center.f_82479_ - e.m_20185_(), center.f_82481_ - e.m_20189_());
        }
        self.m_5496_(SoundEvents.f_11913_, 2.0F, 1.0F);
        if (self.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123762_, center.f_82479_, center.f_82480_, center.f_82481_, 20, radius / 2, radius / 2, radius / 2, 0.05D);
        }
    }
}

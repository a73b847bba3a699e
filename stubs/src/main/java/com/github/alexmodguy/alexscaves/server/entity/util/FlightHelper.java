// Stand-in for com.github.alexmodguy.alexscaves.server.entity.util.FlightHelper (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.util;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Flight, hit and owner look-ups shared by this replacement's projectiles (a helper of the stand-in only). */
public final class FlightHelper {
    private FlightHelper() {
    }

    /** Whether a projectile of this owner may hurt the entity: alive, not a spectator, not the owner or its ally. */
    public static boolean canHit(LivingEntity target, Entity self, @Nullable Entity owner) {
        return target != self && target != owner && target.m_6084_() && !target.m_5833_()
                && (owner == null || !owner.m_7307_(target));
    }

    /** The living entity nearest to {@code from} whose box, grown by {@code grow}, the segment from-to meets. */
    @Nullable
    public static LivingEntity firstHit(Entity self, Vec3 from, Vec3 to, @Nullable Entity owner, double grow) {
        AABB area = self.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(1.0D + grow);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity target : self.m_9236_().m_6443_(LivingEntity.class, area, e -> canHit(e, self, owner))) {
            AABB box = target.m_20191_().m_82400_(grow);
            Optional<Vec3> at = box.m_82390_(from) ? Optional.of(from) : box.m_82371_(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < bestDistance) {
                best = target;
                bestDistance = from.m_82557_(at.get());
            }
        }
        return best;
    }

    /**
     * One flight step of a thrown thing: finds the living entity met along this tick's motion (server only), moves
     * by the motion, turns to face it, then applies drag and, unless it has no gravity, gravity. Returns the entity met.
     */
    @Nullable
    public static LivingEntity fly(Entity self, @Nullable Entity owner, double gravity, double drag) {
        Vec3 motion = self.m_20184_();
        Vec3 from = self.m_20191_().m_82399_();
        LivingEntity hit = self.m_9236_().f_46443_ ? null
                : firstHit(self, from, from.m_82549_(motion), owner, self.m_20205_() * 0.5D);
        self.m_6478_(MoverType.SELF, motion);
        face(self, motion);
        motion = motion.m_82490_(drag);
        if (!self.m_20068_()) {
            motion = motion.m_82520_(0.0D, -gravity, 0.0D);
        }
        self.m_20256_(motion);
        return hit;
    }

    /** Turns the entity to face along the motion, as thrown things do. */
    public static void face(Entity self, Vec3 motion) {
        if (motion.m_82556_() > 1.0E-7D) {
            self.m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
            self.m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, motion.m_165924_())));
        }
    }

    /** A projectile damage source: the owner (if living) as attacker, the projectile as direct entity. */
    public static DamageSource source(Entity projectile, @Nullable Entity owner) {
        return projectile.m_269291_().m_269299_(projectile, owner instanceof LivingEntity living ? living : null);
    }

    /** The entity with this UUID in a server level; null on the client or when it is gone. */
    @Nullable
    public static Entity find(Level level, @Nullable UUID uuid) {
        return uuid != null && level instanceof ServerLevel server ? server.m_8791_(uuid) : null;
    }
}

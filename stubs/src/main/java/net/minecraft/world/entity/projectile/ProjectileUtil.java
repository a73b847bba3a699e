// Stand-in for net.minecraft.world.entity.projectile.ProjectileUtil (Minecraft): not the real code.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getEntityHitResult: the nearest entity in the box (passing the filter) whose box, grown by 0.3, the segment from-to crosses */
    @Nullable
    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        Vec3 hitAt = null;
        for (Entity entity : level.m_6249_(projectile, box, filter)) {
            AABB target = entity.m_20191_().m_82400_(0.3D);
            Optional<Vec3> clip = target.m_82390_(from) ? Optional.of(from) : target.m_82371_(from, to);
            if (clip.isPresent()) {
                double distance = from.m_82557_(clip.get());
                if (distance < best) {
                    best = distance;
                    hit = entity;
                    hitAt = clip.get();
                }
            }
        }
        // The result's location here is the point where the segment meets the grown box, unlike
        // Minecraft, which builds the result from the entity alone, giving the entity's position.
        return hit == null ? null : new EntityHitResult(hit, hitAt);
    }
}

// Stand-in for net.minecraft.world.level.Explosion (Minecraft): not the real code.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** An explosion: explode() hurts and pushes the entities in reach, finalizeExplosion() breaks blocks, sets fire, sounds. */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final DamageSource damageSource;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final Set<BlockPos> toBlow = new HashSet<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire,
            BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.damageSource = level.m_269111_().m_269093_(this);
    }

    /** explode: finds the blocks in reach and hurts and pushes every entity within twice the radius */
    public void m_46061_() {
        Vec3 center = new Vec3(x, y, z);
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    Vec3 step = new Vec3(i / 15.0D * 2.0D - 1.0D, j / 15.0D * 2.0D - 1.0D, k / 15.0D * 2.0D - 1.0D).m_82541_().m_82490_(0.3D);
                    float intensity = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
                    double px = x, py = y, pz = z;
                    for (; intensity > 0.0F; intensity -= 0.22500001F) {
                        BlockPos pos = BlockPos.m_274561_(px, py, pz);
                        if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) {
                            break;
                        }
                        BlockState state = level.m_8055_(pos);
                        if (!state.m_60795_()) {
                            // Every non-air block except fire costs as if its resistance were 6
                            // (see resistance); Minecraft uses each block's and fluid's own
                            // explosion resistance.
                            intensity -= (resistance(state) + 0.3F) * 0.3F;
                        }
                        if (intensity > 0.0F) {
                            toBlow.add(pos);
                        }
                        px += step.f_82479_;
                        py += step.f_82480_;
                        pz += step.f_82481_;
                    }
                }
            }
        }

        float reach = radius * 2.0F;
        AABB box = new AABB(Mth.m_14107_(x - reach - 1.0D), Mth.m_14107_(y - reach - 1.0D), Mth.m_14107_(z - reach - 1.0D),
                Mth.m_14107_(x + reach + 1.0D), Mth.m_14107_(y + reach + 1.0D), Mth.m_14107_(z + reach + 1.0D));
        // Every entity found here is hurt and pushed; Minecraft first skips entities that ignore
        // explosions.
        for (Entity entity : level.m_45933_(source, box)) {
            double distance = Math.sqrt(entity.m_20275_(x, y, z)) / reach;
            if (distance > 1.0D) {
                continue;
            }
            // The eye height is used for every entity; Minecraft uses the feet height of primed
            // TNT.
            double dx = entity.m_20185_() - x, dy = entity.m_20188_() - y, dz = entity.m_20189_() - z;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (length == 0.0D) {
                continue;
            }
            dx /= length;
            dy /= length;
            dz /= length;
            double impact = (1.0D - distance) * seenPercent(center, entity);
            entity.m_6469_(damageSource, (float) ((int) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D)));
            // Minecraft lowers the push for living entities with Blast Protection; here every
            // entity gets the full impact.
            entity.m_20256_(entity.m_20184_().m_82520_(dx * impact, dy * impact, dz * impact));
        }
    }

    /** finalizeExplosion: sound and particles, breaks the blocks unless KEEP, and sets fire when asked */
    public void m_46075_(boolean spawnParticles) {
        // The sound is counted on either side here; Minecraft plays it only on the client.
        level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F,
                (1.0F + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.2F) * 0.7F);
        boolean breaks = blockInteraction != BlockInteraction.KEEP;
        if (spawnParticles) {
            level.m_7106_(radius >= 2.0F && breaks ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_, x, y, z, 1.0D, 0.0D, 0.0D);
        }
        if (breaks) {
            for (BlockPos pos : toBlow) {
                if (!level.m_8055_(pos).m_60795_()) {
                    // Blocks just turn to air here; Minecraft also drops their loot and lets each
                    // block react to the explosion.
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), net.minecraft.core.Direction.UP)) {
                    level.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
    }

    private static float resistance(BlockState state) {
        return state.m_60734_() instanceof BaseFireBlock ? 0.0F : state.m_280555_() ? 6.0F : 0.0F;
    }

    /** The share of points of the entity's box that see the centre without a block in between. */
    private float seenPercent(Vec3 center, Entity entity) {
        AABB box = entity.m_20191_();
        double stepX = 1.0D / (box.m_82362_() * 2.0D + 1.0D);
        double stepY = 1.0D / (box.m_82376_() * 2.0D + 1.0D);
        double stepZ = 1.0D / (box.m_82385_() * 2.0D + 1.0D);
        double offsetX = (1.0D - Math.floor(1.0D / stepX) * stepX) / 2.0D;
        double offsetZ = (1.0D - Math.floor(1.0D / stepZ) * stepZ) / 2.0D;
        int seen = 0, total = 0;
        for (double a = 0.0D; a <= 1.0D; a += stepX) {
            for (double b = 0.0D; b <= 1.0D; b += stepY) {
                for (double c = 0.0D; c <= 1.0D; c += stepZ) {
                    Vec3 point = new Vec3(Mth.m_14139_(a, box.f_82288_, box.f_82291_) + offsetX, Mth.m_14139_(b, box.f_82289_, box.f_82292_),
                            Mth.m_14139_(c, box.f_82290_, box.f_82293_) + offsetZ);
                    if (level.m_45547_(new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS) {
                        seen++;
                    }
                    total++;
                }
            }
        }
        return total == 0 ? 0.0F : (float) seen / total;
    }

    /** getDirectSourceEntity */
    @Nullable
    public Entity m_253049_() {
        return source;
    }

    /** getIndirectSourceEntity: the living entity behind the explosion */
    @Nullable
    public LivingEntity m_252906_() {
        // Minecraft also returns the owner of primed TNT; this stub handles only living sources
        // and projectile owners.
        if (source instanceof LivingEntity living) {
            return living;
        }
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}

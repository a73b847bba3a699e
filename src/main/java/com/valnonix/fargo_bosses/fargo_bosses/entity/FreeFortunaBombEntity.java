/*
 * Models a bomb that is given a fuse and a movement time. It moves for moveFuse calls of m_8119_
 * under a constant GRAVITY, then stops. When the fuse runs out it spawns one ProjectileLineEntity
 * per stored explosion direction at its own position, owned by the resolved bomber. Every
 * direction setter adds through one filtering method, and the resulting list is written to the
 * spawn buffer, written to NBT, and read back through that same filter. The bomber is kept as a
 * live reference and as a UUID so it can be found again after loading. With no directions the bomb
 * spawns nothing when it goes off.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.FortunaBombEntity;
import lykrast.meetyourfight.entity.ProjectileLineEntity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

/**
 * A Fortuna bomb that can be launched towards a target and fires line projectiles in configurable
 * directions when its fuse runs out. The explosion directions are sent to clients with the spawn data.
 */
public class FreeFortunaBombEntity extends FortunaBombEntity implements IEntityAdditionalSpawnData {
    private static final double GRAVITY = -0.08D;
    private static final double HALF_SQRT2 = Math.sqrt(2D) / 2D;

    /**
     * Resolved lazily by getBomber from bomberId when null; only its UUID is ever written to NBT.
     */
    @Nullable
    private LivingEntity bomber;
    @Nullable
    private UUID bomberId;
    /**
     * Remaining m_8119_ calls that add gravity; at 0 or below no gravity is added.
     */
    private int moveFuse;
    /**
     * NaN marks "unset": projectile then writes no damage key into the projectile's persistent
     * data.
     */
    private float projectileDamage = Float.NaN;
    /**
     * Holds only vectors accepted by addExplosionDirection, in insertion order.
     */
    private final List<Vec3> explosionDirections = new ArrayList<Vec3>();

    public FreeFortunaBombEntity(EntityType<? extends FreeFortunaBombEntity> type, Level world) {
        super(type, world);
    }

    /**
     * The UUID is stored alongside the reference so getBomber can look the bomber up again when
     * only the id survives a reload.
     */
    public FreeFortunaBombEntity(Level world, double x, double y, double z, @Nullable LivingEntity bomber) {
        this(ModEntities.FREE_FORTUNA_BOMB.get(), world);
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        this.bomber = bomber;
        if (bomber != null) {
            bomberId = bomber.m_20148_();
        }
    }

    /**
     * Sets the fuse and launches the bomb towards the target while compensating for gravity.
     */
    public void setup(int fuse, int moveFuse, double targetX, double targetY, double targetZ) {
        setFuse(fuse);
        this.moveFuse = moveFuse;
        // A non-positive moveFuse skips the division by moveFuse below and passes zeros to
        // m_20334_ instead.
        if (moveFuse <= 0) {
            m_20334_(0D, 0D, 0D);
        } else {
            // Offset the initial fall by averaging the gravity contribution across all flight ticks.
            double yOffset = -(moveFuse + 1) / 2D * GRAVITY;
            double factor = 1D / moveFuse;
            m_20334_((targetX - m_20185_()) * factor,
                    (targetY - m_20186_()) * factor + yOffset,
                    (targetZ - m_20189_()) * factor);
        }
    }

    public void clearExplosionDirections() {
        explosionDirections.clear();
    }

    public void addExplosionDirection(double x, double y, double z) {
        addExplosionDirection(new Vec3(x, y, z));
    }

    public void addExplosionDirection(Vec3 direction) {
        // Vectors whose m_82556_ value is 1.0E-7 or less are dropped, so (0, 0, 0) adds nothing.
        // Accepted ones are stored as m_82541_ of the input.
        if (direction.m_82556_() > 1.0E-7D) {
            explosionDirections.add(direction.m_82541_());
        }
    }

    public void setExplosionDirections(Collection<Vec3> directions) {
        // Replaces rather than appends, and dropped inputs leave fewer entries than the collection
        // had.
        clearExplosionDirections();
        for (Vec3 direction : directions) {
            addExplosionDirection(direction);
        }
    }

    public List<Vec3> getExplosionDirections() {
        // The view is backed by the live list, so later changes to the directions show through it,
        // but callers cannot modify it.
        return Collections.unmodifiableList(explosionDirections);
    }

    public void setExplosionDirectionsUniformly(int count) {
        // A non-positive count returns before clearing, so the existing directions stay as they
        // were.
        if (count <= 0) {
            return;
        }
        // The offset comes from f_19796_.m_188500_() and, like rotationOffset below, is measured
        // in whole turns.
        setExplosionDirectionsUniformly(count, f_19796_.m_188500_());
    }

    public void setExplosionDirectionsUniformly(int count, double rotationOffset) {
        if (count <= 0) {
            return;
        }
        clearExplosionDirections();
        for (int i = 0; i < count; i++) {
            // Offsets are fractions of a full turn. Count 4 with offset 0 gives (1,0,0), (0,0,1),
            // (-1,0,0), (0,0,-1); offset 0.125 turns each of them 45 degrees in the horizontal
            // plane.
            double turnFraction = (double) i / count;
            addExplosionDirection(
                    Math.cos((turnFraction + rotationOffset) * Math.PI * 2D),
                    0D,
                    Math.sin((turnFraction + rotationOffset) * Math.PI * 2D));
        }
    }

    public void setProjectileDamage(float damage) {
        this.projectileDamage = damage;
    }

    /**
     * super.m_8119_ is not called, so movement, fuse handling and effects for this entity all
     * happen in this method.
     */
    @Override
    public void m_8119_() {
        // Gravity only applies while the bomb is still travelling towards its target.
        if (moveFuse > 0) {
            m_20256_(m_20184_().m_82520_(0D, GRAVITY, 0D));
        }
        m_6478_(MoverType.SELF, m_20184_());

        // The move fuse counts down after the move. When it hits zero the motion is zeroed once,
        // and later calls add no gravity.
        if (moveFuse > 0) {
            moveFuse--;
            if (moveFuse == 0) {
                m_20334_(0D, 0D, 0D);
            }
        }

        // The fuse drops by one per call. At 0 or below the entity is removed and the sound call
        // is made; explodeFreely runs only where m_9236_().f_46443_ is false.
        int remainingFuse = getFuse() - 1;
        setFuse(remainingFuse);
        if (remainingFuse <= 0) {
            m_142687_(Entity.RemovalReason.KILLED);
            m_5496_(SoundEvents.f_11913_, 1F, 0.5F);
            if (!m_9236_().f_46443_) {
                explodeFreely();
            }
        } else {
            // While fuse remains, m_20073_ runs every call, and the particle is added only where
            // f_46443_ is true.
            m_20073_();
            if (m_9236_().f_46443_) {
                m_9236_().m_7106_(ParticleTypes.f_123762_,
                        m_20185_(),
                        m_20186_() + 0.5D,
                        m_20189_(),
                        0D,
                        0D,
                        0D);
            }
        }
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        // Format: a count via m_130130_, then X, Y and Z doubles for each direction. readSpawnData
        // must read the same sequence in the same order.
        buffer.m_130130_(explosionDirections.size());
        for (Vec3 direction : explosionDirections) {
            buffer.writeDouble(direction.f_82479_);
            buffer.writeDouble(direction.f_82480_);
            buffer.writeDouble(direction.f_82481_);
        }
    }

    @Override
    public void readSpawnData(FriendlyByteBuf additionalData) {
        explosionDirections.clear();
        // Read values pass through addExplosionDirection, so the near-zero filter also applies on
        // the receiving side.
        int count = additionalData.m_130242_();
        for (int i = 0; i < count; i++) {
            addExplosionDirection(additionalData.readDouble(),
                    additionalData.readDouble(),
                    additionalData.readDouble());
        }
    }

    /**
     * Without a resolvable bomber no projectile is spawned, even when directions are set.
     */
    private void explodeFreely() {
        LivingEntity owner = getBomber();
        if (owner == null) {
            return;
        }

        for (Vec3 direction : explosionDirections) {
            projectile(owner, direction);
        }
    }

    @Nullable
    private LivingEntity getBomber() {
        // A lookup happens only when no live reference is held, an id is known and the level is a
        // ServerLevel. A match is cached in bomber; a miss is retried on the next call.
        if (bomber == null && bomberId != null && m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel) m_9236_()).m_8791_(bomberId);
            if (entity instanceof LivingEntity) {
                bomber = (LivingEntity) entity;
            }
        }
        return bomber;
    }

    private void projectile(LivingEntity owner, Vec3 direction) {
        ProjectileLineEntity proj = new ProjectileLineEntity(m_9236_(), owner);
        proj.m_5602_(owner);
        // The setUp start point is 0.1 blocks along the direction from the bomb; for example,
        // direction (1,0,0) from x = 10 starts at x = 10.1.
        proj.m_146884_(m_20182_());
        proj.setVariant(1);
        // The damage is stored under fargo_myf_projectile_damage only when projectileDamage is not
        // NaN.
        if (!Float.isNaN(projectileDamage)) {
            proj.getPersistentData().m_128350_("fargo_myf_projectile_damage",
                    projectileDamage);
        }
        proj.setUp(1, direction.f_82479_, direction.f_82480_, direction.f_82481_,
                m_20185_() + direction.f_82479_ * 0.1D,
                m_20186_() + direction.f_82480_ * 0.1D,
                m_20189_() + direction.f_82481_ * 0.1D);
        m_9236_().m_7967_(proj);
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // Both fuses are cast to short, so values above 32767 do not survive a save and load
        // unchanged.
        compound.m_128376_("Fuse", (short) getFuse());
        compound.m_128376_("MFuse", (short) moveFuse);
        // A live bomber's UUID takes precedence. Otherwise the stored id is written again, so an
        // unresolved owner link survives repeated saves.
        if (bomber != null) {
            compound.m_128362_("Bomber", bomber.m_20148_());
        } else if (bomberId != null) {
            compound.m_128362_("Bomber", bomberId);
        }
        ListTag directions = new ListTag();
        for (Vec3 direction : explosionDirections) {
            CompoundTag tag = new CompoundTag();
            tag.m_128347_("X", direction.f_82479_);
            tag.m_128347_("Y", direction.f_82480_);
            tag.m_128347_("Z", direction.f_82481_);
            directions.add(tag);
        }
        compound.m_128365_("Directions", directions);
        // NaN is written as is. The load side treats only a missing key as unset, so a stored NaN
        // reads back as NaN.
        compound.m_128350_("ProjectileDamage", projectileDamage);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        setFuse(compound.m_128448_("Fuse"));
        moveFuse = compound.m_128448_("MFuse");
        projectileDamage = compound.m_128441_("ProjectileDamage")
                ? compound.m_128457_("ProjectileDamage")
                : Float.NaN;
        if (compound.m_128403_("Bomber")) {
            bomberId = compound.m_128342_("Bomber");
        }
        // Clearing first makes a load replace any earlier directions; each compound tag entry is
        // passed back through the filter.
        explosionDirections.clear();
        ListTag directions = compound.m_128437_("Directions", Tag.TAG_COMPOUND);
        for (int i = 0; i < directions.size(); i++) {
            CompoundTag tag = directions.m_128728_(i);
            addExplosionDirection(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        }
    }
}

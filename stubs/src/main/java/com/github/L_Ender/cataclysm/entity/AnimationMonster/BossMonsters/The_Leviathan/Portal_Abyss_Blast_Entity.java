// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A beam of the abyss cast from where it stands along its yaw and pitch (radians), up to its distance or the first
 * block. For its duration it hurts each living entity the beam crosses (not its caster or the caster's allies) every
 * {@link #HIT_INTERVAL} ticks, by damage plus hpDamage times the target's max health; 20 ticks later it is gone.
 */
public class Portal_Abyss_Blast_Entity extends Entity {
    private static final EntityDataAccessor<Integer> CASTER_ID = SynchedEntityData.m_135353_(Portal_Abyss_Blast_Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> YAW = SynchedEntityData.m_135353_(Portal_Abyss_Blast_Entity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(Portal_Abyss_Blast_Entity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.m_135353_(Portal_Abyss_Blast_Entity.class, EntityDataSerializers.f_135028_);
    private static final int HIT_INTERVAL = 10;
    /** How far beside the beam's line an entity's box is still crossed. */
    private static final double BEAM_RADIUS = 1.0D;

    @Nullable
    public LivingEntity caster;
    /** The side of the block that stopped the beam in the last raytrace, or null. */
    @Nullable
    public Direction blockSide;
    /** How far the beam has grown in (0 to {@link Animation#max}): up while it lasts, down after. */
    public final Animation appear = new Animation(3);
    /** Where the beam ended in the last tick. */
    public Vec3 end = Vec3.f_82478_;
    private float distance = 30.0F;
    private float damage;
    private float hpDamage;
    private final Map<Integer, Integer> nextHit = new HashMap<>();

    public Portal_Abyss_Blast_Entity(EntityType<? extends Portal_Abyss_Blast_Entity> type, Level level) {
        super(type, level);
    }

    public Portal_Abyss_Blast_Entity(EntityType<? extends Portal_Abyss_Blast_Entity> type, Level level, LivingEntity caster,
            double x, double y, double z, float yaw, float pitch, int duration, float distance, float damage, float hpDamage) {
        this(type, level);
        this.caster = caster;
        f_19804_.m_135381_(CASTER_ID, caster == null ? -1 : caster.m_19879_());
        m_6034_(x, y, z);
        setYaw(yaw);
        setPitch(pitch);
        f_19804_.m_135381_(DURATION, duration);
        this.distance = distance;
        this.damage = damage;
        this.hpDamage = hpDamage;
    }

    public int getCasterID() {
        return f_19804_.m_135370_(CASTER_ID);
    }

    public float getYaw() {
        return f_19804_.m_135370_(YAW);
    }

    public void setYaw(float yaw) {
        f_19804_.m_135381_(YAW, yaw);
    }

    public float getPitch() {
        return f_19804_.m_135370_(PITCH);
    }

    public void setPitch(float pitch) {
        f_19804_.m_135381_(PITCH, pitch);
    }

    public int getDuration() {
        return f_19804_.m_135370_(DURATION);
    }

    /** The beam's unit direction from its yaw and pitch. */
    public Vec3 direction() {
        double horizontal = Math.cos(getPitch());
        return new Vec3(Math.cos(getYaw()) * horizontal, Math.sin(getPitch()), Math.sin(getYaw()) * horizontal);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (caster == null && m_9236_().m_6815_(getCasterID()) instanceof LivingEntity living) {
            caster = living;
        }
        if (f_19797_ <= getDuration()) {
            appear.increment();
        } else {
            appear.decrement();
        }
        Vec3 from = m_20182_();
        LaserbeamHitResult hit = raytraceEntities(m_9236_(), from, from.m_82549_(direction().m_82490_(distance)));
        end = hit.end;
        if (m_9236_().f_46443_) {
            return;
        }
        if (f_19797_ <= getDuration()) {
            for (LivingEntity target : hit.entities) {
                if (caster != null && caster.m_7307_(target) || nextHit.getOrDefault(target.m_19879_(), 0) > f_19797_) {
                    continue;
                }
                nextHit.put(target.m_19879_(), f_19797_ + HIT_INTERVAL);
                target.m_6469_(m_269291_().m_269299_(this, caster), damage + target.m_21233_() * hpDamage);
            }
        }
        if (f_19797_ > getDuration() + 20) {
            m_146870_();
        }
    }

    /** The living entities (not the caster) the segment crosses, up to the first block on it, whose side is kept in blockSide. */
    public LaserbeamHitResult raytraceEntities(Level world, Vec3 from, Vec3 to) {
        BlockHitResult block = world.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = to;
        blockSide = null;
        if (block.m_6662_() != HitResult.Type.MISS) {
            end = block.m_82450_();
            blockSide = block.m_82434_();
        }
        List<LivingEntity> entities = new ArrayList<>();
        for (LivingEntity e : world.m_6443_(LivingEntity.class, new AABB(from, end).m_82400_(BEAM_RADIUS + 1.0D),
                e -> e != caster && e.m_6084_())) {
            AABB box = e.m_20191_().m_82400_(BEAM_RADIUS);
            if (box.m_82390_(from) || box.m_82371_(from, end).isPresent()) {
                entities.add(e);
            }
        }
        return new LaserbeamHitResult(block, end, entities);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(CASTER_ID, -1);
        f_19804_.m_135372_(YAW, 0.0F);
        f_19804_.m_135372_(PITCH, 0.0F);
        f_19804_.m_135372_(DURATION, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setYaw(tag.m_128457_("Yaw"));
        setPitch(tag.m_128457_("Pitch"));
        f_19804_.m_135381_(DURATION, tag.m_128451_("Duration"));
        distance = tag.m_128457_("Distance");
        damage = tag.m_128457_("Damage");
        hpDamage = tag.m_128457_("HpDamage");
        f_19797_ = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Yaw", getYaw());
        tag.m_128350_("Pitch", getPitch());
        tag.m_128405_("Duration", getDuration());
        tag.m_128350_("Distance", distance);
        tag.m_128350_("Damage", damage);
        tag.m_128350_("HpDamage", hpDamage);
        tag.m_128405_("Age", f_19797_);
    }

    /** What one raytrace of the beam found: the block result, the end point and the crossed living entities. */
    public static class LaserbeamHitResult {
        public final BlockHitResult blockHit;
        public final Vec3 end;
        public final List<LivingEntity> entities;

        public LaserbeamHitResult(BlockHitResult blockHit, Vec3 end, List<LivingEntity> entities) {
            this.blockHit = blockHit;
            this.end = end;
            this.entities = entities;
        }
    }

    /** A timer counting up to its max and down to 0, for the beam's growth. */
    public static class Animation {
        public final int max;
        private int timer;

        public Animation(int max) {
            this.max = max;
        }

        public void setTimer(int timer) {
            this.timer = Math.max(0, Math.min(max, timer));
        }

        public int getTimer() {
            return timer;
        }

        public void increment() {
            setTimer(timer + 1);
        }

        public void decrement() {
            setTimer(timer - 1);
        }
    }
}

// Stand-in for net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.util.ControlledAnimation;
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
 * A beam fired from this entity's position along yaw and pitch (radians; x follows cos(yaw), z
 * sin(yaw)) for up to 30 blocks. After a 20-tick warmup it hurts every living entity it crosses,
 * for its damage plus hpDamage times the target's max health, until its duration runs out.
 */
public class EnergyBeamEntity extends Entity {
    public static final double RADIUS = 30.0;
    private static final EntityDataAccessor<Float> YAW = SynchedEntityData.m_135353_(EnergyBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> PITCH = SynchedEntityData.m_135353_(EnergyBeamEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DURATION = SynchedEntityData.m_135353_(EnergyBeamEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(EnergyBeamEntity.class, EntityDataSerializers.f_135028_);

    @Nullable
    public LivingEntity caster;
    /** False once the beam is switched off; it then fades out through appear. */
    public boolean on = true;
    public final ControlledAnimation appear = new ControlledAnimation(3);
    public double endPosX, endPosY, endPosZ;
    public double collidePosX, collidePosY, collidePosZ;
    public double prevCollidePosX, prevCollidePosY, prevCollidePosZ;
    public float renderYaw, renderPitch, prevYaw, prevPitch;
    /** The side of the block the beam stops at, or null when it reaches its full length. */
    @Nullable
    public Direction blockSide;
    private float damage;
    private float hpDamage;
    private boolean fire;

    public EnergyBeamEntity(EntityType<? extends EnergyBeamEntity> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(YAW, 0.0F);
        f_19804_.m_135372_(PITCH, 0.0F);
        f_19804_.m_135372_(DURATION, 0);
        f_19804_.m_135372_(CASTER, -1);
    }

    public float getYaw() { return f_19804_.m_135370_(YAW); }
    public void setYaw(float yaw) { f_19804_.m_135381_(YAW, yaw); }
    public float getPitch() { return f_19804_.m_135370_(PITCH); }
    public void setPitch(float pitch) { f_19804_.m_135381_(PITCH, pitch); }
    public int getDuration() { return f_19804_.m_135370_(DURATION); }
    public void setDuration(int duration) { f_19804_.m_135381_(DURATION, duration); }
    public int getCasterID() { return f_19804_.m_135370_(CASTER); }
    public void setCasterID(int id) { f_19804_.m_135381_(CASTER, id); }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public float getHpDamage() { return hpDamage; }
    public void setHpDamage(float hpDamage) { this.hpDamage = hpDamage; }
    /** Whether the beam sets what it hurts on fire. */
    public boolean getFire() { return fire; }

    @Override
    public void m_8119_() {
        m_6075_();
        if (caster == null) {
            Entity found = m_9236_().m_6815_(getCasterID());
            if (found instanceof LivingEntity living) caster = living;
        }
        if (!m_9236_().f_46443_ && (caster == null || !caster.m_6084_() || getDuration() > 0 && f_19797_ >= getDuration())) on = false;
        if (on && f_19797_ > 20) appear.increaseTimer(); else appear.decreaseTimer();
        if (!on && appear.getTimer() == 0) {
            m_146870_();
            return;
        }
        prevCollidePosX = collidePosX;
        prevCollidePosY = collidePosY;
        prevCollidePosZ = collidePosZ;
        prevYaw = renderYaw;
        prevPitch = renderPitch;
        renderYaw = getYaw();
        renderPitch = getPitch();
        endPosX = m_20185_() + RADIUS * Math.cos(getYaw()) * Math.cos(getPitch());
        endPosY = m_20186_() + RADIUS * Math.sin(getPitch());
        endPosZ = m_20189_() + RADIUS * Math.sin(getYaw()) * Math.cos(getPitch());
        Vec3 start = m_20182_();
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(start, new Vec3(endPosX, endPosY, endPosZ), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82450_() : new Vec3(endPosX, endPosY, endPosZ);
        blockSide = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82434_() : null;
        collidePosX = end.f_82479_;
        collidePosY = end.f_82480_;
        collidePosZ = end.f_82481_;
        if (m_9236_().f_46443_ || !on || f_19797_ <= 20) return;

        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, new AABB(start.f_82479_, start.f_82480_, start.f_82481_, end.f_82479_, end.f_82480_, end.f_82481_).m_82400_(1.0))) {
            if (target == caster || !target.m_6084_() || caster.m_7307_(target)) continue;
            AABB box = target.m_20191_().m_82400_(target.m_6143_() + 0.5F);
            if (!box.m_82390_(start) && box.m_82371_(start, end).isEmpty()) continue;
            if (target.m_6469_(ModDamageTypes.causeEnergyBeamDamage(this, caster), damage + target.m_21233_() * hpDamage) && fire) {
                target.m_20254_(2);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setYaw(tag.m_128457_("Yaw"));
        setPitch(tag.m_128457_("Pitch"));
        setDuration(tag.m_128451_("Duration"));
        damage = tag.m_128457_("Damage");
        hpDamage = tag.m_128457_("HpDamage");
        fire = tag.m_128471_("Fire");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Yaw", getYaw());
        tag.m_128350_("Pitch", getPitch());
        tag.m_128405_("Duration", getDuration());
        tag.m_128350_("Damage", damage);
        tag.m_128350_("HpDamage", hpDamage);
        tag.m_128379_("Fire", fire);
    }
}

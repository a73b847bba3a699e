// Stand-in for net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.util.ControlledAnimation;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A ghostly shield that flies to its destination and hurts the living entities it touches on its
 * caster's behalf. An outer shield keeps heading outwards along its facing.
 */
public class SoulShieldEntity extends Entity {
    private static final EntityDataAccessor<Integer> CASTER_ID = SynchedEntityData.m_135353_(SoulShieldEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> RED = SynchedEntityData.m_135353_(SoulShieldEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> OUTER = SynchedEntityData.m_135353_(SoulShieldEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> ANIMATION_STATE = SynchedEntityData.m_135353_(SoulShieldEntity.class, EntityDataSerializers.f_135028_);

    /** Ticks spent in the current animation state. */
    public int AnimationTicks;
    public final ControlledAnimation RendercontrolledAnim2 = new ControlledAnimation(10);
    public float activateProgress;
    public float prevactivateProgress;

    @Nullable
    private LivingEntity caster;
    @Nullable
    private UUID casterUUID;
    private float damage;
    private float destinationX;
    private float destinationY;
    private float destinationZ;

    public SoulShieldEntity(EntityType<? extends SoulShieldEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(CASTER_ID, -1);
        f_19804_.m_135372_(RED, false);
        f_19804_.m_135372_(OUTER, false);
        f_19804_.m_135372_(ANIMATION_STATE, 0);
    }

    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUUID = caster == null ? null : caster.m_20148_();
        f_19804_.m_135381_(CASTER_ID, caster == null ? -1 : caster.m_19879_());
    }

    /** The caster, found again by UUID (server) or synched id (client) after a reload. */
    @Nullable
    public LivingEntity getCaster() {
        if (caster == null || caster.m_213877_()) {
            Entity found = null;
            if (m_9236_() instanceof ServerLevel server && casterUUID != null) {
                found = server.m_8791_(casterUUID);
            } else if (m_9236_().f_46443_) {
                found = m_9236_().m_6815_(f_19804_.m_135370_(CASTER_ID));
            }
            if (found instanceof LivingEntity living) {
                caster = living;
                f_19804_.m_135381_(CASTER_ID, living.m_19879_());
            }
        }
        return caster;
    }

    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public boolean getRed() { return f_19804_.m_135370_(RED); }
    public void setRed(boolean red) { f_19804_.m_135381_(RED, red); }
    public boolean getIsOuter() { return f_19804_.m_135370_(OUTER); }
    public void setIsOuter(boolean outer) { f_19804_.m_135381_(OUTER, outer); }
    public int getAnimationState() { return f_19804_.m_135370_(ANIMATION_STATE); }
    public float getDestinationX() { return destinationX; }
    public float getDestinationY() { return destinationY; }
    public float getDestinationZ() { return destinationZ; }
    public void setDestinationX(float x) { destinationX = x; }
    public void setDestinationY(float y) { destinationY = y; }
    public void setDestinationZ(float z) { destinationZ = z; }

    @Override
    public void m_8119_() {
        m_6075_();
        if (getAnimationState() > 0) AnimationTicks++;
        RendercontrolledAnim2.increaseTimer();
        prevactivateProgress = activateProgress;
        activateProgress = Math.min(1.0F, activateProgress + 0.1F);
        if (m_9236_().f_46443_) return;

        LivingEntity owner = getCaster();
        if (owner != null && !owner.m_6084_()) {
            m_146870_();
            return;
        }
        if (getIsOuter()) {
            // Outer shields keep flying 8 blocks ahead along their facing.
            double yaw = Math.toRadians(m_146908_() + 90.0F);
            destinationX = (float) (m_20185_() + 8.0 * Math.cos(yaw));
            destinationY = (float) m_20186_();
            destinationZ = (float) (m_20189_() + 8.0 * Math.sin(yaw));
        }
        Vec3 toDest = new Vec3(destinationX - m_20185_(), destinationY - m_20186_(), destinationZ - m_20189_());
        double distance = toDest.m_82553_();
        double speed = 0.1 + distance * 0.05;
        if (distance > speed) m_6478_(MoverType.SELF, toDest.m_82541_().m_82490_(speed));

        if (f_19797_ % 5 == 0) {
            for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(0.25))) {
                if (target == owner || !target.m_6084_() || (owner != null && owner.m_7307_(target))) continue;
                target.m_6469_(ModDamageTypes.causeGhostlyDamage(this, owner), damage);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Caster")) casterUUID = tag.m_128342_("Caster");
        damage = tag.m_128457_("Damage");
        setRed(tag.m_128471_("Red"));
        setIsOuter(tag.m_128471_("Outer"));
        destinationX = tag.m_128457_("DestinationX");
        destinationY = tag.m_128457_("DestinationY");
        destinationZ = tag.m_128457_("DestinationZ");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (casterUUID != null) tag.m_128362_("Caster", casterUUID);
        tag.m_128350_("Damage", damage);
        tag.m_128379_("Red", getRed());
        tag.m_128379_("Outer", getIsOuter());
        tag.m_128350_("DestinationX", destinationX);
        tag.m_128350_("DestinationY", destinationY);
        tag.m_128350_("DestinationZ", destinationZ);
    }
}

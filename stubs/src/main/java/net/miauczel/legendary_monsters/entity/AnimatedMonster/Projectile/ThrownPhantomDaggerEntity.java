// Stand-in for net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A ghostly dagger that flies through blocks along its motion, hitting each living entity it
 * passes once. At its return tick it turns back to its return entity at the same speed, may hit
 * again on the way, and vanishes when it gets there.
 */
public class ThrownPhantomDaggerEntity extends Projectile {
    private static final EntityDataAccessor<Boolean> RED = SynchedEntityData.m_135353_(ThrownPhantomDaggerEntity.class, EntityDataSerializers.f_135035_);
    private static final int MAX_FLIGHT = 200;
    private float damage;
    private int returnTick = 40;
    @Nullable
    private Entity returnEntity;
    @Nullable
    private UUID returnUUID;
    private final Set<Integer> hit = new HashSet<>();

    public ThrownPhantomDaggerEntity(EntityType<? extends ThrownPhantomDaggerEntity> type, Level level) {
        super(type, level);
        f_19794_ = true;
        m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(RED, false);
    }

    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setRed(boolean red) { f_19804_.m_135381_(RED, red); }
    public boolean getRed() { return f_19804_.m_135370_(RED); }
    public void setReturnTick(int returnTick) { this.returnTick = returnTick; }

    public void setReturnEntity(@Nullable Entity entity) {
        returnEntity = entity;
        returnUUID = entity == null ? null : entity.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;
        if (returnEntity == null && returnUUID != null && m_9236_() instanceof ServerLevel server) {
            returnEntity = server.m_8791_(returnUUID);
        }
        if (f_19797_ > returnTick + MAX_FLIGHT) {
            m_146870_();
            return;
        }
        if (f_19797_ >= returnTick) {
            if (returnEntity == null || !returnEntity.m_6084_()) {
                m_146870_();
                return;
            }
            if (f_19797_ == returnTick) hit.clear();
            Vec3 home = returnEntity.m_20182_().m_82520_(0, returnEntity.m_20206_() * 0.5, 0);
            Vec3 toHome = home.m_82546_(m_20182_());
            double speed = Math.max(0.3, m_20184_().m_82553_());
            if (toHome.m_82553_() <= speed + 0.5) {
                m_146870_();
                return;
            }
            m_20256_(toHome.m_82541_().m_82490_(speed));
            m_146922_((float) Math.toDegrees(Math.atan2(toHome.f_82481_, toHome.f_82479_)) - 90.0F);
        }
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0))) {
            if (!m_5603_(target) || hit.contains(target.m_19879_())) continue;
            if (target.m_20191_().m_82400_(0.3).m_82371_(from, to).isPresent() || target.m_20191_().m_82390_(from)) {
                hit.add(target.m_19879_());
                m_5790_(new EntityHitResult(target));
                if (m_213877_()) return;
            }
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    /** Hurts the living entity it meets on its owner's behalf. */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity owner = m_19749_();
        if (result.m_82443_() instanceof LivingEntity target && target != owner) {
            target.m_6469_(ModDamageTypes.causeGhostlyDamage(this, owner), damage);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        damage = tag.m_128457_("Damage");
        returnTick = tag.m_128451_("ReturnTick");
        setRed(tag.m_128471_("Red"));
        if (tag.m_128403_("ReturnEntity")) returnUUID = tag.m_128342_("ReturnEntity");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", damage);
        tag.m_128405_("ReturnTick", returnTick);
        tag.m_128379_("Red", getRed());
        if (returnUUID != null) tag.m_128362_("ReturnEntity", returnUUID);
    }
}

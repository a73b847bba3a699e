// Stand-in for net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A bolt that waits out its warmup, then strikes (seen on the client only: the strike itself
 * hurts nothing, its callers deal their own damage with getDamage() on the caster's behalf), and
 * vanishes when its lifetime after the strike is over.
 */
public class LightningBoltEntity extends Entity {
    private int warmup;
    private int lifetime = 20;
    private float damage;
    @Nullable
    private LivingEntity caster;
    @Nullable
    private UUID casterUUID;

    public LightningBoltEntity(EntityType<? extends LightningBoltEntity> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    public LightningBoltEntity(Level level, double x, double y, double z, float yaw, int warmup, @Nullable LivingEntity caster, int lifetime, float damage) {
        this(ModEntities.LIGHTNING_BOLT.get(), level);
        m_6034_(x, y, z);
        m_146922_(yaw);
        this.warmup = warmup;
        this.lifetime = lifetime;
        this.damage = damage;
        this.caster = caster;
        this.casterUUID = caster == null ? null : caster.m_20148_();
    }

    @Nullable
    public LivingEntity getCaster() {
        if (caster == null && casterUUID != null && m_9236_() instanceof ServerLevel server
                && server.m_8791_(casterUUID) instanceof LivingEntity living) {
            caster = living;
        }
        return caster;
    }

    public float getDamage() {
        return damage;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        m_6075_();
        if (m_9236_().f_46443_) return;
        // The lifetime counts from the strike; subtracting keeps Integer.MAX_VALUE from overflowing.
        if (f_19797_ - warmup > lifetime) m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        warmup = tag.m_128451_("Warmup");
        lifetime = tag.m_128451_("Lifetime");
        damage = tag.m_128457_("Damage");
        if (tag.m_128403_("Caster")) casterUUID = tag.m_128342_("Caster");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", warmup);
        tag.m_128405_("Lifetime", lifetime);
        tag.m_128350_("Damage", damage);
        if (casterUUID != null) tag.m_128362_("Caster", casterUUID);
    }
}

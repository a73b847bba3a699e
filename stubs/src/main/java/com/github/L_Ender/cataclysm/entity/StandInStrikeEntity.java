// Stand-in for com.github.L_Ender.cataclysm.entity.StandInStrikeEntity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Common life of the mod's effect entities that a caster places: they wait out their warmup, then are active for
 * {@link #activeTicks()} ticks, calling {@link #strike(int)} each active tick on the server, then vanish.
 */
public abstract class StandInStrikeEntity extends Entity {
    @Nullable
    private LivingEntity caster;
    @Nullable
    private UUID casterUUID;
    protected int warmup;
    protected int active;
    protected float damage;

    protected StandInStrikeEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    protected void place(double x, double y, double z, float yRotDegrees, int warmup, float damage, @Nullable LivingEntity caster) {
        m_6034_(x, y, z);
        m_146922_(yRotDegrees);
        this.warmup = warmup;
        this.damage = damage;
        setCaster(caster);
    }

    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUUID = caster == null ? null : caster.m_20148_();
    }

    @Nullable
    public LivingEntity getCaster() {
        if (caster == null && casterUUID != null && m_9236_() instanceof ServerLevel level
                && level.m_8791_(casterUUID) instanceof LivingEntity living) {
            caster = living;
        }
        return caster;
    }

    /** How many ticks it is active after its warmup. */
    protected abstract int activeTicks();

    /** The server-side work of one active tick, counted from 1. */
    protected abstract void strike(int activeTick);

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (warmup > 0) {
            warmup--;
            return;
        }
        active++;
        if (!m_9236_().f_46443_) {
            strike(active);
            if (active >= activeTicks()) {
                m_146870_();
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        warmup = tag.m_128451_("Warmup");
        active = tag.m_128451_("Active");
        damage = tag.m_128457_("Damage");
        casterUUID = tag.m_128403_("Caster") ? tag.m_128342_("Caster") : null;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Warmup", warmup);
        tag.m_128405_("Active", active);
        tag.m_128350_("Damage", damage);
        if (casterUUID != null) {
            tag.m_128362_("Caster", casterUUID);
        }
    }
}

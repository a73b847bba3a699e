/*
 * Keeps a portal anchor turned the way its caster faces and, on the server, spawns a single abyss
 * blast beam at its own position the first time it ticks with a live caster. The caster is tracked
 * three ways: a direct reference, a synced entity id that either side can look up, and a UUID that
 * is saved so the server can find the caster again after a reload. Beam damage, HP damage and
 * duration should be set before that first tick, because they are copied into the beam when it
 * spawns. The saved beamSpawned flag prevents a second beam, and the anchor removes itself once
 * its caster can't be found or has died.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Portal_Entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Abyss portal anchor that follows its caster's facing and spawns one Mutant abyss blast from its position. */
public class MutantLeviathanLaserEntity extends Abyss_Portal_Entity {
    /**
     * Entity id of the caster, synced to clients; -1 means no caster.
     */
    private static final EntityDataAccessor<Integer> CASTER_ID = SynchedEntityData.m_135353_(MutantLeviathanLaserEntity.class, EntityDataSerializers.f_135028_);

    @Nullable private LivingEntity caster;
    /**
     * Saved under CasterUUID and used only on the server, when the synced id doesn't resolve to an
     * entity.
     */
    @Nullable private UUID casterUuid;
    /**
     * Set once when the beam is spawned and not written to the save data.
     */
    @Nullable private MutantPortalAbyssBlastEntity beam;
    /**
     * Set after the first spawn attempt whether or not the level accepted the beam, and saved, so
     * no second beam is ever made.
     */
    private boolean beamSpawned;

    private float beamDamage = 33.0F;
    private float beamHpDamage;
    /**
     * -1 means unset, and the beam then lasts the anchor's lifespan minus 20 ticks, with a minimum
     * of 1.
     */
    private int beamDuration = -1;

    public MutantLeviathanLaserEntity(EntityType<? extends MutantLeviathanLaserEntity> type, Level level) {
        super(type, level);
    }

    public MutantLeviathanLaserEntity(EntityType<? extends MutantLeviathanLaserEntity> type, Level level, LivingEntity caster) {
        this(type, level);
        this.setCaster(caster);
    }

    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
        this.f_19804_.m_135381_(CASTER_ID, caster == null ? -1 : caster.m_19879_());
    }

    @Nullable
    public LivingEntity getCaster() {
        return caster;
    }

    public void setBeamDamage(float damage, float hpDamage) {
        this.beamDamage = damage;
        this.beamHpDamage = hpDamage;
    }

    public void setBeamDuration(int duration) {
        // Clamped to at least 1, so once a duration is set the lifespan-based default, which needs
        // a negative value, is no longer used.
        this.beamDuration = Math.max(1, duration);
    }

    /** True while the anchor or its live beam are still present in this level. */
    public boolean isLaserActive() {
        return !this.m_213877_() || (this.beam != null && !this.beam.m_213877_());
    }

    /** Removes the anchor together with its beam child. */
    public void discardWithBeam() {
        // The beam reference exists only after the first server tick with a live caster; before
        // that, only the anchor is removed.
        if (this.beam != null) {
            this.beam.m_146870_();
        }
        this.m_146870_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CASTER_ID, -1);
    }

    @Override
    public void m_8119_() {
        // The parent tick runs first, and if it removed the anchor nothing more happens this tick.
        super.m_8119_();
        if (this.m_213877_()) {
            return;
        }

        this.resolveCaster();
        // A caster that can't be found or has died ends the anchor; a beam that was already
        // spawned is not removed here.
        if (this.caster == null || !this.caster.m_6084_()) {
            this.m_146870_();
            return;
        }

        this.m_146922_(this.caster.m_6080_());
        this.m_146926_(this.caster.m_146909_());
        // The previous-tick rotation is matched to the new one, so no turn is blended between
        // ticks.
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();

        if (!this.m_9236_().f_46443_ && !this.beamSpawned) {
            // With no set duration and a lifespan of 100, the beam lasts 80 ticks; a lifespan of
            // 20 or less gives 1.
            int duration = this.beamDuration >= 0 ? this.beamDuration : Math.max(1, this.getLifespan() - 20);
            this.beam = new MutantPortalAbyssBlastEntity(this.m_9236_(), this.caster, this.m_20185_(), this.m_20186_(), this.m_20189_(), duration, this.beamDamage, this.beamHpDamage);
            // If the level refuses the beam it is dropped and not spawned again.
            if (!this.m_9236_().m_7967_(this.beam)) {
                this.beam.m_146870_();
            }
            this.beamSpawned = true;
        }
    }

    /**
     * Tries the synced id first, which works on both sides; only the server falls back to the
     * saved UUID, which it needs after a reload because the synced id isn't saved.
     */
    private void resolveCaster() {
        if (this.caster != null) {
            return;
        }

        Entity entity = this.m_9236_().m_6815_(this.f_19804_.m_135370_(CASTER_ID));
        if (entity instanceof LivingEntity livingEntity) {
            this.caster = livingEntity;
            this.casterUuid = livingEntity.m_20148_();
        } else if (!this.m_9236_().f_46443_ && this.casterUuid != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity savedCaster = serverLevel.m_8791_(this.casterUuid);
            if (savedCaster instanceof LivingEntity casterEntity) {
                // setCaster also rewrites the synced id, so clients can resolve the caster from
                // then on.
                this.setCaster(casterEntity);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A missing key leaves the UUID null, so the anchor removes itself on its next tick unless
        // the synced id resolves.
        this.casterUuid = compound.m_128403_("CasterUUID") ? compound.m_128342_("CasterUUID") : null;
        this.beamSpawned = compound.m_128471_("BeamSpawned");
        // Damage and duration keep their field defaults when their keys are absent.
        if (compound.m_128441_("BeamDamage")) {
            this.beamDamage = compound.m_128457_("BeamDamage");
        }
        if (compound.m_128441_("BeamHpDamage")) {
            this.beamHpDamage = compound.m_128457_("BeamHpDamage");
        }
        if (compound.m_128441_("BeamDuration")) {
            this.beamDuration = compound.m_128451_("BeamDuration");
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        if (this.casterUuid != null) {
            compound.m_128362_("CasterUUID", this.casterUuid);
        }
        compound.m_128379_("BeamSpawned", this.beamSpawned);
        compound.m_128350_("BeamDamage", this.beamDamage);
        compound.m_128350_("BeamHpDamage", this.beamHpDamage);
        // -1 is written as it is, so an unset duration stays unset after a reload.
        compound.m_128405_("BeamDuration", this.beamDuration);
    }
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.Config;
import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData;

import lykrast.meetyourfight.entity.BossEntity;
import lykrast.meetyourfight.entity.movement.VexMovementController;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {

    private static final EntityDataAccessor<Integer> MUSIC_PHASE = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BOSS_DIFFICULTY = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> POWERED = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135035_);
    public int phase;
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;
    private boolean waitingForFinalHit;
    private boolean phaseHealthProtectionEnabled;
    private int individualBossDifficulty;
    private int finalHitLandingState;
    private double finalHitGroundY;

    public MutantEntity(EntityType<? extends MutantEntity> type, Level level) {
        super((EntityType)type, level);
        BossBarUtil.useNotchedTwelve(this);
        this.f_21342_ = new VexMovementController(this);
        this.f_21364_ = 50000;
        this.phaseHealthProtectionEnabled = true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MUSIC_PHASE, Integer.valueOf(1));
        this.f_19804_.m_135372_(BOSS_DIFFICULTY, Integer.valueOf(0));
        this.f_19804_.m_135372_(POWERED, false);
    }

    public void setBossDifficulty(int difficulty) {
        // The stored value is clamped to 0..2, but the synced value is the resolved one and can
        // differ from it.
        this.individualBossDifficulty = Mth.m_14045_(difficulty, 0, 2);
        this.f_19804_.m_135381_(BOSS_DIFFICULTY, BossDifficultyData.resolve(this.m_9236_(), BossDifficultyData.Boss.MUTANT, this.individualBossDifficulty));
        this.applyDifficultySettings();
        this.applyDifficultyHealth(false);
    }

    public int getBossDifficulty() {
        return (Integer)this.f_19804_.m_135370_(BOSS_DIFFICULTY);
    }

    public void refreshGlobalBossDifficulty() {
        // Runs only on the server, and only while the entity is alive.
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            int dif = BossDifficultyData.resolve(this.m_9236_(), BossDifficultyData.Boss.MUTANT, this.individualBossDifficulty);
            // An unchanged difficulty returns early, so health is left untouched.
            if (dif == this.getBossDifficulty()) {
                return;
            }

            float previousHealth = this.m_21223_();
            // The ratio is taken before the max health changes. For example, 300 of 600 gives 0.5,
            // which becomes 500 at a new max of 1000.
            float healthRatio = previousHealth / this.m_21233_();
            this.f_19804_.m_135381_(BOSS_DIFFICULTY, dif);
            this.applyDifficultySettings();
            this.applyDifficultyHealth(false);
            // From phase 5 on, absolute health is kept. Earlier, health is floored at 1, or just
            // above 1 if it was above 1.
            float health = this.phase >= 5
                    ? previousHealth
                    : Math.max(previousHealth > 1.0F ? Math.nextUp(1.0F) : 1.0F, healthRatio * this.m_21233_());
            // Phase health protection is lifted while the rescaled health is applied
            boolean protectHealth = this.phaseHealthProtectionEnabled;
            this.phaseHealthProtectionEnabled = false;
            // The finally block restores the protection flag even if applying health throws.
            try {
                // Raising health goes through the heal call, and lowering it sets health directly.
                if (health > this.m_21223_()) {
                    this.m_5634_(health - this.m_21223_());
                } else {
                    this.m_21153_(health);
                }
            } finally {
                this.phaseHealthProtectionEnabled = protectHealth;
            }
            this.updatePoweredState();
        }
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        this.refreshGlobalBossDifficulty();
    }

    public boolean m_7090_() {
        return (Boolean)this.f_19804_.m_135370_(POWERED);
    }

    public void setPowered(boolean powered) {
        this.f_19804_.m_135381_(POWERED, powered);
        // Setting powered to false does not undo the call below.
        if (powered) {
            this.m_20331_(true);
        }
    }

    public int getMusicPhase() {
        return (Integer)this.f_19804_.m_135370_(MUSIC_PHASE);
    }

    /**
     * Config values are read with the resolved difficulty, not the stored one.
     */
    private int configInt(String key) {
        return Config.mutantInt(key, this.getBossDifficulty());
    }

    private float configFloat(String key) {
        return (float)Config.mutantDouble(key, this.getBossDifficulty());
    }
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.client.sound.MutantMusic;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModSounds;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import lykrast.meetyourfight.registry.MYFSounds;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class MutantEntity extends BossEntity implements PowerableMob {
    private static final EntityDataAccessor<Integer> MUSIC_PHASE = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> BOSS_DIFFICULTY = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);

    private int NORMAL_ATTACK_DAMAGE = 66;
    private int NORMAL_SHOOTING_INTERVAL = 2;
    private int NORMAL_SHOOTING_PREPARE_TIME = 40;
    private int NORMAL_SHOOTING_MIN_SHOTS = 30;
    private int NORMAL_SHOOTING_MAX_SHOTS = 40;
    private float NORMAL_SHOOTING_LASER_INITIAL_SPEED = 0.2F;

    private int NORMAL_DASH_COUNT = 3;
    private int NORMAL_DASH_WINDUP = 10;
    private int NORMAL_DASH_DURATION = 10;
    private int NORMAL_DASH_RECOVER = 10;
    private float NORMAL_DASH_SPEED = 2.0F;
    private int NORMAL_DASH_HOLD_SPEED = 1;
    private int NORMAL_DASH_CONTACT_RANGE = 1;
    private float NORMAL_DASH_RECOVER_SLOWDOWN = 0.6F;
    private int NORMAL_DASH_TRAIL_INTERVAL = 2;
    private int NORMAL_DASH_HALBERD_WARMUP = 0;
    private int NORMAL_DASH_PARTICLE_COUNT = 1;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;
    private int NORMAL_PROJECTILE_HEIGHT = 1;

    private int HOWITZER_ATTACK_PREPARE_TIME = 40;
    private float HOWITZER_ATTACK_SPEED = 1.5F;
    private float HOWITZER_ATTACK_INACCURACY = 0.0F;

    public int phase;
    private int phaseTimer;
    private int pendingActivePhase = -1;
    private int phaseStartAlignmentState;
    private double phaseStartGroundY;

    private int nextPhaseOneAttack = 0;
    private int nextPhaseTwoAttack = 0;
    private int nextPhaseThreeAttack = 0;
    private int nextPhaseFourAttack = 0;
    private final List<Integer> phaseTwoAttackHistory = new ArrayList<>();
    private final List<Integer> phaseThreeAttackHistory = new ArrayList<>();
    private boolean restrictionBoundaryCreated;
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;

    private boolean waitingForFinalHit;
    private boolean phaseHealthProtectionEnabled;
    private int individualBossDifficulty;
    private int finalHitLandingState;
    private double finalHitGroundY;

    @Override
    public void m_7378_(CompoundTag compound) {
        // Phase health protection is switched off while the superclass reads its data, and the
        // finally block restores it even if that read throws. Otherwise a health value loaded
        // there could be held back by phase protection.
        boolean protectHealth = phaseHealthProtectionEnabled;
        phaseHealthProtectionEnabled = false;
        try {
            super.m_7378_(compound);
        } finally {
            phaseHealthProtectionEnabled = protectHealth;
        }
        phase = compound.m_128451_("Phase");
        this.f_19804_.m_135381_(BOSS_DIFFICULTY, Mth.m_14045_(compound.m_128451_("BossDifficulty"), 0, 2));
        // Both difficulties are clamped to 0..2. When only the shared value exists, the individual
        // difficulty copies it.
        this.individualBossDifficulty = compound.m_128441_("IndividualBossDifficulty")
            ? Mth.m_14045_(compound.m_128451_("IndividualBossDifficulty"), 0, 2)
            : this.getBossDifficulty();
        // Must run after both difficulties are set, because the settings and health are derived
        // from them.
        this.applyDifficultySettings();
        this.applyDifficultyHealth(false);
        phaseTimer = compound.m_128451_("PhaseTimer");
        // A missing int tag reads as 0, and 0 is a real phase, so presence is checked and -1 means
        // no pending phase. Saving always writes the key, so this only matters for data that never
        // had it.
        pendingActivePhase = compound.m_128441_("PendingActivePhase") ? compound.m_128451_("PendingActivePhase") : -1;
        phaseStartAlignmentState = compound.m_128451_("PhaseStartAlignmentState");
        phaseStartGroundY = compound.m_128459_("PhaseStartGroundY");
        restrictionBoundaryCreated = compound.m_128471_("RestrictionBoundaryCreated");
        waterArenaDetachedForPeppermint = compound.m_128471_("WaterArenaDetachedForPeppermint");
        waitingForFinalHit = compound.m_128471_("WaitingForFinalHit");
        finalHitLandingState = compound.m_128451_("FinalHitLandingState");
        finalHitGroundY = compound.m_128459_("FinalHitGroundY");
        nextPhaseOneAttack = compound.m_128451_("NextPhaseOneAttack");
        nextPhaseTwoAttack = compound.m_128451_("NextPhaseTwoAttack");
        nextPhaseThreeAttack = compound.m_128451_("NextPhaseThreeAttack");
        nextPhaseFourAttack = compound.m_128451_("NextPhaseFourAttack");
        // Clearing before reading keeps a repeated load from appending to old history. A missing
        // array reads as empty.
        phaseTwoAttackHistory.clear();
        for (int attack : compound.m_128465_("PhaseTwoAttackHistory")) {
            phaseTwoAttackHistory.add(Integer.valueOf(attack));
        }
        phaseThreeAttackHistory.clear();
        for (int attack : compound.m_128465_("PhaseThreeAttackHistory")) {
            phaseThreeAttackHistory.add(Integer.valueOf(attack));
        }
        // Missing coordinates read as 0, which puts the centre at the origin.
        waterArenaCenter = new Vec3(compound.m_128459_("WaterArenaCenterX"), compound.m_128459_("WaterArenaCenterY"),
            compound.m_128459_("WaterArenaCenterZ"));
        // Music phase is not saved. It is recomputed from the loaded phase so the synced value
        // always matches the stage.
        this.f_19804_.m_135381_(MUSIC_PHASE, this.getMusicPhaseForStage());
        this.updatePoweredState();
        // Passes the current health back through the setter once difficulty health has been
        // applied. The vanilla setter clamps to the new max health, so a save from a higher
        // difficulty cannot keep more health than the current maximum.
        this.m_21153_(this.m_21223_());
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", phase);
        compound.m_128405_("BossDifficulty", this.getBossDifficulty());
        compound.m_128405_("IndividualBossDifficulty", this.individualBossDifficulty);
        compound.m_128405_("PhaseTimer", phaseTimer);
        compound.m_128405_("PendingActivePhase", pendingActivePhase);
        compound.m_128405_("PhaseStartAlignmentState", phaseStartAlignmentState);
        compound.m_128347_("PhaseStartGroundY", phaseStartGroundY);
        compound.m_128379_("RestrictionBoundaryCreated", restrictionBoundaryCreated);
        compound.m_128379_("WaterArenaDetachedForPeppermint", waterArenaDetachedForPeppermint);
        compound.m_128379_("WaitingForFinalHit", waitingForFinalHit);
        compound.m_128405_("FinalHitLandingState", finalHitLandingState);
        compound.m_128347_("FinalHitGroundY", finalHitGroundY);
        compound.m_128405_("NextPhaseOneAttack", nextPhaseOneAttack);
        compound.m_128405_("NextPhaseTwoAttack", nextPhaseTwoAttack);
        compound.m_128405_("NextPhaseThreeAttack", nextPhaseThreeAttack);
        compound.m_128405_("NextPhaseFourAttack", nextPhaseFourAttack);
        compound.m_128385_("PhaseTwoAttackHistory",
            phaseTwoAttackHistory.stream().mapToInt(Integer::intValue).toArray());
        compound.m_128385_("PhaseThreeAttackHistory",
            phaseThreeAttackHistory.stream().mapToInt(Integer::intValue).toArray());
        compound.m_128347_("WaterArenaCenterX", waterArenaCenter.f_82479_);
        compound.m_128347_("WaterArenaCenterY", waterArenaCenter.f_82480_);
        compound.m_128347_("WaterArenaCenterZ", waterArenaCenter.f_82481_);
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    protected SoundEvent m_7515_() {
        return MYFSounds.bellringerIdle.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return MYFSounds.bellringerHurt.get();
    }

    protected SoundEvent m_5592_() {
        return MYFSounds.bellringerDeath.get();
    }

    protected SoundEvent getMusic() {
        return switch (this.getMusicPhase()) {
            case 2 -> ModSounds.MUTANT_PHASE_2.get();
            case 3 -> ModSounds.MUTANT_PHASE_3.get();
            case 4 -> ModSounds.MUTANT_PHASE_4.get();
            default -> ModSounds.MUTANT_PHASE_1.get();
        };
    }

    @OnlyIn(Dist.CLIENT)
    public void readSpawnData(FriendlyByteBuf additionalData) {
        MutantMusic.start(this);
    }

    /**
     * Stage to track: 0 and 1 give 1, 2 and 3 give 2, 4 and 5 give 3, 6 gives 4. Any other value
     * falls back to 1.
     */
    private int getMusicPhaseForStage() {
        if (this.phase == 6) {
            return 4;
        }
        if (this.phase == 4 || this.phase == 5) {
            return 3;
        }
        return (this.phase == 2 || this.phase == 3) ? 2 : 1;
    }

    protected ResourceLocation m_7582_() {
        return FargoBosses.rl("entities/bellringer");
    }

    /**
     * The phase 0 attacks rotate through nextPhaseOneAttack: 0 shooting, 1 dash, 2 howitzer, then
     * back to 0. Each goal starts only on its own value and sets the next one when it stops,
     * including when it stops early because the target died.
     */
    private class NormalShootingAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int shotsRemaining;
        private int shotTimer;
        private int preparationTimer;

        private NormalShootingAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            return mutant.phase == 0 && mutant.nextPhaseOneAttack == 0 && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        /**
         * The goal keeps running through preparation and until every shot is spent. With 40
         * preparation ticks and an interval of 2, the first shot fires on the first tick after
         * preparation, then every second tick.
         */
        public boolean m_8045_() {
            return mutant.phase == 0
                && this.target != null
                && this.target.m_6084_()
                && (this.preparationTimer > 0 || this.shotsRemaining > 0);
        }

        public void m_8056_() {
            this.target = mutant.m_5448_();
            // Picks from MIN to MAX inclusive, for example 30 + nextInt(11) gives 30..40. MAX must
            // not be below MIN, or nextInt gets a bound of zero or less and throws.
            this.shotsRemaining = NORMAL_SHOOTING_MIN_SHOTS + mutant.m_217043_().m_188503_(NORMAL_SHOOTING_MAX_SHOTS - NORMAL_SHOOTING_MIN_SHOTS + 1);
            this.shotTimer = 0;
            this.preparationTimer = NORMAL_SHOOTING_PREPARE_TIME;
        }

        public void m_8037_() {
            if (this.target == null) {
                return;
            }

            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.preparationTimer > 0) {
                this.preparationTimer--;
                return;
            }

            this.shotTimer--;
            if (this.shotTimer <= 0) {
                this.fireLaserAtTarget();
                this.shotsRemaining--;
                this.shotTimer = NORMAL_SHOOTING_INTERVAL;
            }
        }

        private void fireLaserAtTarget() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT, mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            // When the target's centre coincides with the muzzle, normalizing gives a zero vector.
            // The look vector is used instead so the laser still has a direction.
            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            MutantLaserBeamEntity laser = new MutantLaserBeamEntity(
                ModEntities.MUTANT_LASER_BEAM.get(),
                mutant,
                start.f_82479_,
                start.f_82480_,
                start.f_82481_,
                direction,
                NORMAL_ATTACK_DAMAGE,
                mutant.m_9236_()
            );
            laser.setInitialSpeed(NORMAL_SHOOTING_LASER_INITIAL_SPEED);
            // Yaw in degrees from the horizontal direction. For example, direction (0, 0, 1) gives
            // atan2 = 90, so yaw is 180.
            float yaw = (float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0D / Math.PI) + 90.0F;
            // Negated because Minecraft pitch is positive when looking down. Straight up (0, 1, 0)
            // gives -90.
            float pitch = (float) -Math.toDegrees(Math.atan2(
                direction.f_82480_,
                Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)
            ));
            laser.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, yaw, pitch);
            mutant.m_9236_().m_7967_(laser);
        }

        @Override
        public void m_8041_() {
            mutant.nextPhaseOneAttack = 1;
        }
    }

    private class NormalDashAttack extends Goal {
        private static final int PHASE_WINDUP = 0;
        private static final int PHASE_DASH = 1;
        private static final int PHASE_RECOVER = 2;
        private static final int PHASE_DONE = 3;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 dashDirection = Vec3.f_82478_;
        private int dashesRemaining;
        private int timer;
        private int attackPhase;

        private NormalDashAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Ticked on every game tick so the dash velocity is reapplied each tick and the 10-tick
         * timers count real ticks.
         */
        public boolean m_183429_() {
            return true;
        }

        public boolean m_8036_() {
            return mutant.phase == 0 && mutant.nextPhaseOneAttack == 1 && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return mutant.phase == 0 && this.target != null && this.target.m_6084_() && this.attackPhase != PHASE_DONE;
        }

        public void m_8056_() {
            this.target = mutant.m_5448_();
            this.dashesRemaining = NORMAL_DASH_COUNT;
            this.beginWindup();
        }

        public void m_8037_() {
            if (this.target == null) {
                this.attackPhase = PHASE_DONE;
                return;
            }

            // The timer is decremented before the phase checks, so a timer of 10 ends its phase on
            // the tenth tick.
            this.timer--;
            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.attackPhase == PHASE_WINDUP) {
                // Moving to its own position at hold speed keeps the mob in place during windup.
                mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), NORMAL_DASH_HOLD_SPEED);
                if (this.timer <= 0) {
                    this.beginDash();
                }
                return;
            }

            if (this.attackPhase == PHASE_DASH) {
                // The velocity is reset every tick, so the dash keeps its locked direction. At
                // speed 2 for 10 ticks it covers about 20 blocks.
                mutant.m_20256_(this.dashDirection.m_82490_(NORMAL_DASH_SPEED));
                // Contacts are hit on every dash tick. Repeated hits on the same entity are left
                // to its own damage handling.
                this.hurtDashContacts();
                // NORMAL_DASH_TRAIL_INTERVAL must not be 0, or the modulo throws. With 2, one
                // trail comes from beginDash and five more come at timers 8, 6, 4, 2 and 0, six
                // per dash.
                if (this.timer % NORMAL_DASH_TRAIL_INTERVAL == 0) {
                    this.leaveDashTrail();
                }
                if (this.timer <= 0) {
                    this.beginRecover();
                }
                return;
            }

            if (this.attackPhase == PHASE_RECOVER) {
                mutant.m_20256_(mutant.m_20184_().m_82490_(NORMAL_DASH_RECOVER_SLOWDOWN));
                if (this.timer <= 0) {
                    // The count is reduced when a dash begins, so after the third dash's recovery
                    // it is 0 and the attack ends. Three cycles of 10 + 10 + 10 ticks take 90
                    // ticks.
                    if (this.dashesRemaining > 0) {
                        this.beginWindup();
                    } else {
                        this.attackPhase = PHASE_DONE;
                    }
                }
            }
        }

        private void beginWindup() {
            this.attackPhase = PHASE_WINDUP;
            this.timer = NORMAL_DASH_WINDUP;
            mutant.m_20256_(Vec3.f_82478_);
        }

        private void beginDash() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT, mutant.m_20189_());
            // The direction is fixed once per dash at its start. The dash does not home in on the
            // target after that.
            Vec3 destination = this.target.m_20191_().m_82399_();
            this.dashDirection = destination.m_82546_(start).m_82541_();
            if (this.dashDirection.m_82556_() < 0.0001D) {
                this.dashDirection = mutant.m_20154_().m_82541_();
            }

            this.dashesRemaining--;
            this.attackPhase = PHASE_DASH;
            this.timer = NORMAL_DASH_DURATION;
            this.leaveDashTrail();
        }

        private void beginRecover() {
            this.attackPhase = PHASE_RECOVER;
            this.timer = NORMAL_DASH_RECOVER;
            mutant.m_20256_(Vec3.f_82478_);
        }

        private void hurtDashContacts() {
            for (LivingEntity entity : mutant.m_9236_().m_6443_(
                LivingEntity.class,
                mutant.m_20191_().m_82400_(NORMAL_DASH_CONTACT_RANGE),
                candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate)
            )) {
                entity.m_6469_(mutant.m_269291_().m_269333_(mutant), NORMAL_ATTACK_DAMAGE);
            }
        }

        private void leaveDashTrail() {
            // Passed in radians, unlike the laser yaw, which is converted to degrees.
            float rotation = (float) Math.atan2(this.dashDirection.f_82481_, this.dashDirection.f_82479_);
            Phantom_Halberd_Entity halberd = new Phantom_Halberd_Entity(
                mutant.m_9236_(),
                mutant.m_20185_(),
                mutant.m_20186_(),
                mutant.m_20189_(),
                rotation,
                NORMAL_DASH_HALBERD_WARMUP,
                mutant,
                NORMAL_ATTACK_DAMAGE
            );
            mutant.m_9236_().m_7967_(halberd);

            // Particles are sent only from the server level. On a client level this step is
            // skipped.
            if (mutant.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                    (SimpleParticleType) ModParticle.CURSED_FLAME.get(),
                    mutant.m_20185_(),
                    mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT,
                    mutant.m_20189_(),
                    NORMAL_DASH_PARTICLE_COUNT,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
                );
            }
        }

        @Override
        public void m_8041_() {
            // Stopping clears velocity, so a dash cut short does not keep carrying the mob.
            mutant.m_20256_(Vec3.f_82478_);
            mutant.nextPhaseOneAttack = 2;
        }
    }

    private class HowitzerAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int preparationTimer;
        private boolean fired;

        private HowitzerAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            return mutant.phase == 0 && mutant.nextPhaseOneAttack == 2 && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return mutant.phase == 0 && this.target != null && this.target.m_6084_() && !this.fired;
        }

        public void m_8056_() {
            this.target = mutant.m_5448_();
            this.preparationTimer = HOWITZER_ATTACK_PREPARE_TIME;
            this.fired = false;
        }

        public void m_8037_() {
            if (this.target == null) {
                // Marking the shot as fired ends the goal, so stop still moves the rotation on.
                this.fired = true;
                return;
            }

            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            // Post-decrement means a preparation of 40 waits 40 ticks and fires on the 41st.
            if (this.preparationTimer-- > 0) {
                return;
            }

            // Fired from eye height, while the laser and dash use the feet position plus
            // NORMAL_PROJECTILE_HEIGHT.
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20188_(), mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            Void_Howitzer_Entity howitzer = new Void_Howitzer_Entity(
                com.github.L_Ender.cataclysm.init.ModEntities.VOID_HOWITZER.get(), mutant.m_9236_(), mutant);
            howitzer.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
            howitzer.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, HOWITZER_ATTACK_SPEED, HOWITZER_ATTACK_INACCURACY);
            mutant.m_9236_().m_7967_(howitzer);
            this.fired = true;
        }

        @Override
        public void m_8041_() {
            mutant.nextPhaseOneAttack = 0;
            // Clearing the target keeps the next run from reusing a target captured earlier.
            this.target = null;
        }
    }
}

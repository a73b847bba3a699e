package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;
import java.util.EnumSet;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
    private int RESTRICTION_BOUNDARY_RADIUS = 25;
    private int HALBERD_ATTACK_ROUNDS = 3;
    private int HALBERD_MARK_TIME = 20;
    private int HALBERD_REST_TIME = 20;
    private float HALBERD_MARK_RADIUS = 3.0F;
    private int HALBERD_MARK_PARTICLE_COUNT = 8;
    private float HALBERD_MOVE_SPEED = 3.0F;
    private float HALBERD_SMASH_HEIGHT = 10.0F;
    private float HALBERD_SMASH_SPEED = 6.0F;
    /**
     * Twice the normal attack damage, dealt once per slam to everything inside the slam box.
     */
    private float HALBERD_SMASH_DAMAGE = NORMAL_ATTACK_DAMAGE * 2;
    private float HALBERD_SMASH_HITBOX_RADIUS = 4.0F;
    private float HALBERD_SPIRAL_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private int HALBERD_SPIRAL_ARMS = 8;
    private int HALBERD_SPIRAL_PER_ARM = 18;
    /**
     * Outermost halberd of each arm lands at 108 * sin(30°) = 54 blocks from the slam point.
     */
    private float HALBERD_SPIRAL_RADIUS = 108.0F;
    private int HALBERD_SPIRAL_WARMUP = 0;
    private float HALBERD_ARENA_EDGE_PADDING = 4.0F;
    private float HALBERD_MIN_MARK_ANGLE_DIFFERENCE = 120.0F;
    private int VOID_RUNE_ATTACK_PREPARE_TIME = 40;
    private int VOID_RUNE_ATTACK_ROUNDS = 60;
    private int VOID_RUNE_ATTACK_INTERVAL = 2;
    /**
     * Runes are placed at distances 2 to 26 from the origin, because spawnRuneLine offsets each
     * index by one.
     */
    private int VOID_RUNE_LINE_LENGTH = RESTRICTION_BOUNDARY_RADIUS;
    /**
     * Line angle repeats every 23 game ticks. Lines fire every 2 ticks, so each new line turns
     * 2/23 of a circle, about 31.3°.
     */
    private int VOID_RUNE_ROTATION_PERIOD = 23;
    private int VOID_RUNE_WARMUP = 0;
    private float VOID_RUNE_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;
    public int phase;

    /**
     * Selects which phase-4 attack may start: 4 is the halberd slam, 5 is the void rune barrage.
     */
    private int nextPhaseThreeAttack = 0;

    /* ========== HALBERD SLAM ========== */
    private class HalberdAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_MARK = 2;
        private static final int PHASE_FLY_TO_SMASH = 3;
        private static final int PHASE_SMASH = 4;
        private static final int PHASE_REST = 5;
        private static final int PHASE_DONE = 6;
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private Vec3 slamPosition = Vec3.f_82478_;
        private int attackPhase;
        private int phaseTimer;
        private int roundsCompleted;
        private double previousSlamAngle;
        private double groundY;
        private boolean ringDetached;

        private HalberdAttack(MutantEntity mutant) {
            this.mutant = mutant;
            // Claims both MOVE and LOOK so no other goal steers or turns the boss mid-attack.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8036_() {
            return this.mutant.phase == 4 && this.mutant.nextPhaseThreeAttack == 4 && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return this.mutant.phase == 4 && this.target != null && this.target.m_6084_()
                    && this.attackPhase != PHASE_DONE;
        }

        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.ringDetached = false;
            this.roundsCompleted = 0;
            // NaN marks "no slam yet this run", so the first mark may use any angle.
            this.previousSlamAngle = Double.NaN;
            this.groundY = this.mutant.m_20186_();
            this.attackPhase = PHASE_ALIGN;
        }

        public void m_8037_() {
            // Ends the attack cleanly if the target was never captured.
            if (this.target == null) {
                this.attackPhase = PHASE_DONE;
                return;
            }
            switch (this.attackPhase) {
                case PHASE_ALIGN -> this.alignToTargetY();
                case PHASE_DESCEND -> this.descendToGround();
                case PHASE_MARK -> this.markSlamPosition();
                case PHASE_FLY_TO_SMASH -> this.flyToSlamPosition();
                case PHASE_SMASH -> this.smashGround();
                case PHASE_REST -> this.rest();
            }
        }

        private void alignToTargetY() {
            if (this.mutant.moveToAttackHeight(this.target.m_20186_())) {
                // Ground is measured only once the boss is level with the target, so the descent
                // aims at the floor under that height.
                this.groundY = this.mutant.findGroundY();
                this.mutant.m_20256_(Vec3.f_82478_);
                this.attackPhase = PHASE_DESCEND;
            }
        }

        private void descendToGround() {
            if (this.mutant.moveToAttackHeight(this.groundY)) {
                this.mutant.m_20256_(Vec3.f_82478_);
                // Fixed once per run; every later mark of this run is placed around this same
                // point.
                this.arenaCenter = this.mutant.m_20182_();
                this.detachRestrictionRing();
                this.beginMark();
            }
        }

        private void beginMark() {
            double angle = this.chooseSlamAngle();
            // 25 - 4 = 21 blocks, keeping marks inside the restriction ring with some padding.
            double maximumDistance = RESTRICTION_BOUNDARY_RADIUS - HALBERD_ARENA_EDGE_PADDING;
            // The square root spreads points evenly over the disc's area instead of bunching them
            // near the centre.
            double distance = Math.sqrt(this.mutant.m_217043_().m_188500_()) * maximumDistance;
            double x = this.arenaCenter.f_82479_ + Math.cos(angle) * distance;
            double z = this.arenaCenter.f_82481_ + Math.sin(angle) * distance;
            double y = this.mutant.findGroundYAt(x, this.arenaCenter.f_82480_, z);
            this.slamPosition = new Vec3(x, y, z);
            this.previousSlamAngle = angle;
            this.phaseTimer = HALBERD_MARK_TIME;
            this.attackPhase = PHASE_MARK;
        }

        // Random angle far enough from the previous slam; falls back to the opposite side.
        private double chooseSlamAngle() {
            if (Double.isNaN(this.previousSlamAngle)) {
                return this.mutant.m_217043_().m_188500_() * Math.PI * 2.0;
            }
            double minimumDifference = Math.toRadians(HALBERD_MIN_MARK_ANGLE_DIFFERENCE);
            for (int attempt = 0; attempt < 32; attempt++) {
                double candidate = this.mutant.m_217043_().m_188500_() * Math.PI * 2.0;
                // Both angles lie in [0, 2π). The min with the complement gives the shorter way
                // round the circle, in [0, π].
                double difference = Math.abs(candidate - this.previousSlamAngle) % (Math.PI * 2.0);
                difference = Math.min(difference, Math.PI * 2.0 - difference);
                // A 120° minimum leaves a 120° window opposite the last slam, so each try succeeds
                // with chance 1/3. All 32 fail with chance (2/3)^32, about 2e-6.
                if (difference >= minimumDifference) return candidate;
            }
            // Fallback is exactly opposite the last slam, wrapped back into [0, 2π).
            return (this.previousSlamAngle + Math.PI) % (Math.PI * 2.0);
        }

        private void markSlamPosition() {
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(), 1.0);
            if (this.mutant.m_9236_() instanceof ServerLevel serverLevel) {
                // Lifted 0.1 above the ground and spread 3 blocks across but barely vertically, so
                // the mark reads as a flat ring on the floor.
                serverLevel.m_8767_(ModParticle.CURSED_FLAME.get(), this.slamPosition.f_82479_,
                        this.slamPosition.f_82480_ + 0.1, this.slamPosition.f_82481_, HALBERD_MARK_PARTICLE_COUNT,
                        HALBERD_MARK_RADIUS, 0.05, HALBERD_MARK_RADIUS, 0.0);
            }
            if (--this.phaseTimer <= 0) this.attackPhase = PHASE_FLY_TO_SMASH;
        }

        private void flyToSlamPosition() {
            // The boss flies to a point 10 blocks above the mark before diving.
            Vec3 aboveSlam = this.slamPosition.m_82520_(0.0, HALBERD_SMASH_HEIGHT, 0.0);
            this.mutant.m_21566_().m_6849_(aboveSlam.f_82479_, aboveSlam.f_82480_, aboveSlam.f_82481_,
                    HALBERD_MOVE_SPEED);
            // Both sides are squared, so the check needs no square root.
            if (this.mutant.m_20182_().m_82557_(aboveSlam) <= this.mutant.m_20191_().m_82309_()
                    * this.mutant.m_20191_().m_82309_()) {
                // Snapping onto the exact point keeps the dive straight down over the mark.
                this.mutant.m_6021_(aboveSlam.f_82479_, aboveSlam.f_82480_, aboveSlam.f_82481_);
                this.mutant.m_20256_(Vec3.f_82478_);
                this.attackPhase = PHASE_SMASH;
            }
        }

        private void smashGround() {
            this.mutant.m_20334_(0.0, -HALBERD_SMASH_SPEED, 0.0);
            // The dive can overshoot the mark's height in one tick. Snapping back puts hits and
            // halberds exactly on the mark.
            if (this.mutant.m_20186_() <= this.slamPosition.f_82480_) {
                this.mutant.m_6021_(this.slamPosition.f_82479_, this.slamPosition.f_82480_, this.slamPosition.f_82481_);
                this.mutant.m_20256_(Vec3.f_82478_);
                this.hurtSlamContacts();
                this.spawnHalberdSpiral();
                this.roundsCompleted++;
                // The last of the 3 slams skips the rest, so a full run is 3 slams with 2 rests
                // between them.
                if (this.roundsCompleted >= HALBERD_ATTACK_ROUNDS) {
                    this.attackPhase = PHASE_DONE;
                    return;
                }
                this.phaseTimer = HALBERD_REST_TIME;
                this.attackPhase = PHASE_REST;
            }
        }

        private void hurtSlamContacts() {
            AABB slamArea = new AABB(this.slamPosition, this.slamPosition).m_82400_(HALBERD_SMASH_HITBOX_RADIUS);
            // The boss itself, dead entities and its allies are excluded from the slam damage.
            for (LivingEntity entity : this.mutant.m_9236_().m_6443_(LivingEntity.class, slamArea,
                    living -> living != this.mutant && living.m_6084_() && !this.mutant.m_7307_(living))) {
                entity.m_6469_(this.mutant.m_269291_().m_269333_(this.mutant), HALBERD_SMASH_DAMAGE);
            }
        }

        private void spawnHalberdSpiral() {
            for (int arm = 0; arm < HALBERD_SPIRAL_ARMS; arm++) {
                // 8 arms spaced 360 / 8 = 45° apart.
                double theta = 360.0 * arm / HALBERD_SPIRAL_ARMS;
                for (int index = 1; index <= HALBERD_SPIRAL_PER_ARM; index++) {
                    // phi runs from 60/18 ≈ 3.3° up to 60°. Each halberd sits at 90° - phi/2 past
                    // its arm, so the arm curves as it grows outward.
                    double phi = 60.0 * index / HALBERD_SPIRAL_PER_ARM;
                    double angle = 90.0 - phi / 2.0 + theta;
                    // Chord length of a 108-radius circle for angle phi. The first halberd is
                    // about 3.1 blocks out and the last 54.
                    double length = HALBERD_SPIRAL_RADIUS * Math.sin(Math.toRadians(phi / 2.0));
                    double radians = Math.toRadians(angle);
                    double x = this.slamPosition.f_82479_ + Math.cos(radians) * length;
                    double z = this.slamPosition.f_82481_ + Math.sin(radians) * length;
                    Phantom_Halberd_Entity halberd = new Phantom_Halberd_Entity(this.mutant.m_9236_(), x,
                            this.slamPosition.f_82480_, z, (float) radians, HALBERD_SPIRAL_WARMUP, this.mutant,
                            HALBERD_SPIRAL_DAMAGE);
                    this.mutant.m_9236_().m_7967_(halberd);
                }
            }
        }

        private void rest() {
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(), 1.0);
            if (--this.phaseTimer <= 0) this.beginMark();
        }

        private void detachRestrictionRing() {
            this.arenaCenter = new Vec3(this.arenaCenter.f_82479_,
                    this.mutant.clearGroundPlacement(this.arenaCenter.f_82479_, this.arenaCenter.f_82480_,
                            this.arenaCenter.f_82481_),
                    this.arenaCenter.f_82481_);
            // Ring centre must be moved before the shields switch, so they circle the new fixed
            // point.
            RotatingSoulShieldEntity.setRestrictionRingCenter(this.mutant, this.arenaCenter);
            AABB searchArea = new AABB(this.arenaCenter, this.arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : this.mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, otherShield -> otherShield.getCaster() == this.mutant)) {
                shield.switchToAroundPosition(this.arenaCenter.f_82479_, this.arenaCenter.f_82480_,
                        this.arenaCenter.f_82481_);
            }
            this.ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // Does nothing if the attack stopped before the ground was reached, since the ring was
            // never moved.
            if (!this.ringDetached) return;
            RotatingSoulShieldEntity.setRestrictionRingCenter(this.mutant, null);
            AABB searchArea = new AABB(this.arenaCenter, this.arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : this.mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, otherShield -> otherShield.getCaster() == this.mutant)) {
                shield.switchToAroundCaster();
            }
            this.ringDetached = false;
        }

        public void m_8041_() {
            // The next attack is chosen only after all rounds finish. If the run stops early, the
            // slam stays selected.
            if (this.mutant.phase == 4 && this.roundsCompleted >= HALBERD_ATTACK_ROUNDS) {
                this.mutant.selectNextPhaseThreeAttack(4);
            }
            this.restoreRestrictionRing();
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    /* ========== VOID RUNE BARRAGE ========== */
    private class VoidRuneAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 runeOrigin = Vec3.f_82478_;
        private int preparationTimer;
        private int roundTimer;
        private int roundsRemaining;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private VoidRuneAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8036_() {
            return this.mutant.phase == 4 && this.mutant.nextPhaseThreeAttack == 5 && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return this.mutant.phase == 4 && this.target != null && this.target.m_6084_()
                    && this.roundsRemaining > 0;
        }

        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            // Replaced with the real ground position before any rune line is spawned.
            this.runeOrigin = Vec3.f_82478_;
            this.preparationTimer = VOID_RUNE_ATTACK_PREPARE_TIME;
            this.roundTimer = 0;
            this.roundsRemaining = VOID_RUNE_ATTACK_ROUNDS;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        public void m_8037_() {
            if (!this.yAligned) {
                if (this.mutant.moveToAttackHeight(this.target.m_20186_())) {
                    this.yAligned = true;
                    this.groundY = this.mutant.findGroundY();
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }
            if (!this.grounded) {
                if (this.mutant.moveToAttackHeight(this.groundY)) {
                    this.grounded = true;
                    this.runeOrigin = this.mutant.m_20182_();
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.runeOrigin.f_82479_, this.runeOrigin.f_82480_, this.runeOrigin.f_82481_, 1.0);
            this.mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (this.preparationTimer > 0) {
                this.preparationTimer--;
                return;
            }
            // roundTimer starts at 0, so the first line fires on the tick preparation ends. Then
            // 60 lines come 2 ticks apart: 40 + 120 ticks once grounded.
            if (--this.roundTimer <= 0) {
                this.spawnRuneLine();
                this.roundsRemaining--;
                this.roundTimer = VOID_RUNE_ATTACK_INTERVAL;
            }
        }

        private void spawnRuneLine() {
            // Angle comes from world time, not from a per-attack counter, so where the first line
            // points depends on when the barrage starts.
            double angle = (this.mutant.m_9236_().m_46467_() % VOID_RUNE_ROTATION_PERIOD)
                    / (double) VOID_RUNE_ROTATION_PERIOD * Math.PI * 2.0;
            for (int index = 1; index <= VOID_RUNE_LINE_LENGTH; index++) {
                double distance = index + 1.0;
                double x = this.runeOrigin.f_82479_ + Math.cos(angle) * distance;
                double z = this.runeOrigin.f_82481_ + Math.sin(angle) * distance;
                // All runes use the origin's height, whatever the terrain along the line.
                Void_Rune_Entity rune = new Void_Rune_Entity(this.mutant.m_9236_(), x, this.runeOrigin.f_82480_, z,
                        (float) angle, VOID_RUNE_WARMUP, VOID_RUNE_DAMAGE, this.mutant);
                this.mutant.m_9236_().m_7967_(rune);
            }
        }

        public void m_8041_() {
            // The next attack is chosen only when every round was fired. Otherwise the barrage
            // stays selected.
            if (this.mutant.phase == 4 && this.roundsRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(5);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

}

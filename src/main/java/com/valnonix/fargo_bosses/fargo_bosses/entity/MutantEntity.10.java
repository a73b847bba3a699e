package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import java.util.EnumSet;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
    private int WATER_SPEAR_PARALLEL_WAVES = 12;
    private int WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE = 13;
    private int WATER_SPEAR_PARALLEL_INTERVAL = 20;
    private int WATER_SPEAR_PARALLEL_RANGE = 15;
    private float WATER_SPEAR_PARALLEL_SPACING = 3.0f;
    private float WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES = 60.0f;
    private float WATER_SPEAR_PARALLEL_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float WATER_SPEAR_PARALLEL_ACCELERATION = 1.0f;
    private int WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL = 2;
    private int WATER_SPEAR_PARALLEL_PREDICTION_POINTS = 30;
    private int WATER_SPEAR_PARALLEL_PREDICTION_LENGTH = 30;

    private int LASER_SPREAD_BURSTS = 50;
    private int LASER_SPREAD_ARMS = 4;
    private int LASER_SPREAD_INTERVAL = 2;
    private float LASER_SPREAD_ORIGIN_HEIGHT = 0.5f;
    private float LASER_SPREAD_INITIAL_SPEED = 0.01f;
    private float LASER_SPREAD_DAMAGE = NORMAL_ATTACK_DAMAGE;

    private int LASER_MISSILE_MISSILE_BURSTS = 8;
    private int LASER_MISSILE_MISSILE_INTERVAL = 5;
    private int LASER_MISSILE_REST_TIME = 60;
    private float LASER_MISSILE_MISSILE_SIDE_ANGLE = 45.0f;
    private int LASER_MISSILE_MISSILE_SIDE = 1;
    private float LASER_MISSILE_ANGLE_RANDOMNESS = 3.0f;
    private float LASER_MISSILE_ORIGIN_HEIGHT = 1.5f;
    private float LASER_MISSILE_MISSILE_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float LASER_MISSILE_MISSILE_SPEED = 1.0f;
    private int LASER_MISSILE_MISSILE_LAUNCH_TIME = 10;

    private int NORMAL_ATTACK_LOOK_LIMIT = 30;
    private int PHASE_THREE_PREPARE_TIME = (int) (20 * 2);
    private int PHASE_FOUR_ATTACK_PREPARE_TIME = (int) (20 * 2);

    public int phase;

    private int nextPhaseThreeAttack = 0;
    private int nextPhaseFourAttack = 0;

    private class WaterSpearParallelAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int wavesRemaining;
        private int waveTimer;
        private int preparationTimer;
        private double lastAngle;
        private double pendingAngle;
        private Vec3 pendingTargetPosition = Vec3.f_82478_;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private WaterSpearParallelAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return this.mutant.phase == 4 && this.mutant.nextPhaseThreeAttack == 1 && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.mutant.phase == 4 && this.target != null && this.target.m_6084_()
                    && (this.preparationTimer > 0 || this.wavesRemaining > 0);
        }

        @Override
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.wavesRemaining = WATER_SPEAR_PARALLEL_WAVES;
            this.waveTimer = 0;
            this.preparationTimer = PHASE_THREE_PREPARE_TIME;
            // lastAngle is reset on every start, so the first wave of each run takes a fully
            // random angle.
            this.lastAngle = Double.NaN;
            this.pendingAngle = Double.NaN;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        @Override
        public void m_8037_() {
            // There are two stages: first move to the target's height, then measure the ground
            // from that spot and move to it. Each stage returns early until moveToAttackHeight
            // returns true, and motion is zeroed at each hand-over.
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
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            // Velocity is zeroed and the move target is set to the mutant's own position on every
            // tick, so it holds its place while attacking.
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(),
                    1.0);
            this.mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.preparationTimer > 0) {
                --this.preparationTimer;
                return;
            }
            // NaN in pendingAngle marks that no wave is queued. The angle and target position are
            // fixed here, so the wave aims where the target stood WATER_SPEAR_PARALLEL_INTERVAL
            // (20) ticks before the spears spawn, not where it is then.
            if (Double.isNaN(this.pendingAngle)) {
                this.pendingAngle = this.chooseWaveAngle();
                this.pendingTargetPosition = this.target.m_20182_();
                this.waveTimer = WATER_SPEAR_PARALLEL_INTERVAL;
            }

            this.showPredictionLines();

            if (--this.waveTimer <= 0) {
                this.spawnWaterSpearWave(this.pendingAngle, this.pendingTargetPosition);
                --this.wavesRemaining;
                this.pendingAngle = Double.NaN;
            }
        }

        private void spawnWaterSpearWave(double angle, Vec3 targetPosition) {
            Vec3 direction = new Vec3(Math.cos(angle), 0.0d, Math.sin(angle));
            // side is direction turned 90° in the horizontal plane. startingPoint sits
            // WATER_SPEAR_PARALLEL_RANGE (15) blocks back from the target position along
            // direction, so the row crosses the target position after 15 blocks.
            Vec3 side = new Vec3(-direction.f_82481_, 0.0d, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    targetPosition.f_82480_,
                    targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE);
            // Offsets run from −centerIndex upward in steps of the spacing. With 13 spears that
            // gives −6..6, so −18 to +18 blocks, and the middle spear's line passes through the
            // target position. An even count leaves one more spear on the negative side.
            int centerIndex = WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE / 2;

            for (int i = 0; i < WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE; ++i) {
                Vec3 spawnPosition = startingPoint.m_82549_(side.m_82490_((i - centerIndex) * WATER_SPEAR_PARALLEL_SPACING));
                Water_Spear_Entity spear = new Water_Spear_Entity(this.mutant, direction, this.mutant.m_9236_(),
                        WATER_SPEAR_PARALLEL_DAMAGE, WATER_SPEAR_PARALLEL_ACCELERATION);
                // Direction (1, 0, 0) gives atan2 0, so yaw 90°; direction (0, 0, 1) gives 180°.
                spear.m_146922_((float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0d / Math.PI) + 90.0f);
                spear.m_146926_(0.0f);
                spear.m_20343_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
                this.mutant.m_9236_().m_7967_(spear);
            }

            this.lastAngle = angle;
        }

        private void showPredictionLines() {
            // waveTimer is checked before it is decremented, so with an interval of 20 the lines
            // show at 20, 18, ..., 2. That is ten times per wave. Particles are only sent from a
            // server level.
            if (this.waveTimer % WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL != 0
                    || !(this.mutant.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }

            Vec3 direction = new Vec3(Math.cos(this.pendingAngle), 0.0d, Math.sin(this.pendingAngle));
            Vec3 side = new Vec3(-direction.f_82481_, 0.0d, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    this.pendingTargetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    this.pendingTargetPosition.f_82480_ + 0.25d,
                    this.pendingTargetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE);
            int centerIndex = WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE / 2;

            for (int spearIndex = 0; spearIndex < WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE; ++spearIndex) {
                Vec3 lineStart = startingPoint.m_82549_(side.m_82490_((spearIndex - centerIndex) * WATER_SPEAR_PARALLEL_SPACING));
                for (int point = 0; point < WATER_SPEAR_PARALLEL_PREDICTION_POINTS; ++point) {
                    // Dividing by POINTS − 1 puts the first point at 0 and the last at exactly the
                    // full length. For example, 30 points over 30 blocks are about 1.03 apart.
                    // POINTS must be at least 2.
                    double distance = point * (double) WATER_SPEAR_PARALLEL_PREDICTION_LENGTH
                            / (WATER_SPEAR_PARALLEL_PREDICTION_POINTS - 1);
                    Vec3 particlePosition = lineStart.m_82549_(direction.m_82490_(distance));
                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                            particlePosition.f_82479_, particlePosition.f_82480_, particlePosition.f_82481_, 1,
                            0.0d, 0.0d, 0.0d, 0.0d);
                }
            }
        }

        private double chooseWaveAngle() {
            double minimumDifference = Math.toRadians(WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES);
            if (Double.isNaN(this.lastAngle)) {
                return this.mutant.m_217043_().m_188500_() * Math.PI * 2.0d;
            }

            // A 60° minimum rejects a third of the circle, so 32 misses in a row are very
            // unlikely. The fallback points directly opposite, π away, and that always meets the
            // minimum.
            for (int attempt = 0; attempt < 32; ++attempt) {
                double candidate = this.mutant.m_217043_().m_188500_() * Math.PI * 2.0d;
                // Both angles lie in [0, 2π), and the min with 2π − difference folds the gap to
                // the shorter way round, in [0, π]. For lastAngle 0.1 and candidate 6.2 the raw
                // gap is 6.1 rad, but the folded gap is about 0.18 rad (10.5°). That is rejected
                // against the 60° minimum.
                double difference = Math.abs(candidate - this.lastAngle) % (Math.PI * 2.0d);
                difference = Math.min(difference, Math.PI * 2.0d - difference);
                if (difference >= minimumDifference) {
                    return candidate;
                }
            }

            // No random candidate was far enough away: use the opposite direction
            return (this.lastAngle + Math.PI) % (Math.PI * 2.0d);
        }

        @Override
        public void m_8041_() {
            // The next attack is chosen only once all waves are spent. If the goal stops early,
            // nextPhaseThreeAttack is left unchanged, so m_8036_ can start the same attack again.
            if (this.mutant.phase == 4 && this.wavesRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(1);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    private class LaserSpreadAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int burstsRemaining;
        private int burstTimer;
        private int preparationTimer;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private LaserSpreadAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Phase 4 selects through nextPhaseThreeAttack and phase 6 through
            // nextPhaseFourAttack. The value 2 means this attack in both.
            boolean selectedForPhaseThree = this.mutant.phase == 4 && this.mutant.nextPhaseThreeAttack == 2;
            boolean selectedForPhaseFour = this.mutant.phase == 6 && this.mutant.nextPhaseFourAttack == 2;
            return (selectedForPhaseThree || selectedForPhaseFour) && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return (this.mutant.phase == 4 || this.mutant.phase == 6) && this.target != null && this.target.m_6084_()
                    && (this.preparationTimer > 0 || this.burstsRemaining > 0);
        }

        @Override
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.burstsRemaining = LASER_SPREAD_BURSTS;
            this.burstTimer = 0;
            // Phase 6 uses PHASE_FOUR_ATTACK_PREPARE_TIME and any other phase uses
            // PHASE_THREE_PREPARE_TIME. Both are 20 * 2 = 40.
            this.preparationTimer = this.mutant.phase == 6 ? PHASE_FOUR_ATTACK_PREPARE_TIME : PHASE_THREE_PREPARE_TIME;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        @Override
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
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(),
                    1.0);
            if (this.preparationTimer > 0) {
                --this.preparationTimer;
                return;
            }

            // burstTimer starts at 0, so the first burst fires on the tick preparation ends. After
            // that, one burst fires every LASER_SPREAD_INTERVAL ticks: 50 bursts × 2 is about 100
            // ticks.
            if (--this.burstTimer <= 0) {
                this.fireLaserBurst();
                --this.burstsRemaining;
                this.burstTimer = LASER_SPREAD_INTERVAL;
            }
        }

        private void fireLaserBurst() {
            // The game time offsets the arms so the spread rotates between bursts
            double shift = this.mutant.m_9236_().m_46467_();
            Vec3 start = new Vec3(this.mutant.m_20185_(), this.mutant.m_20186_() + LASER_SPREAD_ORIGIN_HEIGHT,
                    this.mutant.m_20189_());

            for (int arm = 0; arm < LASER_SPREAD_ARMS; ++arm) {
                // Game time is used directly as radians, so it moves about one radian per tick.
                // Bursts are two ticks apart, so each burst turns the spread by 2 rad. With four
                // arms 90° apart, that is 2 − π/2 ≈ 0.43 rad, about 24.6°, of visible rotation per
                // burst.
                double angle = arm * Math.PI * 2.0d / LASER_SPREAD_ARMS + shift;
                Vec3 direction = new Vec3(Math.cos(angle), 0.0d, Math.sin(angle));
                MutantLaserBeamEntity laser = new MutantLaserBeamEntity(ModEntities.MUTANT_LASER_BEAM.get(),
                        this.mutant, start.f_82479_, start.f_82480_, start.f_82481_, direction, LASER_SPREAD_DAMAGE,
                        this.mutant.m_9236_());
                laser.m_20256_(direction);
                laser.setInitialSpeed(LASER_SPREAD_INITIAL_SPEED);
                laser.m_146922_((float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0d / Math.PI) + 90.0f);
                laser.m_146926_(0.0f);
                this.mutant.m_9236_().m_7967_(laser);
            }
        }

        @Override
        public void m_8041_() {
            // In phase 6 the finished spread sets nextPhaseFourAttack to 3 directly. In phase 4 it
            // calls selectNextPhaseThreeAttack with this attack's number.
            if (this.mutant.phase == 4 && this.burstsRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(2);
            } else if (this.mutant.phase == 6 && this.burstsRemaining <= 0) {
                this.mutant.nextPhaseFourAttack = 3;
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    private class LaserMissileAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int missileBurstsRemaining;
        private int missileTimer;
        private int restTimer;
        private int preparationTimer;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private LaserMissileAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return this.mutant.phase == 4 && this.mutant.nextPhaseThreeAttack == 3 && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // restTimer keeps the goal running for LASER_MISSILE_REST_TIME (60) ticks after the
            // last missile, so the next attack waits for it.
            return this.mutant.phase == 4 && this.target != null && this.target.m_6084_()
                    && (this.preparationTimer > 0 || this.missileBurstsRemaining > 0 || this.restTimer > 0);
        }

        @Override
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.missileBurstsRemaining = LASER_MISSILE_MISSILE_BURSTS;
            this.missileTimer = 0;
            this.restTimer = 0;
            this.preparationTimer = PHASE_THREE_PREPARE_TIME;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        @Override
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
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(),
                    1.0);
            this.mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.preparationTimer > 0) {
                --this.preparationTimer;
                return;
            }

            if (this.missileBurstsRemaining > 0) {
                if (--this.missileTimer <= 0) {
                    this.fireMissile();
                    --this.missileBurstsRemaining;
                    this.missileTimer = LASER_MISSILE_MISSILE_INTERVAL;
                    // The rest count starts on the same tick the last missile fires.
                    if (this.missileBurstsRemaining == 0) {
                        this.restTimer = LASER_MISSILE_REST_TIME;
                    }
                }
            } else if (this.restTimer > 0) {
                --this.restTimer;
            }
        }

        private void fireMissile() {
            // Missiles leave 1.5 above the mutant's y, while spread lasers leave 0.5 above it.
            Vec3 start = new Vec3(this.mutant.m_20185_(), this.mutant.m_20186_() + LASER_MISSILE_ORIGIN_HEIGHT,
                    this.mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            // The base angle is SIDE × SIDE_ANGLE = 1 × 45°, and SIDE −1 mirrors it. A random
            // value scaled by LASER_MISSILE_ANGLE_RANDOMNESS (3°) is added, so shots fall between
            // about 42° and 48°.
            Vec3 shotDirection = this.rotateWithRandomness(direction,
                    LASER_MISSILE_MISSILE_SIDE * LASER_MISSILE_MISSILE_SIDE_ANGLE);
            MutantWitherMissileEntity missile = new MutantWitherMissileEntity(this.mutant, shotDirection,
                    this.mutant.m_9236_(), LASER_MISSILE_MISSILE_DAMAGE, this.target, LASER_MISSILE_MISSILE_SPEED,
                    LASER_MISSILE_MISSILE_LAUNCH_TIME);
            missile.m_20343_(start.f_82479_, start.f_82480_, start.f_82481_);
            missile.m_146922_((float) (Math.atan2(shotDirection.f_82481_, shotDirection.f_82479_) * 180.0d / Math.PI)
                    + 90.0f);
            // Pitch is the negated elevation. A shot rising at 30° (y 0.5, horizontal 0.866) gets
            // pitch −30°.
            missile.m_146926_((float) -Math.toDegrees(Math.atan2(shotDirection.f_82480_,
                    Math.sqrt(shotDirection.f_82479_ * shotDirection.f_82479_
                            + shotDirection.f_82481_ * shotDirection.f_82481_))));
            this.mutant.m_9236_().m_7967_(missile);
        }

        private Vec3 rotateWithRandomness(Vec3 direction, float baseAngle) {
            float randomAngle = (this.mutant.m_217043_().m_188501_() * 2.0f - 1.0f) * LASER_MISSILE_ANGLE_RANDOMNESS;
            return direction.m_82524_((float) Math.toRadians(baseAngle + randomAngle)).m_82541_();
        }

        @Override
        public void m_8041_() {
            // Selection moves on only when both the missiles and the rest are finished.
            if (this.mutant.phase == 4 && this.missileBurstsRemaining <= 0 && this.restTimer <= 0) {
                this.mutant.selectNextPhaseThreeAttack(3);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

}

package com.valnonix.fargo_bosses.fargo_bosses.entity;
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

    // Water spear attacks.
    private int WATER_SPEAR_CENTER_SPEARS_PER_WAVE = 8;
    private int WATER_SPEAR_CENTER_RANGE = 15;
    private float WATER_SPEAR_CENTER_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float WATER_SPEAR_CENTER_ACCELERATION = 1.0F;
    private int WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE = 13;
    private int WATER_SPEAR_PARALLEL_RANGE = 15;
    private float WATER_SPEAR_PARALLEL_SPACING = 3.0F;
    private float WATER_SPEAR_PARALLEL_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float WATER_SPEAR_PARALLEL_ACCELERATION = 1.0F;
    private int WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL = 2;
    private int WATER_SPEAR_PARALLEL_PREDICTION_POINTS = 30;
    private int WATER_SPEAR_PARALLEL_PREDICTION_LENGTH = 30;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    public int phase;

    // The super water spear attack runs when this is 1 and sets it to 2 once finished.
    private int nextPhaseFourAttack = 0;


    // Timing of the super water spear attack.
    private int PHASE_FOUR_ATTACK_PREPARE_TIME = 40;
    private int PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS = 8;
    private int PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL = 20;

    /**
     * Phase 6 attack: moves to the target's height, descends to the ground, then
     * repeats rounds of a centred spear wave followed by a warned parallel spear wave.
     */
    private class SuperWaterSpearAttack extends Goal {

        /**
         * The attack steps run in this order. DONE ends the goal.
         */
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_PARALLEL_WARNING = 3;
        private static final int PHASE_NEXT_CENTER = 4;
        private static final int PHASE_DONE = 5;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 parallelTargetPosition = Vec3.f_82478_;
        private double parallelAngle;
        private double groundY;
        private int attackPhase;
        private int phaseTimer;
        private int roundsCompleted;

        private SuperWaterSpearAttack(MutantEntity mutant) {
            this.mutant = mutant;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Needs phase 6, the flag at 1 and a living target. Continuing depends only on the
            // phase and on the attack not being done.
            return mutant.phase == 6 && mutant.nextPhaseFourAttack == 1
                    && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == 6 && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            // Overwritten in the align step before the descent uses it.
            groundY = mutant.m_20186_();
            attackPhase = PHASE_ALIGN;
            phaseTimer = 0;
            roundsCompleted = 0;
        }

        @Override
        public void m_8037_() {
            // Losing the target counts as finishing, so the end handler still sets the flag to 2.
            if (target == null || !target.m_6084_()) {
                attackPhase = PHASE_DONE;
                return;
            }

            switch (attackPhase) {
                case PHASE_ALIGN -> alignToTargetY();
                case PHASE_DESCEND -> descendToGround();
                case PHASE_PREPARE -> prepareAttack();
                case PHASE_PARALLEL_WARNING -> warnAndReleaseParallelSpears();
                case PHASE_NEXT_CENTER -> waitForNextCenterWave();
                default -> {
                }
            }
        }

        private void alignToTargetY() {
            if (mutant.moveToAttackHeight(target.m_20186_())) {
                // The ground height is measured only after reaching the target's height. The value
                // set at start is just a fallback.
                groundY = mutant.findGroundY();
                mutant.m_20256_(Vec3.f_82478_);
                attackPhase = PHASE_DESCEND;
            }
        }

        private void descendToGround() {
            if (mutant.moveToAttackHeight(groundY)) {
                mutant.m_20256_(Vec3.f_82478_);
                // The 40-tick preparation starts only once the descent reports it has arrived.
                phaseTimer = PHASE_FOUR_ATTACK_PREPARE_TIME;
                attackPhase = PHASE_PREPARE;
            }
        }

        private void prepareAttack() {
            holdPosition();
            if (--phaseTimer <= 0) {
                beginCenterWave();
            }
        }

        private void beginCenterWave() {
            Vec3 centerTargetPosition = target.m_20182_();
            spawnCenteredWaterSpears(centerTargetPosition);
            // Both the warning lines and the later parallel wave use this position fixed at wave
            // start, not where the target moves during the warning.
            parallelTargetPosition = target.m_20182_();
            // Drawn separately from the centred wave's offset, so the two waves of a round face
            // unrelated directions.
            parallelAngle = mutant.m_217043_().m_188500_() * Math.PI * 2D;
            phaseTimer = PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL;
            attackPhase = PHASE_PARALLEL_WARNING;
        }

        private void warnAndReleaseParallelSpears() {
            holdPosition();
            showParallelPredictionLines();
            if (--phaseTimer <= 0) {
                spawnParallelWaterSpears(parallelAngle, parallelTargetPosition);
                phaseTimer = PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL;
                attackPhase = PHASE_NEXT_CENTER;
            }
        }

        private void waitForNextCenterWave() {
            holdPosition();
            if (--phaseTimer <= 0) {
                roundsCompleted++;
                // Each round is a centred wave, a 20-tick warning, a parallel wave and a 20-tick
                // wait. Eight rounds give 8 waves of each kind over about 320 ticks, plus 40 ticks
                // of preparation.
                if (roundsCompleted >= PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS) {
                    attackPhase = PHASE_DONE;
                } else {
                    beginCenterWave();
                }
            }
        }

        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
            // Steering to its own position and zeroing velocity keep the boss in place between
            // waves while it keeps facing the target.
            mutant.m_21566_().m_6849_(
                    mutant.m_20185_(),
                    mutant.m_20186_(),
                    mutant.m_20189_(),
                    1D
            );
            mutant.m_21563_().m_24960_(
                    target,
                    NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT
            );
        }

        private void spawnCenteredWaterSpears(Vec3 targetPosition) {
            // Random offset gives each round a different orientation.
            double angleOffset = mutant.m_217043_().m_188500_() * Math.PI * 2D;

            for (int index = 0; index < WATER_SPEAR_CENTER_SPEARS_PER_WAVE; index++) {
                // Spread the spears evenly on a circle around the target, each aimed at it.
                double angle = angleOffset + index * Math.PI * 2D / WATER_SPEAR_CENTER_SPEARS_PER_WAVE;
                Vec3 direction = new Vec3(Math.cos(angle), 0D, Math.sin(angle));
                Water_Spear_Entity spear = new Water_Spear_Entity(
                        mutant,
                        direction,
                        mutant.m_9236_(),
                        WATER_SPEAR_CENTER_DAMAGE,
                        WATER_SPEAR_CENTER_ACCELERATION
                );
                // Face the spear along its direction of travel.
                spear.m_146922_((float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180D / Math.PI) + 90F);
                spear.m_146926_(0F);
                // Starts each spear 15 blocks behind the target along its direction, so its path
                // runs through the target position.
                spear.m_20343_(
                        targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_CENTER_RANGE,
                        targetPosition.f_82480_,
                        targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_CENTER_RANGE
                );
                mutant.m_9236_().m_7967_(spear);
            }
        }

        private void spawnParallelWaterSpears(double angle, Vec3 targetPosition) {
            Vec3 direction = new Vec3(Math.cos(angle), 0D, Math.sin(angle));
            // Turns the direction 90 degrees in the horizontal plane, giving the axis along which
            // the spears are spaced.
            Vec3 side = new Vec3(-direction.f_82481_, 0D, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    targetPosition.f_82480_,
                    targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE
            );
            // Integer division puts the middle spear on the target line: 13 spears give
            // centerIndex 6, so offsets run -6..+6 × 3.0, a row 36 blocks wide. An even count
            // would leave the row off centre by half a spacing.
            int centerIndex = WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE / 2;

            for (int index = 0; index < WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE; index++) {
                Vec3 spawnPosition = startingPoint.m_82549_(
                        side.m_82490_((index - centerIndex) * WATER_SPEAR_PARALLEL_SPACING)
                );
                Water_Spear_Entity spear = new Water_Spear_Entity(
                        mutant,
                        direction,
                        mutant.m_9236_(),
                        WATER_SPEAR_PARALLEL_DAMAGE,
                        WATER_SPEAR_PARALLEL_ACCELERATION
                );
                spear.m_146922_((float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180D / Math.PI) + 90F);
                spear.m_146926_(0F);
                spear.m_20343_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
                mutant.m_9236_().m_7967_(spear);
            }
        }

        private void showParallelPredictionLines() {
            // Particles are drawn only on even timer values. With a 20-tick warning this gives
            // bursts at 20, 18, …, 2, which is 10 in all. An interval of 0 would throw on the
            // modulo.
            if (phaseTimer % WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL != 0
                    || !(mutant.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }

            Vec3 direction = new Vec3(Math.cos(parallelAngle), 0D, Math.sin(parallelAngle));
            Vec3 side = new Vec3(-direction.f_82481_, 0D, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    parallelTargetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    parallelTargetPosition.f_82480_ + 0.25D,
                    parallelTargetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE
            );
            int centerIndex = WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE / 2;

            for (int spearIndex = 0; spearIndex < WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE; spearIndex++) {
                Vec3 lineStart = startingPoint.m_82549_(
                        side.m_82490_((spearIndex - centerIndex) * WATER_SPEAR_PARALLEL_SPACING)
                );
                for (int point = 0; point < WATER_SPEAR_PARALLEL_PREDICTION_POINTS; point++) {
                    // Spreads the points evenly from 0 to the full length: 30 points give steps of
                    // 30/29, the last landing at exactly 30. A point count of 1 would divide zero
                    // by zero.
                    double distance = point * (double) WATER_SPEAR_PARALLEL_PREDICTION_LENGTH
                            / (WATER_SPEAR_PARALLEL_PREDICTION_POINTS - 1);
                    Vec3 particlePosition = lineStart.m_82549_(direction.m_82490_(distance));
                    serverLevel.m_8767_(
                            ParticleTypes.f_175830_,
                            particlePosition.f_82479_,
                            particlePosition.f_82480_,
                            particlePosition.f_82481_,
                            1,
                            0D,
                            0D,
                            0D,
                            0D
                    );
                }
            }
        }

        @Override
        public void m_8041_() {
            // Only a finished run sets the flag to 2. If the goal stops early, the flag stays 1,
            // so the attack can start again while phase is 6.
            if (attackPhase == PHASE_DONE) {
                mutant.nextPhaseFourAttack = 2;
            }
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

}

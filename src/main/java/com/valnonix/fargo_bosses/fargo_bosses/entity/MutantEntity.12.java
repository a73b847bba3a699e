package com.valnonix.fargo_bosses.fargo_bosses.entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import java.util.EnumSet;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
    // Boundary
    private int RESTRICTION_BOUNDARY_RADIUS = 25;
    
    // Abyss mine attack tuning.
    private int ABYSSAL_MINE_COUNT = 40;
    private float ABYSSAL_MINE_ARENA_PADDING = 2.0f;
    private int ABYSSAL_MINE_WARMUP = 0;

    // Abyss mine attack
    private float ABYSSAL_INITIAL_ANGLE_DEGREES = 30.0f;
    private int ABYSSAL_PREDICTION_TIME = 40;
    private int ABYSSAL_PREDICTION_PARTICLES = 30;
    private float ABYSSAL_PREDICTION_PARTICLE_SPACING = 1.0f;
    private float ABYSSAL_PREDICTION_WALL_HEIGHT = 5.0f;
    private float ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING = 1.0f;
    private int ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL = 2;
    private int ABYSSAL_LASER_ROTATION_TIME = 200;
    /**
     * The per-second rate is spread over 20 ticks. A rate of 40 degrees per second turns 2 degrees
     * each tick.
     */
    private float ABYSSAL_LASER_TURN_DEGREES_PER_TICK = ABYSSAL_LASER_TURN_DEGREES_PER_SECOND / 20.0f;
    private float ABYSSAL_LASER_DAMAGE = GREAT_LASER_DAMAGE;
    private float ABYSSAL_LASER_HP_DAMAGE = 0.0f;
    

    // Flare bomb attack
    private int FLARE_ATTACK_BOMBS = 12;
    private int FLARE_ATTACK_INTERVAL = 20;
    private float FLARE_STRAFE_RADIUS = 12.0f;
    private float FLARE_STRAFE_ANGULAR_SPEED = 0.08f;
    private float FLARE_STRAFE_MOVE_SPEED = 1.0f;
    private float FLARE_BOMB_SPEED = 1.25f;
    private float FLARE_BOMB_INACCURACY = 0.0f;

    // Shared look limit and timings.
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;
    private int PHASE_THREE_PREPARE_TIME = 40;
    private int MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER = 40;

    public int phase;
    private int nextPhaseThreeAttack = 0;

    /**
     * Abyss mine
     * Scatters mines around the arena and, after a short warning, sweeps a laser
     * toward the current target.
     */
    private class AbyssalAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREDICT = 2;
        private static final int PHASE_ROTATE = 3;
        private static final int PHASE_WAIT_FOR_LASER = 4;
        private static final int PHASE_RECOVER = 5;
        private static final int PHASE_DONE = 6;
        private static final int POST_LASER_RECOVERY_TIME = 20;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        @Nullable
        private MutantLeviathanLaserEntity laser;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private double groundY;
        private float initialYaw;
        private float lockedYaw;
        private int phaseTimer;
        private int attackPhase;

        private AbyssalAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // True only in phase 4 with attack 6 queued and a living target.
            return mutant.phase == 4
                && mutant.nextPhaseThreeAttack == 6
                && mutant.m_5448_() != null
                && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Runs until the sequence reaches PHASE_DONE, or the phase or target is lost.
            return mutant.phase == 4
                && target != null
                && target.m_6084_()
                && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;
            laser = null;
        }

        @Override
        public void m_8037_() {
            switch (attackPhase) {
                case PHASE_ALIGN -> alignToTarget();
                case PHASE_DESCEND -> descendToGround();
                case PHASE_PREDICT -> predictLaser();
                case PHASE_ROTATE -> rotateLaserTowardTarget();
                case PHASE_WAIT_FOR_LASER -> waitForLaser();
                case PHASE_RECOVER -> recoverAfterLaser();
                default -> {
                }
            }
        }

        private void alignToTarget() {
            // The ground height is sampled only after matching the target's height, and then
            // becomes the descent goal.
            if (mutant.moveToAttackHeight(target.m_20186_())) {
                groundY = mutant.findGroundY();
                mutant.m_20256_(Vec3.f_82478_);
                attackPhase = PHASE_DESCEND;
            }
        }

        private void descendToGround() {
            if (mutant.moveToAttackHeight(groundY)) {
                mutant.m_20256_(Vec3.f_82478_);
                arenaCenter = mutant.m_20182_();
                spawnMines();

                float offset = mutant.m_217043_().m_188499_()
                    ? ABYSSAL_INITIAL_ANGLE_DEGREES
                    : -ABYSSAL_INITIAL_ANGLE_DEGREES;
                // The sweep starts 30 degrees to a random side of the target and wraps into
                // -180..180. For example, 170 + 30 = 200 becomes -160.
                initialYaw = Mth.m_14177_(yawTowardsTarget() + offset);
                setFacing(initialYaw);
                phaseTimer = ABYSSAL_PREDICTION_TIME;
                attackPhase = PHASE_PREDICT;
            }
        }

        private void spawnMines() {
            // Mines stay inside the boundary less padding: 25 - 2 = 23 blocks from the centre.
            double maximumDistance = RESTRICTION_BOUNDARY_RADIUS
                - ABYSSAL_MINE_ARENA_PADDING;
            for (int index = 0; index < ABYSSAL_MINE_COUNT; index++) {
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0;
                // Square root keeps the mines evenly spread over the disc.
                double distance = Math.sqrt(mutant.m_217043_().m_188500_()) * maximumDistance;
                double x = arenaCenter.f_82479_ + Math.cos(angle) * distance;
                double z = arenaCenter.f_82481_ + Math.sin(angle) * distance;
                double y = mutant.findGroundYAt(x, arenaCenter.f_82480_, z);
                Abyss_Mine_Entity mine = new Abyss_Mine_Entity(mutant.m_9236_(), x, y, z,
                    (float) angle, ABYSSAL_MINE_WARMUP, mutant);
                mutant.m_9236_().m_7967_(mine);
            }
        }

        private void predictLaser() {
            holdPosition();
            setFacing(initialYaw);
            lockLookToYaw(initialYaw);
            spawnPredictionWall();

            if (--phaseTimer <= 0) {
                laser = new MutantLeviathanLaserEntity(ModEntities.MUTANT_LEVIATHAN_LASER.get(),
                    mutant.m_9236_(), mutant);
                laser.m_6034_(mutant.m_20185_(), mutant.m_20186_() + mutant.m_20206_() * 0.5,
                    mutant.m_20189_());
                // The entity lives 40 ticks longer than its beam (200 + 40 = 240 ticks), so the
                // beam always finishes before the entity expires.
                laser.setLifespan(ABYSSAL_LASER_ROTATION_TIME
                    + MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER);
                laser.setBeamDuration(ABYSSAL_LASER_ROTATION_TIME);
                laser.setBeamDamage(ABYSSAL_LASER_DAMAGE, ABYSSAL_LASER_HP_DAMAGE);
                // If the level refuses the laser, it is discarded at once. waitForLaser then sees
                // it inactive and moves on instead of waiting.
                if (!mutant.m_9236_().m_7967_(laser)) {
                    laser.discardWithBeam();
                }
                phaseTimer = ABYSSAL_LASER_ROTATION_TIME;
                attackPhase = PHASE_ROTATE;
            }
        }

        private void rotateLaserTowardTarget() {
            holdPosition();

            // The difference is wrapped into -180..180 so the beam always turns the short way.
            // From -170 to 170 the difference is -20, not 340, and it is then clamped to the
            // per-tick turn rate.
            float yawDifference = Mth.m_14177_(yawTowardsTarget() - mutant.m_6080_());
            float nextYaw = mutant.m_6080_() + Mth.m_14036_(yawDifference,
                -ABYSSAL_LASER_TURN_DEGREES_PER_TICK, ABYSSAL_LASER_TURN_DEGREES_PER_TICK);
            setFacing(nextYaw);
            lockLookToYaw(nextYaw);

            if (--phaseTimer <= 0) {
                // The final aim is stored so the waiting and recovery phases keep facing where the
                // sweep ended rather than tracking the target.
                lockedYaw = Mth.m_14177_(nextYaw);
                attackPhase = PHASE_WAIT_FOR_LASER;
            }
        }

        private void waitForLaser() {
            holdFinalFacing();
            // A missing laser is treated like a finished one, so the attack cannot stall here.
            if (laser == null || !laser.isLaserActive()) {
                phaseTimer = POST_LASER_RECOVERY_TIME;
                attackPhase = PHASE_RECOVER;
            }
        }

        private void recoverAfterLaser() {
            holdFinalFacing();
            if (--phaseTimer <= 0) {
                attackPhase = PHASE_DONE;
            }
        }

        private void holdFinalFacing() {
            holdPosition();
            setFacing(lockedYaw);
            lockLookToYaw(lockedYaw);
        }

        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
            // The move target is pinned to the spot where descent ended, so the mutant stays still
            // while the laser runs.
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0);
        }

        private float yawTowardsTarget() {
            Vec3 direction = target.m_20182_().m_82546_(mutant.m_20182_());
            // atan2(z, x) less 90 gives a yaw where 0 faces +Z. This matches lockLookToYaw, which
            // steps -sin on X and cos on Z, so a target due +Z gives yaw 0 and a look point 16
            // blocks along +Z.
            return (float) Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0f;
        }

        private void setFacing(float yaw) {
            float wrappedYaw = Mth.m_14177_(yaw);
            mutant.m_146922_(wrappedYaw);
            mutant.m_5616_(wrappedYaw);
            mutant.m_5618_(wrappedYaw);
            mutant.m_146926_(0.0f);
        }

        private void lockLookToYaw(float yaw) {
            double yawRadians = Math.toRadians(yaw);
            // The look point is 16 blocks ahead along the yaw. A 360 limit on both axes snaps the
            // head there in one tick.
            double lookX = mutant.m_20185_() - Math.sin(yawRadians) * 16.0;
            double lookZ = mutant.m_20189_() + Math.cos(yawRadians) * 16.0;
            mutant.m_21563_().m_24950_(lookX, mutant.m_20188_(), lookZ, 360.0f, 360.0f);
        }

        private void spawnPredictionWall() {
            // phaseTimer is decremented after this call, starting from 40. The wall is drawn at
            // 40, 38 and so on down to 2, which is 20 refreshes before the laser spawns. Particles
            // are sent only from a server level.
            if (phaseTimer % ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL != 0
                || !(mutant.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }

            double yawRadians = Math.toRadians(initialYaw);
            double directionX = -Math.sin(yawRadians);
            double directionZ = Math.cos(yawRadians);
            double startY = mutant.m_20186_();
            // Each refresh draws 30 columns, 1 to 30 blocks out, with 6 rows each for heights 0 to
            // 5. That is 180 particles.
            for (int index = 1; index <= ABYSSAL_PREDICTION_PARTICLES; index++) {
                double distance = index * ABYSSAL_PREDICTION_PARTICLE_SPACING;
                for (double height = 0.0; height <= ABYSSAL_PREDICTION_WALL_HEIGHT;
                     height += ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING) {
                    serverLevel.m_8767_(ParticleTypes.f_123760_,
                        mutant.m_20185_() + directionX * distance, startY + height,
                        mutant.m_20189_() + directionZ * distance, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }

        @Override
        public void m_8041_() {
            // The next attack is queued only when the sequence ran to PHASE_DONE. A stop caused by
            // a phase change or the target dying leaves the selection untouched.
            if (mutant.phase == 4 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(6);
            }
            // Any stop, finished or interrupted, removes the laser and this mutant's mines, so
            // neither outlives the attack.
            if (laser != null) {
                laser.discardWithBeam();
                laser = null;
            }
            clearAbyssMines();
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }

        private void clearAbyssMines() {
            // The search box reaches 25 + 4 = 29 blocks from the centre, past the 23-block mine
            // radius. Only mines whose caster is this mutant are removed.
            AABB searchArea = new AABB(arenaCenter, arenaCenter)
                .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 4.0);
            for (Abyss_Mine_Entity mine : mutant.m_9236_().m_6443_(Abyss_Mine_Entity.class,
                searchArea, candidate -> candidate.getCaster() == mutant)) {
                mine.m_146870_();
            }
        }
    }

    /**
     * Flare Attack
     * Moves to the target's height, descends to ground level, then circles the target while
     * throwing flare bombs on a fixed interval.
     */
    private class FlareAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int bombsRemaining;
        private int bombTimer;
        private int preparationTimer;
        private float orbitAngle;
        private float orbitDirection;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private FlareAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == 4
                && mutant.nextPhaseThreeAttack == 7
                && mutant.m_5448_() != null
                && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Preparation only counts down after grounding, so the goal keeps running through
            // alignment and descent.
            return mutant.phase == 4
                && target != null
                && target.m_6084_()
                && (preparationTimer > 0 || bombsRemaining > 0);
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            bombsRemaining = FLARE_ATTACK_BOMBS;
            // Starting at 0 throws the first bomb on the first orbit tick. Twelve bombs 20 ticks
            // apart end 220 ticks later.
            bombTimer = 0;
            preparationTimer = PHASE_THREE_PREPARE_TIME;
            // The orbit starts at the mutant's current angle around the target, in radians, so
            // circling begins where it stands. x uses cos and z uses sin, matching the orbit step
            // below.
            orbitAngle = (float) Math.atan2(mutant.m_20189_() - target.m_20189_(),
                mutant.m_20185_() - target.m_20185_());
            orbitDirection = mutant.m_217043_().m_188499_() ? 1.0f : -1.0f;
            groundY = mutant.m_20186_();
            yAligned = false;
            grounded = false;
        }

        @Override
        public void m_8037_() {
            if (!yAligned) {
                if (mutant.moveToAttackHeight(target.m_20186_())) {
                    yAligned = true;
                    groundY = mutant.findGroundY();
                    mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            if (!grounded) {
                if (mutant.moveToAttackHeight(groundY)) {
                    grounded = true;
                    mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            if (preparationTimer > 0) {
                mutant.m_20256_(Vec3.f_82478_);
                // Targeting its own position stops drift during the 40-tick wind-up.
                mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0);
                mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT);
                preparationTimer--;
                return;
            }

            // 0.08 rad per tick completes a circle in about 79 ticks. orbitDirection picks the
            // clockwise or counter-clockwise sense.
            orbitAngle += orbitDirection * FLARE_STRAFE_ANGULAR_SPEED;
            double x = target.m_20185_() + Math.cos(orbitAngle) * FLARE_STRAFE_RADIUS;
            double z = target.m_20189_() + Math.sin(orbitAngle) * FLARE_STRAFE_RADIUS;
            mutant.m_21566_().m_6849_(x, target.m_20186_(), z, FLARE_STRAFE_MOVE_SPEED);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT,
                NORMAL_ATTACK_LOOK_LIMIT);

            if (--bombTimer <= 0) {
                throwFlareBomb();
                bombsRemaining--;
                bombTimer = FLARE_ATTACK_INTERVAL;
            }
        }

        private void throwFlareBomb() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20188_(), mutant.m_20189_());
            // The bomb is aimed from eye height at the centre of the target's box, normalized so
            // speed comes only from FLARE_BOMB_SPEED.
            Vec3 direction = target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            MutantFlareBombEntity bomb = new MutantFlareBombEntity(mutant.m_9236_(), mutant);
            bomb.m_146884_(start);
            bomb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, FLARE_BOMB_SPEED, FLARE_BOMB_INACCURACY);
            mutant.m_9236_().m_7967_(bomb);
        }

        @Override
        public void m_8041_() {
            // The next attack is queued only once every bomb has been thrown.
            if (mutant.phase == 4 && bombsRemaining <= 0) {
                mutant.selectNextPhaseThreeAttack(7);
            }
            target = null;
        }
    }
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ThrownWasteDrumEntity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
    private int RESTRICTION_BOUNDARY_RADIUS = 25;
    private int ARROW_ATTACK_POSITIONS = 4;
    private int ARROW_ATTACK_DISTANCE = 12;
    private int ARROW_ATTACK_Y_OFFSET = 1;
    private int ARROW_ATTACK_VOLLEYS_PER_POSITION = 3;
    private int ARROW_ATTACK_ARROWS_PER_VOLLEY = 3;
    private int ARROW_ATTACK_PREPARE_TIME = 30;
    private int ARROW_ATTACK_VOLLEY_INTERVAL = 5;
    private int ARROW_ATTACK_SPREAD_DEGREES = 30;
    private float ARROW_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float ARROW_ATTACK_SPEED = 3.0F;
    private float ARROW_ATTACK_INACCURACY = 0.0F;
    private int ARROW_ATTACK_RECOVERY_TIME = 20;
    private int ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME = 30;
    private int ARROW_ATTACK_DRUM_ROUNDS = 3;
    private int ARROW_ATTACK_DRUM_INTERVAL = 80;
    private int ARROW_ATTACK_DRUM_COUNT = 4;
    private float ARROW_ATTACK_DRUM_THROW_SPEED = 1.5F;
    private float ARROW_ATTACK_DRUM_THROW_HEIGHT = 0.8F;
    private int WATER_SPEAR_CENTER_WAVES = 8;
    private int WATER_SPEAR_CENTER_SPEARS_PER_WAVE = 8;
    private int WATER_SPEAR_CENTER_INTERVAL = 30;
    private int WATER_SPEAR_CENTER_RANGE = 15;
    private float WATER_SPEAR_CENTER_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float WATER_SPEAR_CENTER_ACCELERATION = 1.0F;

    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    private int NORMAL_PROJECTILE_HEIGHT = 1;

    private int PHASE_THREE_PREPARE_TIME = 40;

    public int phase;
    private int nextPhaseTwoAttack;
    private int nextPhaseThreeAttack;
    /**
     * Set when the arrow attack ends with attack 2 chosen next; waterArenaCenter then holds the
     * ring centre.
     */
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;

    /**
     * Arrow attack. The mutant teleports to 4 points on a 12-block circle around the target and
     * fires 3 volleys of 3 arrows at each. Waste drums are thrown from the fixed arena centre on
     * their own timer, and the restriction ring is recentred there for the whole attack.
     */
    private class ArrowAttack extends Goal {
        private final MutantEntity mutant;
        private final List<DarkArrowEntity> spawnedArrows = new ArrayList<>();
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        @Nullable
        private Vec3 previousTeleportPosition;
        private int positionsRemaining;
        private int volleysRemaining;
        private int preparationTimer;
        private int volleyTimer;
        private int postAttackRestTimer;
        private int drumRounds;
        private int drumTimer;
        private boolean drumsStarted;
        private boolean arrowsFinished;
        private boolean recovering;
        private boolean finished;
        private boolean ringDetached;

        private ArrowAttack(MutantEntity mutant) {
            this.mutant = mutant;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Starts only in phase 2 with selector 4 and a target for which m_6084_ holds.
            return mutant.phase == 2
                    && mutant.nextPhaseTwoAttack == 4
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // The target is captured at start, so a change of target mid-attack does not redirect
            // it.
            return mutant.phase == 2
                    && target != null
                    && target.m_6084_()
                    && !finished;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            arenaCenter = mutant.m_20182_();
            positionsRemaining = ARROW_ATTACK_POSITIONS;
            previousTeleportPosition = null;
            postAttackRestTimer = 0;
            drumRounds = 0;
            drumTimer = 0;
            drumsStarted = false;
            arrowsFinished = false;
            recovering = false;
            finished = false;
            ringDetached = false;
            spawnedArrows.clear();
            detachRestrictionRing();

            // No position could start because there are zero positions or zero volleys. Drums
            // still run after one preparation.
            if (!beginNextPosition()) {
                arrowsFinished = true;
                preparationTimer = Math.max(0, ARROW_ATTACK_PREPARE_TIME);
            }
        }

        @Override
        public void m_8037_() {
            if (target == null) {
                finished = true;
                return;
            }

            // The mutant is pinned each tick: velocity is zeroed and it moves toward its own
            // position.
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (recovering) {
                if (--postAttackRestTimer <= 0) {
                    finished = true;
                }
                return;
            }

            // Drums start once the first preparation ends. They keep ticking through later
            // preparations because this runs before the preparation return.
            if (!drumsStarted && preparationTimer <= 0) {
                drumsStarted = true;
            }
            if (drumsStarted) {
                updateDrumThrows();
            }

            if (preparationTimer > 0) {
                preparationTimer--;
                return;
            }

            // With the arrows done, recovery still waits for the last drum round, so drums can
            // outlast the volleys.
            if (arrowsFinished) {
                if (drumThrowsFinished()) {
                    beginRecovery();
                }
                return;
            }

            // The volley timer is reset to 0 per position, so the first volley fires on the first
            // tick after preparation. Later volleys come every 5 ticks, for 12 volleys and 36
            // arrows in total.
            if (--volleyTimer > 0) {
                return;
            }

            fireVolley();
            if (--volleysRemaining > 0) {
                volleyTimer = Math.max(1, ARROW_ATTACK_VOLLEY_INTERVAL);
            } else if (!beginNextPosition()) {
                arrowsFinished = true;
                if (drumThrowsFinished()) {
                    beginRecovery();
                }
            }
        }

        private boolean drumThrowsFinished() {
            return ARROW_ATTACK_DRUM_COUNT <= 0
                    || drumRounds >= Math.max(0, ARROW_ATTACK_DRUM_ROUNDS);
        }

        private void updateDrumThrows() {
            if (drumThrowsFinished()) {
                return;
            }

            // The drum timer starts at 0, so the first round is thrown on the tick drums start.
            // Later rounds come every 80 ticks: 3 rounds land at 0, 80 and 160.
            if (--drumTimer <= 0) {
                throwWasteDrums();
                drumRounds++;
                drumTimer = Math.max(1, ARROW_ATTACK_DRUM_INTERVAL);
            }
        }

        private void throwWasteDrums() {
            Vec3 forward = mutant.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
            // Facing straight up or down leaves no horizontal component, so +z is used instead.
            if (forward.m_82556_() < 0.0001D) {
                forward = new Vec3(0.0D, 0.0D, 1.0D);
            }

            for (int i = 0; i < ARROW_ATTACK_DRUM_COUNT; i++) {
                // Drums are evenly spread around the facing: 4 drums land at 90 degree steps. A
                // count of zero skips the loop, so the division is never reached.
                Vec3 direction = forward.m_82524_((float)(i * Math.PI * 2.0D / ARROW_ATTACK_DRUM_COUNT));
                ThrownWasteDrumEntity drum = new ThrownWasteDrumEntity((EntityType<ThrownWasteDrumEntity>)ACEntityRegistry.THROWN_WASTE_DRUM.get(), mutant.m_9236_());
                // Drums spawn at the arena centre, not at the mutant, which has teleported away.
                drum.m_6034_(arenaCenter.f_82479_, arenaCenter.f_82480_ + NORMAL_PROJECTILE_HEIGHT, arenaCenter.f_82481_);
                drum.m_20256_(direction.m_82490_(ARROW_ATTACK_DRUM_THROW_SPEED).m_82520_(0.0D, ARROW_ATTACK_DRUM_THROW_HEIGHT, 0.0D));
                mutant.m_9236_().m_7967_(drum);
            }
        }

        private boolean beginNextPosition() {
            // Returns false once positions are used up or when volleys per position is not
            // positive.
            if (positionsRemaining <= 0 || ARROW_ATTACK_VOLLEYS_PER_POSITION <= 0) {
                return false;
            }

            Vec3 position = findNextTeleportPosition();
            mutant.m_6021_(position.f_82479_, position.f_82480_, position.f_82481_);
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(position.f_82479_, position.f_82480_, position.f_82481_, 1.0D);
            previousTeleportPosition = position;
            positionsRemaining--;
            volleysRemaining = ARROW_ATTACK_VOLLEYS_PER_POSITION;
            preparationTimer = ARROW_ATTACK_PREPARE_TIME;
            volleyTimer = 0;
            return true;
        }

        private Vec3 findNextTeleportPosition() {
            // Chord length of a 120 degree arc on the teleport circle
            double minimumDistance = 2.0D * Math.sin(Math.toRadians(60.0D)) * ARROW_ATTACK_DISTANCE;
            // With a distance of 12 the chord is about 20.8 blocks, so the squared threshold is
            // about 432.
            double minimumDistanceSqr = minimumDistance * minimumDistance;
            double y = target.m_20186_() + ARROW_ATTACK_Y_OFFSET;

            if (previousTeleportPosition == null) {
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
                return new Vec3(
                        target.m_20185_() + Math.cos(angle) * ARROW_ATTACK_DISTANCE,
                        y,
                        target.m_20189_() + Math.sin(angle) * ARROW_ATTACK_DISTANCE
                );
            }

            // Up to 32 random angles are tried for a point at least one chord away from the
            // previous point.
            for (int attempt = 0; attempt < 32; attempt++) {
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
                Vec3 candidate = new Vec3(
                        target.m_20185_() + Math.cos(angle) * ARROW_ATTACK_DISTANCE,
                        y,
                        target.m_20189_() + Math.sin(angle) * ARROW_ATTACK_DISTANCE
                );
                if (candidate.m_82546_(previousTeleportPosition).m_165925_() >= minimumDistanceSqr) {
                    return candidate;
                }
            }

            // If every try fails, the point mirrored through the target is used. If the target has
            // not moved, this is 24 blocks from the previous point.
            Vec3 fromTargetToPrevious = previousTeleportPosition.m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            if (fromTargetToPrevious.m_82556_() > 0.0001D) {
                return new Vec3(target.m_20185_(), y, target.m_20189_())
                        .m_82546_(fromTargetToPrevious.m_82541_().m_82490_(ARROW_ATTACK_DISTANCE));
            }

            // The previous point sits horizontally on the target, so there is no direction to
            // mirror and a random angle is used.
            double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            return new Vec3(
                    target.m_20185_() + Math.cos(angle) * ARROW_ATTACK_DISTANCE,
                    y,
                    target.m_20189_() + Math.sin(angle) * ARROW_ATTACK_DISTANCE
            );
        }

        private void fireVolley() {
            // With 3 arrows the centre index is 1, giving offsets of -30, 0 and +30 degrees. An
            // even count makes the spread lopsided.
            int centerArrow = ARROW_ATTACK_ARROWS_PER_VOLLEY / 2;
            for (int i = 0; i < ARROW_ATTACK_ARROWS_PER_VOLLEY; i++) {
                DarkArrowEntity arrow = new DarkArrowEntity(mutant.m_9236_(), mutant);
                arrow.setShadowArrowDamage(ARROW_ATTACK_DAMAGE);

                // Aim runs from the arrow's own spawn point to the centre of the target's box.
                Vec3 direction = target.m_20191_().m_82399_().m_82546_(arrow.m_20182_()).m_82541_();
                if (direction.m_82556_() < 0.0001D) {
                    direction = mutant.m_20154_().m_82541_();
                }

                double angle = (i - centerArrow) * ARROW_ATTACK_SPREAD_DEGREES;
                Vec3 arrowDirection = direction.m_82524_((float)Math.toRadians(angle));
                arrow.m_20242_(true);
                arrow.m_6686_(arrowDirection.f_82479_, arrowDirection.f_82480_, arrowDirection.f_82481_, ARROW_ATTACK_SPEED, ARROW_ATTACK_INACCURACY);
                mutant.m_9236_().m_7967_(arrow);
                // Arrows are kept so that any still present can be removed when the goal ends.
                spawnedArrows.add(arrow);
            }
        }

        private void beginRecovery() {
            recovering = true;
            postAttackRestTimer = Math.max(0, ARROW_ATTACK_RECOVERY_TIME);
            // Difficulty 2 rests for 20 + 30 = 50 ticks.
            if (mutant.getBossDifficulty() == 2) {
                postAttackRestTimer += Math.max(0, ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME);
            }
            // A zero rest ends the attack now instead of one tick later.
            if (postAttackRestTimer == 0) {
                finished = true;
            }
        }

        private void detachRestrictionRing() {
            // The centre's Y is replaced by clearGroundPlacement before the ring is moved there.
            arenaCenter = new Vec3(
                    arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_
            );
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            // The search covers a radius of 25 + 8 = 33 blocks around the centre.
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, entity -> entity.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            if (!ringDetached) {
                return;
            }

            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, null);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, entity -> entity.getCaster() == mutant)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        @Override
        public void m_8041_() {
            // This must run before the check below, which reads the newly chosen attack.
            mutant.selectNextPhaseTwoAttack(4);
            boolean handOffToPeppermint = mutant.phase == 2
                    && target != null
                    && target.m_6084_()
                    && mutant.nextPhaseTwoAttack == 2;
            // When the next phase two attack is 2, the ring stays detached. Its centre is stored
            // on the mutant instead of the ring returning to the caster.
            if (handOffToPeppermint) {
                mutant.waterArenaDetachedForPeppermint = true;
                mutant.waterArenaCenter = arenaCenter;
            } else {
                mutant.waterArenaDetachedForPeppermint = false;
                restoreRestrictionRing();
            }
            for (DarkArrowEntity arrow : spawnedArrows) {
                if (!arrow.m_213877_()) {
                    arrow.m_146870_();
                }
            }
            spawnedArrows.clear();
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

    /**
     * Phase 4 attack: rise or sink to the target's height, settle on the ground, then fire rings
     * of water spears at the target.
     */
    private class WaterSpearCenterAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int wavesRemaining;
        private int waveTimer;
        private int preparationTimer;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private WaterSpearCenterAttack(MutantEntity mutant) {
            this.mutant = mutant;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == 4
                    && mutant.nextPhaseThreeAttack == 0
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == 4
                    && target != null
                    && target.m_6084_()
                    && (preparationTimer > 0 || wavesRemaining > 0);
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            wavesRemaining = WATER_SPEAR_CENTER_WAVES;
            waveTimer = 0;
            preparationTimer = PHASE_THREE_PREPARE_TIME;
            groundY = mutant.m_20186_();
            yAligned = false;
            grounded = false;
        }

        @Override
        public void m_8037_() {
            // Positioning runs in two stages, each returning early. Preparation does not count
            // down until the mutant is grounded, so the continue check holds meanwhile.
            if (!yAligned) {
                if (mutant.moveToAttackHeight(target.m_20186_())) {
                    yAligned = true;
                    // Ground Y is measured only after reaching target height.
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

            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (preparationTimer > 0) {
                preparationTimer--;
                return;
            }

            // The wave timer starts at 0, so the first wave fires right after the 40-tick
            // preparation. Later waves come every 30 ticks, so 8 waves take 210 ticks.
            if (--waveTimer <= 0) {
                spawnWaterSpearWave();
                wavesRemaining--;
                waveTimer = WATER_SPEAR_CENTER_INTERVAL;
            }
        }

        private void spawnWaterSpearWave() {
            double angleOffset = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            for (int i = 0; i < WATER_SPEAR_CENTER_SPEARS_PER_WAVE; i++) {
                // The 8 spears sit 45 degrees apart, with a random offset per wave.
                double angle = angleOffset + i * Math.PI * 2.0D / WATER_SPEAR_CENTER_SPEARS_PER_WAVE;
                Vec3 direction = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                // Each spear starts 15 blocks from the target on the side opposite its direction,
                // so it travels toward the target.
                double x = target.m_20185_() - direction.f_82479_ * WATER_SPEAR_CENTER_RANGE;
                double y = target.m_20186_();
                double z = target.m_20189_() - direction.f_82481_ * WATER_SPEAR_CENTER_RANGE;

                Water_Spear_Entity spear = new Water_Spear_Entity(mutant, direction, mutant.m_9236_(), WATER_SPEAR_CENTER_DAMAGE, WATER_SPEAR_CENTER_ACCELERATION);
                spear.m_146922_((float)(Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0D / Math.PI) + 90.0F);
                spear.m_146926_(0.0F);
                spear.m_20343_(x, y, z);
                mutant.m_9236_().m_7967_(spear);
            }
        }

        @Override
        public void m_8041_() {
            // A new attack is chosen only when all waves were spent. An interrupted run keeps
            // selector 0 and can start again.
            if (mutant.phase == 4 && wavesRemaining <= 0) {
                mutant.selectNextPhaseThreeAttack(0);
            }
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }
}

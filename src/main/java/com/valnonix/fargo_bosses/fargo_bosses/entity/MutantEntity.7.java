package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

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

    // ===== Boss config =====
    private int RESTRICTION_BOUNDARY_RADIUS = 25;

    // 攻击与状态切换规则。
    private int PEPPERMINT_ATTACK_DURATION = 300;
    private int PEPPERMINT_ATTACK_PREPARE_TIME = 30;
    private int PEPPERMINT_SMALL_RING_COUNT = 3;
    private float PEPPERMINT_SMALL_RING_RADIUS = 2.0F;
    private int PEPPERMINT_LARGE_RING_COUNT = 9;
    private float PEPPERMINT_LARGE_RING_RADIUS = 13.0F;
    private float PEPPERMINT_SPIN_SPEED = 7.0F;
    private int PEPPERMINT_STRAIGHT_ROUNDS = 10;
    private int PEPPERMINT_STRAIGHT_INTERVAL = 30;
    private int PEPPERMINT_STRAIGHT_COUNT = 3;
    private float PEPPERMINT_STRAIGHT_SPACING = 3.0F;
    private float PEPPERMINT_STRAIGHT_START_SHIFT = 1.0F;
    private float PEPPERMINT_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private float PEPPERMINT_HIT_RANGE = 0.5F;
    private float PEPPERMINT_FOLLOW_SPEED = 1.0F;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    public int phase;
    private int nextPhaseTwoAttack = 0;
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;

    private class PeppermintAttack extends Goal {
        private final MutantEntity mutant;
        private final List<MutantSpinningPeppermintEntity> peppermints = new ArrayList<>();
        // 目标实体。
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private Vec3 preparationPosition = Vec3.f_82478_;
        private int timer;
        private int preparationTimer;
        private int straightTimer;
        private int straightRounds;
        private boolean ringDetached;
        private boolean attackStarted;

        private PeppermintAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == 2 && mutant.nextPhaseTwoAttack == 2 && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Ends early if the phase changes or the target dies.
            return mutant.phase == 2 && target != null && target.m_6084_() && timer > 0;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            // The straight peppermint count is read from config.
            PEPPERMINT_STRAIGHT_COUNT = configInt("PEPPERMINT_STRAIGHT_COUNT");
            int interval = Math.max(1, PEPPERMINT_STRAIGHT_INTERVAL);
            long firingDuration = (long) Math.max(0, PEPPERMINT_STRAIGHT_ROUNDS) * interval;
            // Multiplied as a long so a large round count times interval cannot overflow. The goal
            // lasts at least long enough to fire every round. For example, 10 rounds at 30 ticks
            // gives 300, which ties the default 300-tick duration.
            timer = (int) Math.min(Integer.MAX_VALUE, Math.max(PEPPERMINT_ATTACK_DURATION, firingDuration));
            preparationTimer = PEPPERMINT_ATTACK_PREPARE_TIME;
            // Starting one short of the interval makes the first volley fire on the first tick
            // after preparation, because the counter is incremented before it is compared.
            straightTimer = interval - 1;
            straightRounds = 0;
            attackStarted = false;
            peppermints.clear();
            preparationPosition = choosePreparationPosition();

            // The arena ring has already been moved, so its center is reused here. The flag is
            // cleared so that the next activation detaches the ring itself. ringDetached stays
            // true so that stopping the goal still restores the ring.
            if (mutant.waterArenaDetachedForPeppermint) {
                // 水下时圈已脱离，直接继承其中心。
                arenaCenter = mutant.waterArenaCenter;
                ringDetached = true;
                mutant.waterArenaDetachedForPeppermint = false;
            } else {
                arenaCenter = mutant.m_20182_();
                ringDetached = false;
                detachRestrictionRing();
            }
        }

        @Override
        public void m_8037_() {
            if (target == null) {
                return;
            }

            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            // Timer does not count down during preparation, so the whole attack lasts the
            // preparation time plus the timer.
            if (preparationTimer > 0) {
                preparationTimer--;
                mutant.m_20256_(Vec3.f_82478_);
                mutant.m_21566_().m_6849_(preparationPosition.f_82479_, preparationPosition.f_82480_, preparationPosition.f_82481_, PEPPERMINT_FOLLOW_SPEED);
                return;
            }

            if (!attackStarted) {
                attackStarted = true;
                spawnOrbitRing(PEPPERMINT_SMALL_RING_COUNT, PEPPERMINT_SMALL_RING_RADIUS);
                spawnOrbitRing(PEPPERMINT_LARGE_RING_COUNT, PEPPERMINT_LARGE_RING_RADIUS);
            }

            // Follow the target while the rings orbit around the Boss.
            mutant.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), PEPPERMINT_FOLLOW_SPEED);

            for (MutantSpinningPeppermintEntity peppermint : peppermints) {
                // Removed and straight peppermints are skipped, so only ring members keep
                // orbiting.
                if (peppermint.m_213877_() || peppermint.isStraight()) {
                    continue;
                }
                // Recentered every tick so the rings travel with the boss while it chases the
                // target.
                peppermint.setOrbitCenter(mutant.m_20182_());
                peppermint.updateOrbitPosition();
            }

            if (straightRounds < PEPPERMINT_STRAIGHT_ROUNDS && ++straightTimer >= Math.max(1, PEPPERMINT_STRAIGHT_INTERVAL)) {
                straightTimer = 0;
                fireParallelPeppermints();
                straightRounds++;
            }

            timer--;
        }

        private Vec3 choosePreparationPosition() {
            double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0;
            // Picks a random point at the target's height, somewhere between the small and large
            // ring radii from it.
            double distance = PEPPERMINT_SMALL_RING_RADIUS
                    + mutant.m_217043_().m_188500_() * (PEPPERMINT_LARGE_RING_RADIUS - PEPPERMINT_SMALL_RING_RADIUS);
            return new Vec3(
                    target.m_20185_() + Math.cos(angle) * distance,
                    target.m_20186_(),
                    target.m_20189_() + Math.sin(angle) * distance);
        }

        private void spawnOrbitRing(int count, float radius) {
            for (int i = 0; i < count; i++) {
                // Evenly spaced around the ring. For example, 3 peppermints sit at 0, 120 and 240
                // degrees. A count of 0 skips the loop, so it never divides.
                float startAngle = i * 360.0F / count;
                MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
                // Each peppermint receives the remaining timer value at the moment it spawns.
                peppermint.configure(radius, PEPPERMINT_SPIN_SPEED, startAngle, timer, PEPPERMINT_DAMAGE, PEPPERMINT_HIT_RANGE);
                peppermint.setOwner(mutant);
                peppermint.setOrbitCenter(mutant.m_20182_());
                Vec3 offset = new Vec3(0.0, 0.0, radius).m_82524_((float) -Math.toRadians(startAngle));
                peppermint.m_146884_(mutant.m_20182_().m_82549_(offset));
                mutant.m_9236_().m_7967_(peppermint);
                peppermints.add(peppermint);
            }
        }

        private void fireParallelPeppermints() {
            double radius = RESTRICTION_BOUNDARY_RADIUS;
            // A zero lane count or zero radius fires nothing, but the round still counts.
            if (PEPPERMINT_STRAIGHT_COUNT <= 0 || radius <= 0.0D) return;

            Vec3 targetPosition = target.m_20191_().m_82399_();
            // Unit diagonal (0.707, 0, -0.707). The lateral vector is the same diagonal turned 90
            // degrees in the horizontal plane.
            Vec3 northeast = new Vec3(1.0, 0.0, -1.0).m_82541_();
            Vec3 lateral = new Vec3(-northeast.f_82481_, 0.0, northeast.f_82479_);
            // The sideways shift is at most a quarter of the radius. With radius 25 this is at
            // most 6.25, so the default of 1.0 is kept.
            double shiftRange = Math.min(Math.max(0.0F, PEPPERMINT_STRAIGHT_START_SHIFT), radius * 0.25D);
            // Random sideways shift of the launch lanes.
            double startShift = (mutant.m_217043_().m_188500_() * 2.0D - 1.0D) * shiftRange;
            // The launch point lies exactly on the boundary circle: sqrt(r² - s²) along the
            // diagonal plus s sideways gives length r. Height comes from the target's box center.
            Vec3 launchCenter = new Vec3(arenaCenter.f_82479_, targetPosition.f_82480_, arenaCenter.f_82481_)
                    .m_82549_(northeast.m_82490_(Math.sqrt(radius * radius - startShift * startShift)))
                    .m_82549_(lateral.m_82490_(startShift));
            Vec3 direction = targetPosition.m_82546_(launchCenter);
            // If the target sits on the launch point, the volley fires back along the diagonal
            // toward the arena center.
            if (direction.m_82556_() < 0.0001D) {
                direction = northeast.m_82490_(-1.0D);
            }
            direction = direction.m_82541_();
            // Yaw comes only from the horizontal direction. For example, direction (0, 0, 1) gives
            // 180.
            float yaw = 180.0F - (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));

            int centerPeppermint = PEPPERMINT_STRAIGHT_COUNT / 2;
            int maximumLaneOffset = Math.max(centerPeppermint, PEPPERMINT_STRAIGHT_COUNT - 1 - centerPeppermint);
            // Spacing is capped so the outermost lane stays within half the radius. For example,
            // with 3 peppermints, radius 25 and shift range 1, the cap is (12.5 - 1) / 2 = 5.75,
            // so the spacing of 3 is kept.
            double spacing = Math.min(Math.max(0.0F, PEPPERMINT_STRAIGHT_SPACING),
                    (radius * 0.5D - shiftRange) / (maximumLaneOffset + 1.0D));
            for (int i = 0; i < PEPPERMINT_STRAIGHT_COUNT; i++) {
                double laneOffset = startShift + (i - centerPeppermint) * spacing;
                // Clamped at zero so a lane wider than the circle starts at the center line
                // instead of producing NaN. Every other lane starts on the rim.
                double distanceToRim = Math.sqrt(Math.max(0.0D, radius * radius - laneOffset * laneOffset));
                Vec3 start = new Vec3(arenaCenter.f_82479_, targetPosition.f_82480_, arenaCenter.f_82481_)
                        .m_82549_(northeast.m_82490_(distanceToRim))
                        .m_82549_(lateral.m_82490_(laneOffset));
                MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
                peppermint.configure(PEPPERMINT_SMALL_RING_RADIUS, PEPPERMINT_SPIN_SPEED, 0.0F, timer, PEPPERMINT_DAMAGE, PEPPERMINT_HIT_RANGE);
                peppermint.setOwner(mutant);
                peppermint.setStraight(true);
                peppermint.m_20242_(true); // 直线飞行不受重力影响。
                peppermint.m_146884_(start);
                peppermint.m_146922_(yaw);
                mutant.m_9236_().m_7967_(peppermint);
                peppermints.add(peppermint);
            }
        }

        private void detachRestrictionRing() {
            arenaCenter = new Vec3(
                    arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            // The box reaches 8 blocks past the boundary, and only shields cast by this boss are
            // moved.
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea,
                    candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // Does nothing unless the ring was detached. The search centers on arenaCenter because
            // that is where the shields were moved.
            if (!ringDetached) {
                return;
            }

            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, null);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea,
                    candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        @Override
        public void m_8041_() {
            // The ring is restored, then all remaining peppermints, straight and orbiting, are
            // discarded before the next attack is chosen.
            restoreRestrictionRing();
            for (MutantSpinningPeppermintEntity peppermint : peppermints) {
                if (!peppermint.m_213877_()) {
                    peppermint.m_146870_();
                }
            }
            peppermints.clear();
            mutant.selectNextPhaseTwoAttack(2);
            target = null;
        }
    }

}

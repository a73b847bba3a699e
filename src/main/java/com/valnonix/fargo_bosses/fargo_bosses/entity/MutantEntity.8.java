package com.valnonix.fargo_bosses.fargo_bosses.entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {

    /**
     * Shields are searched for up to 8 blocks past this radius.
     */
    private int RESTRICTION_BOUNDARY_RADIUS = 25;

    /**
     * The timers below count down once per tick.
     */
    private int DINOSAUR_ATTACK_PREPARE_TIME = 40;
    private int DINOSAUR_THROW_COUNT = 3;
    private float DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE = 120.0F;
    private float DINOSAUR_TOSS_HEIGHT = 6.0F;
    private float DINOSAUR_TOSS_DISTANCE = 12.0F;
    private float DINOSAUR_TOSS_MOVE_SPEED = 1.0F;
    private float DINOSAUR_TOSS_POSITION_TOLERANCE = 2.0F;
    private float DINOSAUR_SPEAR_SPEED = 2.5F;
    private int DINOSAUR_SPEAR_WINDUP_TIME = 20;

    private int DINOSAUR_SPEAR_MAX_FLIGHT_TIME = 100;
    private float DINOSAUR_RETURN_SPEED = 3.0F;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    private class DinosaurAttack extends Goal {

        private static final int PHASE_PREPARE = 0;
        private static final int PHASE_MOVE_TO_TOSS = 1;
        private static final int PHASE_SPEAR_WINDUP = 2;
        private static final int PHASE_WAIT_FOR_SPEAR = 3;
        private static final int PHASE_RETURN_TO_RING = 4;
        private static final int PHASE_DONE = 5;

        private final MutantEntity mutant;

        @Nullable
        private LivingEntity target;

        @Nullable
        private MutantExtinctionSpearEntity spear;

        private Vec3 arenaCenter = Vec3.f_82478_;
        private Vec3 tossPosition = Vec3.f_82478_;
        private Vec3 spearTargetPosition = Vec3.f_82478_;

        private double previousTossAngle;

        private int throwsRemaining;
        private int attackPhase;
        private int timer;

        private boolean ringDetached;

        private DinosaurAttack(MutantEntity mutant) {
            this.mutant = mutant;

            // Holding MOVE and LOOK keeps other goals using those flags from steering the mutant
            // during the attack.
            m_7021_(EnumSet.of(
                    Goal.Flag.MOVE,
                    Goal.Flag.LOOK
            ));
        }

        @Override
        public boolean m_183429_() {

            // 每个 tick 都需要执行 tick()。
            return true;
        }

        @Override
        public boolean m_8036_() {

            // phase二：开始扔矛
            return mutant.phase == 2
                    && mutant.nextPhaseTwoAttack == 3
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {

            // This is the target taken at start; a new target does not redirect the running
            // attack.
            return mutant.phase == 2
                    && target != null
                    && target.m_6084_()
                    && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {

            target = mutant.m_5448_();

            attackPhase = PHASE_PREPARE;
            timer = DINOSAUR_ATTACK_PREPARE_TIME;

            // At least one spear is thrown even if the count is set to zero or below.
            throwsRemaining = Math.max(1, DINOSAUR_THROW_COUNT);
            previousTossAngle = Double.NaN;

            ringDetached = false;
            spear = null;

            // 攻击期间主手持灭绝之矛
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(
                    (ItemLike) ACItemRegistry.EXTINCTION_SPEAR.get()
            ));
        }

        @Override
        public void m_8037_() {
            // Without a target the attack ends at once, and the continue check then fails.
            if (target == null) {
                attackPhase = PHASE_DONE;

                return;
            }

            switch (attackPhase) {
                case PHASE_PREPARE:
                    prepare();
                    break;

                case PHASE_MOVE_TO_TOSS:
                    moveToTossPosition();
                    break;

                case PHASE_SPEAR_WINDUP:
                    windUpSpearThrow();
                    break;

                case PHASE_WAIT_FOR_SPEAR:
                    waitForSpear();
                    break;

                case PHASE_RETURN_TO_RING:
                    returnToRing();
                    break;

                default:
                    break;
            }
        }

        private void prepare() {

            // Only the height is matched: the mutant keeps its own x and z and moves to the
            // target's y.
            boolean aligned = mutant.moveToAttackPosition(
                    mutant.m_20185_(),
                    target.m_20186_(),
                    mutant.m_20189_(),
                    DINOSAUR_TOSS_MOVE_SPEED,
                    // 容差取自身碰撞箱高度
                    mutant.m_20191_().m_82309_()
            );

            mutant.m_21563_().m_24960_(
                    target,
                    NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT
            );

            if (timer > 0) {
                timer--;
            }

            // The toss starts only after the full delay and once the mutant is level with the
            // target; while misaligned it keeps waiting.
            if (timer <= 0 && aligned) {
                beginToss();
            }
        }

        private void beginToss() {

            // The center is fixed on the first toss only, so every toss point lies on the same
            // circle even though the mutant is away from it by then.
            if (!ringDetached) {
                arenaCenter = mutant.m_20182_();

                detachRestrictionRing();
            }

            double angle = chooseTossAngle();
            previousTossAngle = angle;

            // The radius is at least one block; with 12, toss points sit 12 blocks out from the
            // center horizontally.
            double radius = Math.max(1.0D, DINOSAUR_TOSS_DISTANCE);

            tossPosition = new Vec3(
                    arenaCenter.f_82479_ + Math.cos(angle) * radius,
                    target.m_20186_() + DINOSAUR_TOSS_HEIGHT,
                    arenaCenter.f_82481_ + Math.sin(angle) * radius
            );

            attackPhase = PHASE_MOVE_TO_TOSS;
        }

        private double chooseTossAngle() {

            // NaN marks the first toss of this run, which may face any direction.
            if (Double.isNaN(previousTossAngle)) {

                return mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            }

            // The gap from the previous angle lies between the clamped minimum plus 0.001 degrees
            // and 179.999 degrees. With 120, each toss turns 120 to 180 degrees further the same
            // way round the center; from 0 the next lands between about 2.094 and 3.142 radians.
            double minimumDifference = Math.toRadians(Mth.m_14036_(
                    DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE,
                    0.0F,
                    179.0F
            ) + 0.001D);

            double maximumDifference = Math.toRadians(179.999D);
            double difference = minimumDifference + mutant.m_217043_().m_188500_() * (maximumDifference - minimumDifference);

            // Both terms are never negative, so the modulo keeps the angle in [0, 2π).
            return (previousTossAngle + difference) % (Math.PI * 2.0D);
        }

        private void moveToTossPosition() {

            mutant.m_21566_().m_6849_(
                    tossPosition.f_82479_,
                    tossPosition.f_82480_,
                    tossPosition.f_82481_,
                    DINOSAUR_TOSS_MOVE_SPEED
            );

            mutant.m_21563_().m_24960_(
                    target,
                    NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT
            );

            // Squared distances are compared, so a tolerance of 2 blocks becomes 4 here.
            double tolerance = DINOSAUR_TOSS_POSITION_TOLERANCE * DINOSAUR_TOSS_POSITION_TOLERANCE;

            if (mutant.m_20182_().m_82557_(tossPosition) <= tolerance) {

                beginSpearWindup();
            }
        }

        private void beginSpearWindup() {

            mutant.m_6034_(
                    tossPosition.f_82479_,
                    tossPosition.f_82480_,
                    tossPosition.f_82481_
            );

            // Speed zero keeps the move control from walking the mutant off the exact point it was
            // just placed on.
            mutant.m_21566_().m_6849_(
                    tossPosition.f_82479_,
                    tossPosition.f_82480_,
                    tossPosition.f_82481_,
                    0.0D
            );

            // Velocity is cleared here and on every windup and wait tick so the mutant hovers at
            // the toss height.
            mutant.m_20256_(Vec3.f_82478_);

            // 瞄准目标碰撞箱的中心高度
            spearTargetPosition = new Vec3(
                    target.m_20185_(),
                    target.m_20191_().m_82399_().f_82480_,
                    target.m_20189_()
            );

            // The aim point was taken before the windup, so the spear flies at where the target
            // stood then, not where it stands after these ticks.
            timer = DINOSAUR_SPEAR_WINDUP_TIME;
            attackPhase = PHASE_SPEAR_WINDUP;
        }

        private void windUpSpearThrow() {

            mutant.m_20256_(Vec3.f_82478_);

            timer--;

            if (timer <= 0) {

                tossSpear();
            }
        }

        private void tossSpear() {

            Vec3 start = new Vec3(
                    mutant.m_20185_(),
                    mutant.m_20188_(),
                    mutant.m_20189_()
            );

            Vec3 direction = spearTargetPosition.m_82546_(start).m_82541_();

            // When the aim point equals the throw point the direction is zero, so the look
            // direction is used instead.
            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            spear = new MutantExtinctionSpearEntity(
                    (EntityType) ModEntities.MUTANT_EXTINCTION_SPEAR.get(),
                    mutant.m_9236_()
            );

            spear.m_5602_(mutant);
            spear.m_146884_(start);

            spear.m_6686_(
                    direction.f_82479_,
                    direction.f_82480_,
                    direction.f_82481_,
                    DINOSAUR_SPEAR_SPEED,
                    0.0F
            );

            mutant.m_9236_().m_7967_(spear);

            throwsRemaining--;

            timer = DINOSAUR_SPEAR_MAX_FLIGHT_TIME;
            attackPhase = PHASE_WAIT_FOR_SPEAR;
        }

        private void waitForSpear() {

            mutant.m_20256_(Vec3.f_82478_);

            // 矛消失或飞行超时后，进行下一次投掷或返回场地中心
            if (spear == null || spear.m_213877_() || --timer <= 0) {
                // A timed-out spear is discarded, so each throw leaves no spear behind when the
                // next one starts.
                if (spear != null && !spear.m_213877_()) {
                    spear.m_146870_();
                }

                spear = null;

                if (throwsRemaining > 0) {
                    beginToss();
                } else {
                    attackPhase = PHASE_RETURN_TO_RING;
                }
            }
        }

        private void returnToRing() {

            if (mutant.moveToAttackPosition(
                    arenaCenter.f_82479_,
                    arenaCenter.f_82480_,
                    arenaCenter.f_82481_,

                    DINOSAUR_RETURN_SPEED,
                    DINOSAUR_TOSS_POSITION_TOLERANCE
            )) {
                attackPhase = PHASE_DONE;
            }
        }

        private void detachRestrictionRing() {

            // The center's height is moved to a ground placement before the shields are pinned to
            // it.
            arenaCenter = new Vec3(
                    arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(
                            arenaCenter.f_82479_,
                            arenaCenter.f_82480_,
                            arenaCenter.f_82481_
                    ),
                    arenaCenter.f_82481_
            );

            RotatingSoulShieldEntity.setRestrictionRingCenter(
                    mutant,
                    arenaCenter
            );

            // The box reaches 8 blocks past the ring radius, 33 in each direction, and only this
            // mutant's shields are moved.
            AABB searchArea = new AABB(
                    arenaCenter,
                    arenaCenter
            ).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);

            List<RotatingSoulShieldEntity> shields = mutant.m_9236_().m_6443_(
                    RotatingSoulShieldEntity.class,
                    searchArea,
                    shield -> shield.getCaster() == mutant
            );

            for (RotatingSoulShieldEntity shield : shields) {

                shield.switchToAroundPosition(
                        arenaCenter.f_82479_,
                        arenaCenter.f_82480_,
                        arenaCenter.f_82481_
                );
            }

            ringDetached = true;
        }

        private void restoreRestrictionRing() {

            // There is nothing to undo if the ring was never detached, as when the goal ends
            // during preparation.
            if (!ringDetached) {
                return;
            }

            RotatingSoulShieldEntity.setRestrictionRingCenter(
                    mutant,
                    null
            );

            // The same box around the fixed center finds the shields, since they circle that point
            // while detached.
            AABB searchArea = new AABB(
                    arenaCenter,
                    arenaCenter
            ).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);

            List<RotatingSoulShieldEntity> shields = mutant.m_9236_().m_6443_(
                    RotatingSoulShieldEntity.class,
                    searchArea,
                    shield -> shield.getCaster() == mutant
            );

            for (RotatingSoulShieldEntity shield : shields) {

                shield.switchToAroundCaster();
            }

            ringDetached = false;
        }

        @Override
        public void m_8041_() {

            // A spear still flying is discarded when the attack ends early, such as when the
            // target dies mid-flight.
            if (spear != null && !spear.m_213877_()) {
                spear.m_146870_();
            }

            restoreRestrictionRing();

            mutant.m_20256_(Vec3.f_82478_);

            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);

            // Passes 3, the value that selected this attack.
            mutant.selectNextPhaseTwoAttack(3);

            target = null;
        }
    }

    public int phase;

    // 当 nextPhaseTwoAttack == 3, 选中扔矛攻击
    private int nextPhaseTwoAttack = 0;

}

package com.valnonix.fargo_bosses.fargo_bosses.entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.github.L_Ender.cataclysm.entity.effect.Cm_Falling_Block_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
    // Arena restriction radius, in blocks.
    private int RESTRICTION_BOUNDARY_RADIUS = 25;

    // Ignis Vastator: ticks between falling-block waves.
    private int IGNIS_WAVE_INTERVAL = 40;
    // Ignis Vastator: falling block entity duration after spawn, in ticks.
    private int IGNIS_FALLING_BLOCK_DURATION = 10;
    // Ignis Vastator: base upward velocity of each falling block.
    private float IGNIS_FALLING_BLOCK_UPWARD_SPEED = 0.2F;
    // Ignis Vastator: scale of the random upward velocity added to each falling block.
    private float IGNIS_FALLING_BLOCK_UPWARD_VARIANCE = 0.15F;
    // Ignis Vastator: damage dealt to entities caught in a falling-block band.
    private float IGNIS_FALLING_BLOCK_DAMAGE = NORMAL_ATTACK_DAMAGE;
    // Ignis Vastator: flame strike duration, in ticks.
    private int IGNIS_FLAME_STRIKE_DURATION = 60;
    // Ignis Vastator: wait time passed to the flame strike.
    private int IGNIS_FLAME_STRIKE_WAIT_TIME = 0;
    // Ignis Vastator: delay passed to the flame strike.
    private int IGNIS_FLAME_STRIKE_DELAY = 0;
    // Ignis Vastator: flame strike radius in blocks.
    private float IGNIS_FLAME_STRIKE_RADIUS = 3.0F;
    // Ignis Vastator: damage passed to the flame strike.
    private float IGNIS_FLAME_STRIKE_DAMAGE = NORMAL_ATTACK_DAMAGE;
    // Ignis Vastator: health-based damage passed to the flame strike.
    private float IGNIS_FLAME_STRIKE_HP_DAMAGE = 0.0F;

    // Maelstrom: sandstorm and void vortex duration, and length of the attack, in ticks.
    private int SANDSTORM_ATTACK_DURATION = 240;
    // Maelstrom: number of orbiting sandstorms.
    private int SANDSTORM_COUNT = 3;
    // Maelstrom: distance between a sandstorm and Mutant during orbit.
    private float SANDSTORM_RADIUS = 8.0F;
    // Maelstrom: angular speed in radians per Mutant tick.
    private float SANDSTORM_ORBIT_SPEED = 0.04F;
    // Maelstrom: number of void vortexes spawned around the arena center.
    private int SANDSTORM_VOID_VORTEX_COUNT = 8;
    // Maelstrom: radius around the arena center where void vortexes may appear.
    private float SANDSTORM_VOID_VORTEX_RADIUS = RESTRICTION_BOUNDARY_RADIUS * 0.75f;
    // Maelstrom: movement target speed toward the current target.
    private float SANDSTORM_FOLLOW_SPEED = 1.0F;
    // Maelstrom: damage applied to entities touching Mutant during the attack.
    private float SANDSTORM_CONTACT_DAMAGE = NORMAL_ATTACK_DAMAGE;

    // Both phase-three attacks: maximum look rotation per tick, in degrees.
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    // Both phase-three attacks: pause in ticks after reaching ground before the attack begins.
    private int PHASE_THREE_PREPARE_TIME = 40;
    // Current boss phase.
    public int phase;
    // Next phase-three attack to run: 8 = Ignis, 9 = Maelstrom.
    private int nextPhaseThreeAttack = 0;

    /**
     * This goal is a state machine: rise or sink to the target's height, drop to the ground found
     * there, wait, then fire three falling-block waves 40 ticks apart.
     */
    private class IgnisAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_WAIT_FOR_MIDDLE_WAVE = 3;
        private static final int PHASE_WAIT_FOR_OUTER_WAVE = 4;
        private static final int PHASE_DONE = 5;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private double groundY;
        private int phaseTimer;
        private int attackPhase;

        private IgnisAttack(MutantEntity mutant) {
            this.mutant = mutant;
            // While this runs, other goals that need movement or looking are blocked.
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            // The goal ticks every game tick, so phaseTimer counts real ticks, e.g. 40 ticks is 2
            // seconds.
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Only phase-four Mutant can use Ignis from the phase-three scheduler; it also needs a living target.
            return mutant.phase == 4 && mutant.nextPhaseThreeAttack == 8 && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Stops once the outer wave has been spawned.
            return mutant.phase == 4 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;

            // The main hand is emptied again in stop, whatever way the goal ends.
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.THE_INCINERATOR.get()));
        }

        @Override
        public void m_8037_() {
            switch (attackPhase) {
                case PHASE_ALIGN -> alignToTargetY();
                case PHASE_DESCEND -> descendToGround();
                case PHASE_PREPARE -> prepareAttack();
                case PHASE_WAIT_FOR_MIDDLE_WAVE -> waitForMiddleWave();
                case PHASE_WAIT_FOR_OUTER_WAVE -> waitForOuterWave();
            }
        }

        private void alignToTargetY() {
            // The ground height is sampled only once the target's height is reached, from that
            // position.
            if (mutant.moveToAttackHeight(target.m_20186_())) {
                groundY = mutant.findGroundY();
                mutant.m_20256_(Vec3.f_82478_);
                attackPhase = PHASE_DESCEND;
            }
        }

        private void descendToGround() {
            if (mutant.moveToAttackHeight(groundY)) {
                mutant.m_20256_(Vec3.f_82478_);
                // The centre is fixed on landing, and every wave and the flame strike use it even
                // if Mutant is pushed away.
                arenaCenter = mutant.m_20182_();
                phaseTimer = PHASE_THREE_PREPARE_TIME;
                attackPhase = PHASE_PREPARE;
            }
        }

        private void prepareAttack() {
            holdPosition();

            // The timer is decremented before it is tested, so a value of 40 fires on the 40th
            // tick in this state.
            if (--phaseTimer <= 0) {
                // With a radius of 25, the bands are 0..8.33, 8.33..16.67 and 16.67..25. Their
                // block rings fall on the integer radii 0..8, 9..16 and 17..25.
                spawnFallingBlockBand(0.0D, RESTRICTION_BOUNDARY_RADIUS / 3.0D);
                spawnFlameStrike();
                phaseTimer = IGNIS_WAVE_INTERVAL;
                attackPhase = PHASE_WAIT_FOR_MIDDLE_WAVE;
            }
        }

        private void waitForMiddleWave() {
            holdPosition();

            if (--phaseTimer <= 0) {
                spawnFallingBlockBand(RESTRICTION_BOUNDARY_RADIUS / 3.0D, RESTRICTION_BOUNDARY_RADIUS * 2.0D / 3.0D);
                phaseTimer = IGNIS_WAVE_INTERVAL;
                attackPhase = PHASE_WAIT_FOR_OUTER_WAVE;
            }
        }

        private void waitForOuterWave() {
            holdPosition();

            if (--phaseTimer <= 0) {
                // Outer band, then the inner band again.
                spawnFallingBlockBand(RESTRICTION_BOUNDARY_RADIUS * 2.0D / 3.0D, RESTRICTION_BOUNDARY_RADIUS);
                // Both bands spawn in the same tick, so this tick creates 1192 + 231 = 1423
                // falling block entities.
                spawnFallingBlockBand(0.0D, RESTRICTION_BOUNDARY_RADIUS / 3.0D);
                // Setting this state fails the continue check, so stop runs on the next goal
                // update.
                attackPhase = PHASE_DONE;
            }
        }

        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
        }

        private void spawnFlameStrike() {
            Flame_Strike_Entity flameStrike = new Flame_Strike_Entity(mutant.m_9236_(), arenaCenter.f_82479_,
                    arenaCenter.f_82480_, arenaCenter.f_82481_, 0.0F, IGNIS_FLAME_STRIKE_DURATION,
                    IGNIS_FLAME_STRIKE_WAIT_TIME, IGNIS_FLAME_STRIKE_DELAY, IGNIS_FLAME_STRIKE_RADIUS,
                    IGNIS_FLAME_STRIKE_DAMAGE, IGNIS_FLAME_STRIKE_HP_DAMAGE, false, mutant);
            mutant.m_9236_().m_7967_(flameStrike);
        }

        private void spawnFallingBlockBand(double minimumRadius, double maximumRadius) {
            // The inner edge is rounded up and clamped at 0, and the outer edge is rounded down,
            // so only whole-block rings inside the band are used.
            int firstRadius = Math.max(0, Mth.m_14165_(minimumRadius));
            int lastRadius = Mth.m_14107_(maximumRadius);

            for (int radius = firstRadius; radius <= lastRadius; radius++) {
                // Radius 0 spawns one block at the center; each other ring gets one block per block of circumference.
                if (radius == 0) {
                    spawnFallingBlockAt(arenaCenter.f_82479_, arenaCenter.f_82481_);
                } else {
                    // Each ring gets ceil(2πr) points, e.g. r = 1 gives 7 and r = 25 gives 158.
                    // The 17..25 band alone spawns 1192 blocks, and the 0..8 band spawns 231.
                    int points = Mth.m_14165_(radius * Math.PI * 2.0D);
                    for (int point = 0; point < points; point++) {
                        double angle = point * Math.PI * 2.0D / points;
                        spawnFallingBlockAt(arenaCenter.f_82479_ + Math.cos(angle) * radius,
                                arenaCenter.f_82481_ + Math.sin(angle) * radius);
                    }
                }
            }

            // Damage is applied here by horizontal distance from the centre, in the same tick the
            // blocks spawn, and does not depend on a block landing.
            damageFallingBlockBand(minimumRadius, maximumRadius);
        }

        private void damageFallingBlockBand(double minimumRadius, double maximumRadius) {
            double minimumRadiusSqr = minimumRadius * minimumRadius;
            double maximumRadiusSqr = maximumRadius * maximumRadius;
            // The box reaches maximumRadius above and below the centre as well, so only entities
            // within that height are tested.
            AABB area = new AABB(arenaCenter, arenaCenter).m_82377_(maximumRadius, maximumRadius, maximumRadius);

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, area,
                    candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate))) {
                double xDifference = entity.m_20185_() - arenaCenter.f_82479_;
                double zDifference = entity.m_20189_() - arenaCenter.f_82481_;
                double horizontalDistanceSqr = xDifference * xDifference + zDifference * zDifference;
                // The check is inclusive at both ends, so an entity exactly on a shared edge such
                // as 8.33 is inside both neighbouring bands.
                if (horizontalDistanceSqr >= minimumRadiusSqr && horizontalDistanceSqr <= maximumRadiusSqr) {
                    entity.m_6469_(mutant.m_269291_().m_269333_(mutant), IGNIS_FALLING_BLOCK_DAMAGE);
                }
            }
        }

        private void spawnFallingBlockAt(double x, double z) {
            int hitX = Mth.m_14107_(x);
            // This is the block below the centre's feet, e.g. a centre Y of 64.0 gives 63.
            int hitY = Mth.m_14107_(arenaCenter.f_82480_ - 0.5D);
            int hitZ = Mth.m_14107_(z);

            BlockPos position = new BlockPos(hitX, hitY, hitZ);
            BlockState block = mutant.m_9236_().m_8055_(position);

            // Walk down at most 256 blocks looking for a model block; fall back to air if none is found.
            int depth = 0;
            while (depth < 256 && block.m_60799_() != RenderShape.MODEL) {
                position = position.m_7495_();
                block = mutant.m_9236_().m_8055_(position);
                depth++;
            }

            if (block.m_60799_() != RenderShape.MODEL) {
                block = Blocks.f_50016_.m_49966_();
            }

            // The block is always spawned one above hitY, even when its state came from a block
            // found further down.
            Cm_Falling_Block_Entity fallingBlock = new Cm_Falling_Block_Entity(mutant.m_9236_(), hitX + 0.5D,
                    hitY + 1.0D, hitZ + 0.5D, block, IGNIS_FALLING_BLOCK_DURATION);
            // The Gaussian term can be negative; a value below about -1.33 gives a downward start.
            fallingBlock.m_5997_(0.0D,
                    IGNIS_FALLING_BLOCK_UPWARD_SPEED
                            + mutant.m_217043_().m_188583_() * IGNIS_FALLING_BLOCK_UPWARD_VARIANCE,
                    0.0D);
            mutant.m_9236_().m_7967_(fallingBlock);
        }

        @Override
        public void m_8041_() {
            // The next attack is scheduled only after a full run. If the goal is interrupted,
            // nextPhaseThreeAttack stays at 8 and Ignis is picked again.
            if (mutant.phase == 4 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(8);
            }

            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

    /**
     * This goal lands the same way as Ignis. It then chases the target for 240 ticks while three
     * sandstorms orbit Mutant and void vortexes stay around the arena centre.
     */
    private class SandstormAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_ACTIVE = 3;
        private static final int PHASE_DONE = 4;

        private final MutantEntity mutant;
        /**
         * References are kept so stop can discard the storms and vortexes if the attack ends
         * early.
         */
        private final List<Sandstorm_Entity> sandstorms = new ArrayList<>();
        private final List<Void_Vortex_Entity> voidVortexes = new ArrayList<>();
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private double groundY;
        private int phaseTimer;
        private int attackPhase;
        private boolean ringDetached;

        private SandstormAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            // The goal ticks every game tick, so phaseTimer counts real ticks, e.g. 240 ticks is
            // 12 seconds.
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == 4 && mutant.nextPhaseThreeAttack == 9 && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == 4 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;
            ringDetached = false;
            // The lists are cleared at the start as well, so entities from an earlier run are
            // never moved or removed again.
            sandstorms.clear();
            voidVortexes.clear();

            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.GAUNTLET_OF_MAELSTROM.get()));
        }

        @Override
        public void m_8037_() {
            switch (attackPhase) {
                case PHASE_ALIGN -> alignToTargetY();
                case PHASE_DESCEND -> descendToGround();
                case PHASE_PREPARE -> prepareAttack();
                case PHASE_ACTIVE -> followTarget();
            }
        }

        private void alignToTargetY() {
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
                phaseTimer = PHASE_THREE_PREPARE_TIME;
                attackPhase = PHASE_PREPARE;
            }
        }

        private void prepareAttack() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (--phaseTimer <= 0) {
                // Detaching comes first because it replaces arenaCenter's Y, and the sandstorms
                // and vortexes spawn at that new height.
                detachRestrictionRing();
                spawnSandstorms();
                spawnVoidVortexes();
                phaseTimer = SANDSTORM_ATTACK_DURATION;
                attackPhase = PHASE_ACTIVE;
            }
        }

        private void followTarget() {
            mutant.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SANDSTORM_FOLLOW_SPEED);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            orbitSandstormsAroundMutant();
            hurtCollisionContacts();
            applyMutantInversion();

            if (--phaseTimer <= 0) {
                // Ending the active phase does not remove the entities; stop discards them.
                attackPhase = PHASE_DONE;
            }
        }

        private void applyMutantInversion() {
            // The effect is applied only at boss difficulty 2, and only on ticks that are a
            // multiple of 20.
            if (mutant.getBossDifficulty() != 2 || mutant.f_19797_ % 20 != 0) {
                return;
            }

            double range = RESTRICTION_BOUNDARY_RADIUS;
            // The effect is renewed every 20 ticks and lasts 20 ticks past the remaining attack
            // time. For example, 200 ticks left gives 220, and the minimum of 20 keeps it
            // positive.
            int duration = Math.max(20, phaseTimer + 20);
            for (Player player : mutant.m_9236_().m_6443_(Player.class,
                    mutant.m_20191_().m_82400_(range), candidate -> candidate.m_6084_() && !candidate.m_5833_())) {
                player.m_147207_(new MobEffectInstance(ModEffects.MUTANT_INVERSION.get(), duration, 0), mutant);
            }
        }

        private void orbitSandstormsAroundMutant() {
            // Entity tick counter drives the orbit angle.
            float currentAngle = mutant.f_19797_ * SANDSTORM_ORBIT_SPEED;
            for (Sandstorm_Entity sandstorm : sandstorms) {
                // Removed sandstorms stay in the list but are no longer moved.
                if (sandstorm.m_213877_()) {
                    continue;
                }

                float angle = currentAngle + sandstorm.getOffset();
                double x = mutant.m_20185_() + Math.cos(angle) * SANDSTORM_RADIUS;
                double z = mutant.m_20189_() + Math.sin(angle) * SANDSTORM_RADIUS;
                sandstorm.m_6027_(x, mutant.m_20186_(), z);
            }
        }

        private void hurtCollisionContacts() {
            AABB bodyBox = mutant.m_20191_();
            // Half of each dimension is added on every side, doubling the box, e.g. a 1×2×1 body
            // gives a 2×4×2 contact box.
            AABB contactBox = bodyBox.m_82377_(bodyBox.m_82362_() * 0.5D, bodyBox.m_82376_() * 0.5D,
                    bodyBox.m_82385_() * 0.5D);

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, contactBox,
                    candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate))) {
                // Damage is attempted every tick of the active phase.
                entity.m_6469_(mutant.m_269291_().m_269333_(mutant), SANDSTORM_CONTACT_DAMAGE);
            }
        }

        private void spawnSandstorms() {
            for (int index = 0; index < SANDSTORM_COUNT; index++) {
                // With 3 sandstorms, the start angles are 0, 2π/3 and 4π/3.
                float angle = (float) (index * Math.PI * 2.0D / SANDSTORM_COUNT);
                // Spawn positions ignore terrain height, but each sandstorm follows Mutant's Y during orbit.
                double x = arenaCenter.f_82479_ + Math.cos(angle) * SANDSTORM_RADIUS;
                double z = arenaCenter.f_82481_ + Math.sin(angle) * SANDSTORM_RADIUS;
                Sandstorm_Entity sandstorm = new Sandstorm_Entity(mutant.m_9236_(), x, arenaCenter.f_82480_, z,
                        SANDSTORM_ATTACK_DURATION, angle, mutant);
                sandstorms.add(sandstorm);
                mutant.m_9236_().m_7967_(sandstorm);
            }
        }

        private void spawnVoidVortexes() {
            for (int index = 0; index < SANDSTORM_VOID_VORTEX_COUNT; index++) {
                float angle = mutant.m_217043_().m_188501_() * 6.2831855F;
                // sqrt(nextDouble) gives uniform distribution over the circular disk, not just the rim.
                double radius = Math.sqrt(mutant.m_217043_().m_188500_()) * SANDSTORM_VOID_VORTEX_RADIUS;
                double x = arenaCenter.f_82479_ + Math.cos(angle) * radius;
                double z = arenaCenter.f_82481_ + Math.sin(angle) * radius;
                // Each vortex finds the ground in its own column rather than reusing the arena's ground height.
                double y = mutant.findGroundYAt(x, arenaCenter.f_82480_, z);
                Void_Vortex_Entity vortex = new Void_Vortex_Entity(mutant.m_9236_(), x, y, z, angle, mutant,
                        SANDSTORM_ATTACK_DURATION);
                voidVortexes.add(vortex);
                mutant.m_9236_().m_7967_(vortex);
            }
        }

        private void detachRestrictionRing() {
            // arenaCenter takes its Y from clearGroundPlacement before the ring centre is pinned
            // to it.
            arenaCenter = new Vec3(arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            // Pin the shield ring to the arena center while Mutant moves around.
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            // The search is 8 blocks wider than the arena radius and matches only shields cast by
            // this Mutant.
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // Restoring is skipped if the attack stopped before detaching, since nothing was
            // moved.
            if (!ringDetached) {
                return;
            }

            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, null);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        private void clearSpawnedEntities() {
            for (Sandstorm_Entity sandstorm : sandstorms) {
                // Entities that have already expired are not removed a second time.
                if (!sandstorm.m_213877_()) {
                    sandstorm.m_146870_();
                }
            }
            for (Void_Vortex_Entity vortex : voidVortexes) {
                if (!vortex.m_213877_()) {
                    vortex.m_146870_();
                }
            }

            sandstorms.clear();
            voidVortexes.clear();
        }

        @Override
        public void m_8041_() {
            // The next attack is scheduled only after a full run. If the goal is interrupted,
            // nextPhaseThreeAttack stays at 9 and this attack is picked again.
            if (mutant.phase == 4 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(9);
            }

            // Stop runs on both completion and interruption, so the ring is always reattached and
            // spawned entities are always removed.
            restoreRestrictionRing();
            clearSpawnedEntities();
            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Phase-2 attacks take turns through nextPhaseTwoAttack. Each goal starts only when the index
 * equals its own number (0 magnetic, 1 water), and passes that number to selectNextPhaseTwoAttack
 * when it stops.
 */
public class MutantEntity extends BossEntity implements PowerableMob {
    private int NORMAL_ATTACK_DAMAGE = 66;
    private int RESTRICTION_BOUNDARY_RADIUS = 25;
    private int MAGNETIC_ATTACK_DURATION = 200;
    private int MAGNETIC_ATTACK_PREPARE_TIME = 30;
    /**
     * This copies NORMAL_ATTACK_DAMAGE when the instance is created. Later changes to that field
     * do not carry over.
     */
    private int MAGNETIC_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
    private int MAGNETIC_WEAPON_HEIGHT = 1;
    private int MAGNETIC_WEAPON_SPAWN_INTERVAL = 10;
    private int MAGNETIC_WEAPONS_PER_SPAWN = 2;
    private float MAGNETIC_WEAPON_SPAWN_OFFSET = 2.0F;
    private float MAGNETIC_WEAPON_SPEED = 0.65F;
    private float MAGNETIC_PLAYER_PULL_PER_BLOCK = 0.003F;
    private float MAGNETIC_PLAYER_MAX_PULL = 0.12F;
    private static final List<Item> MAGNETIC_WEAPON_ITEMS = List.of(Items.f_42383_, Items.f_42386_, Items.f_42430_,
            Items.f_42433_, Items.f_42388_, Items.f_42391_, Items.f_42393_, Items.f_42396_);
    private int WATER_ATTACK_PREPARE_TIME = 30;
    private int WATER_DASH_COUNT = 4;
    private int WATER_DASH_DURATION = 10;
    private int WATER_DASH_RECOVER_TIME = 10;
    private float WATER_DASH_SPEED = 2.5F;
    private float WATER_DASH_CONTACT_RANGE = 1.0F;
    private int WATER_WAVE_INTERVAL = 2;
    private int WATER_WAVE_LIFESPAN = 10;
    private float WATER_WAVE_SCALE = 1.0F;
    private float WATER_WAVE_SIDE_ANGLE = 60.0F;
    private float WATER_WAVE_SIDE_OFFSET = 0.5F;
    private float WATER_RETURN_SPEED = 1.5F;
    private int NORMAL_ATTACK_LOOK_LIMIT = 30;

    public int phase;

    // Index of the phase-2 attack that may start next.
    private int nextPhaseTwoAttack = 0;
    /**
     * Set only when the water attack stops with the ring still detached and attack 2 next.
     * waterArenaCenter then holds the centre the ring orbits.
     */
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;

    /**
     * Aligns height with the target, descends to ground, then holds position. After the
     * preparation delay it pulls players and spawns weapons until the timer runs out.
     */
    private class MagneticAttack extends Goal {
        private final MutantEntity mutant;
        private final List<MutantMagneticWeaponEntity> weapons = new ArrayList<>();
        @Nullable
        private LivingEntity target;
        private Vec3 stationaryPosition = Vec3.f_82478_;
        private int timer;
        private int preparationTimer;
        private int spawnTimer;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private MagneticAttack(MutantEntity mutant) {
            this.mutant = mutant;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Index 0 belongs to this attack. The water attack uses 1, so the two never start on
            // the same selector value.
            return mutant.phase == 2
                    && mutant.nextPhaseTwoAttack == 0
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == 2 && target != null && target.m_6084_() && timer > 0;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            timer = MAGNETIC_ATTACK_DURATION;
            preparationTimer = MAGNETIC_ATTACK_PREPARE_TIME;
            spawnTimer = 0;
            weapons.clear();
            stationaryPosition = mutant.m_20182_();
            groundY = mutant.m_20186_();
            yAligned = false;
            grounded = false;
            mutant.m_21573_().m_26573_();
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0);
        }

        private void spawnWeapons() {
            // The radius is 25 + max(1, 2.0) = 27, so weapons appear 2 blocks outside the pull
            // radius. The max keeps them at least 1 block outside.
            double radius = RESTRICTION_BOUNDARY_RADIUS
                    + Math.max(1.0, MAGNETIC_WEAPON_SPAWN_OFFSET);
            for (int i = 0; i < MAGNETIC_WEAPONS_PER_SPAWN; i++) {
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0;
                Item item = MAGNETIC_WEAPON_ITEMS.get(mutant.m_217043_()
                        .m_188503_(MAGNETIC_WEAPON_ITEMS.size()));
                MutantMagneticWeaponEntity weapon = new MutantMagneticWeaponEntity(
                        ModEntities.MUTANT_MAGNETIC_WEAPON.get(),
                        mutant.m_9236_());
                weapon.setItemStack(new ItemStack(item));
                weapon.setMutantController(mutant);
                // The last argument is the ticks still left in this attack at spawn time.
                weapon.configureFlight(MAGNETIC_WEAPON_SPEED, MAGNETIC_ATTACK_DAMAGE,
                        MAGNETIC_WEAPON_HEIGHT, timer);
                weapon.m_6034_(stationaryPosition.f_82479_ + Math.cos(angle) * radius,
                        stationaryPosition.f_82480_ + MAGNETIC_WEAPON_HEIGHT,
                        stationaryPosition.f_82481_ + Math.sin(angle) * radius);
                mutant.m_9236_().m_7967_(weapon);
                weapons.add(weapon);
            }
        }

        @Override
        public void m_8037_() {
            if (target == null) {
                return;
            }

            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT);

            // First, line up Mutant's height with the target. The X/Z coordinates do
            // not change in this stage.
            if (!yAligned) {
                // The stage repeats each tick until moveToAttackPosition returns true.
                if (mutant.moveToAttackPosition(stationaryPosition.f_82479_, target.m_20186_(),
                        stationaryPosition.f_82481_)) {
                    yAligned = true;
                    groundY = mutant.findGroundY();
                }
                return;
            }

            // Then move vertically to the stored ground placement height.
            if (!grounded) {
                if (mutant.moveToAttackPosition(stationaryPosition.f_82479_, groundY,
                        stationaryPosition.f_82481_)) {
                    // The grounded spot replaces the start position. Pinning, spawning and pulling
                    // all centre on it from here on.
                    stationaryPosition = mutant.m_20182_();
                    grounded = true;
                    mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            // The Mutant is re-pinned every tick, with motion zeroed and its move target set to
            // this same point, so nothing drifts it off.
            mutant.m_146884_(stationaryPosition);
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(stationaryPosition.f_82479_,
                    stationaryPosition.f_82480_, stationaryPosition.f_82481_, 1.0);

            // During preparation no pull, spawn or countdown happens.
            if (preparationTimer > 0) {
                preparationTimer--;
                return;
            }

            pullPlayers();
            // Removed weapons are dropped so the list only holds the ones the stop cleanup must
            // discard.
            weapons.removeIf(Entity::m_213877_);
            // spawnTimer starts at 0, so the first active tick spawns. With these values that
            // gives 200 / 10 = 20 spawns of 2 weapons, 40 in all.
            if (--spawnTimer <= 0) {
                spawnWeapons();
                spawnTimer = Math.max(1, MAGNETIC_WEAPON_SPAWN_INTERVAL);
            }

            // The timer only counts down here, after alignment, descent and preparation. The
            // active part therefore lasts the full 200 ticks however long the setup took.
            timer--;
        }

        private void pullPlayers() {
            double radius = RESTRICTION_BOUNDARY_RADIUS;
            // The box reaches 25 blocks up and down as well. The distance check below ignores
            // height.
            AABB arena = new AABB(stationaryPosition, stationaryPosition).m_82400_(radius);
            for (Player player : mutant.m_9236_().m_6443_(Player.class, arena,
                    candidate -> candidate.m_6084_()
                    && !candidate.m_5833_()
                    && !candidate.m_150110_().f_35934_
                    && !mutant.m_7307_(candidate))) {
                Vec3 towardBoss = stationaryPosition.m_82546_(player.m_20182_())
                        .m_82542_(1.0, 0.0, 1.0);
                double distance = towardBoss.m_82553_();
                // The first bound avoids dividing by a near-zero distance below. The second trims
                // the square search box to a horizontal circle of the arena radius.
                if (distance < 0.0001 || distance > radius) {
                    continue;
                }

                // The pull grows linearly with distance and is capped. At 10 blocks it is 10 *
                // 0.003 = 0.03 per tick. The 25-block radius limits it to 25 * 0.003 = 0.075, so
                // the 0.12 cap is not reached with these values.
                double strength = Math.min(
                        distance * Math.max(0.0F, MAGNETIC_PLAYER_PULL_PER_BLOCK),
                        Math.max(0.0F, MAGNETIC_PLAYER_MAX_PULL));
                if (strength <= 0.0) {
                    continue;
                }

                player.m_20256_(player.m_20184_().m_82549_(
                        towardBoss.m_82490_(strength / distance)));
                player.f_19864_ = true;
            }
        }

        @Override
        public void m_8041_() {
            for (MutantMagneticWeaponEntity weapon : weapons) {
                if (!weapon.m_213877_()) {
                    weapon.m_146870_();
                }
            }
            weapons.clear();
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(),
                    mutant.m_20189_(), 1.0);
            target = null;
            mutant.selectNextPhaseTwoAttack(0);
        }
    }

    /**
     * The stages run align, descend, prepare, dash and recover (repeated per dash), return, then
     * done. The ring is detached once the Mutant reaches ground.
     */
    private class WaterAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_DASH = 3;
        private static final int PHASE_RECOVER = 4;
        private static final int PHASE_RETURN = 5;
        private static final int PHASE_DONE = 6;

        private final MutantEntity mutant;
        private final List<WaveEntity> spawnedWaves = new ArrayList<>();
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private Vec3 dashDirection = Vec3.f_82478_;
        private Vec3 previousDashPosition = Vec3.f_82478_;
        private ItemStack previousMainHand = ItemStack.f_41583_;
        private double groundY;
        private int attackPhase;
        private int timer;
        private int waveTimer;
        private int dashesRemaining;
        private boolean ringDetached;

        private WaterAttack(MutantEntity mutant) {
            this.mutant = mutant;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == 2
                    && mutant.nextPhaseTwoAttack == 1
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == 2 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            arenaCenter = mutant.m_20182_();
            groundY = mutant.m_20186_();
            attackPhase = PHASE_ALIGN;
            timer = WATER_ATTACK_PREPARE_TIME;
            // A negative count is clamped to 0, so the attack goes from preparation straight to
            // returning.
            dashesRemaining = Math.max(0, WATER_DASH_COUNT);
            ringDetached = false;
            spawnedWaves.clear();
            // The main-hand item is saved here and put back when the goal stops.
            previousMainHand = mutant.m_21205_().m_41777_();
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ACItemRegistry.ORTHOLANCE.get()));
            mutant.m_21573_().m_26573_();
            holdStill();
        }

        @Override
        public void m_8037_() {
            if (target == null) {
                attackPhase = PHASE_DONE;
                return;
            }
            // Removed waves are pruned so the recovery check sees only waves still in the world.
            spawnedWaves.removeIf(Entity::m_213877_);

            switch (attackPhase) {
                case PHASE_ALIGN -> alignToTargetY();
                case PHASE_DESCEND -> descendToGround();
                case PHASE_PREPARE -> prepare();
                case PHASE_DASH -> dash();
                case PHASE_RECOVER -> recover();
                case PHASE_RETURN -> returnToArena();
                default -> {
                }
            }
        }

        private void alignToTargetY() {
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, target.m_20186_(), arenaCenter.f_82481_)) {
                groundY = mutant.findGroundY();
                attackPhase = PHASE_DESCEND;
            }
        }

        private void descendToGround() {
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, groundY, arenaCenter.f_82481_)) {
                arenaCenter = mutant.m_20182_();
                holdStill();
                detachRestrictionRing();
                attackPhase = PHASE_PREPARE;
            }
        }

        private void prepare() {
            holdStill();
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            // The same timer is reused later for dash length and recovery.
            if (--timer <= 0) {
                beginDash();
            }
        }

        private void beginDash() {
            if (dashesRemaining <= 0) {
                attackPhase = PHASE_RETURN;
                return;
            }

            // This is a horizontal unit vector toward the target. If the target is straight above
            // or below, it falls back to the facing direction and then to +Z, so yaw and side
            // offsets always have a direction.
            dashDirection = target.m_20182_().m_82546_(mutant.m_20182_())
                    .m_82542_(1.0, 0.0, 1.0)
                    .m_82541_();
            if (dashDirection.m_82556_() < 0.0001) {
                dashDirection = mutant.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_();
                if (dashDirection.m_82556_() < 0.0001) {
                    dashDirection = new Vec3(0.0, 0.0, 1.0);
                }
            }

            previousDashPosition = mutant.m_20182_();
            dashesRemaining--;
            // At 2.5 blocks per tick for 10 ticks, one dash covers up to 25 blocks.
            timer = Math.max(1, WATER_DASH_DURATION);
            // Starting at 0 spawns waves on the first dash tick. After that a pair spawns every 2
            // ticks, which is 5 pairs per 10-tick dash.
            waveTimer = 0;
            attackPhase = PHASE_DASH;
            mutant.m_5496_(ACSoundRegistry.ORTHOLANCE_WAVE.get(), 2.0F, 1.0F);
        }

        private void dash() {
            // Contacts are checked before the timer test, so the last tick of movement still
            // hurts.
            hurtDashContacts();
            if (timer <= 0) {
                holdStill();
                timer = Math.max(0, WATER_DASH_RECOVER_TIME);
                attackPhase = PHASE_RECOVER;
                return;
            }

            mutant.m_20256_(dashDirection.m_82490_(WATER_DASH_SPEED));
            // Yaw is -atan2(x, z) in degrees. Direction +Z gives 0 and +X gives -90.
            float yaw = (float) -Math.toDegrees(Math.atan2(dashDirection.f_82479_,
                    dashDirection.f_82481_));
            mutant.m_146922_(yaw);
            mutant.m_5616_(yaw);
            mutant.f_20883_ = yaw;
            mutant.m_21563_().m_24950_(
                    mutant.m_20185_() + dashDirection.f_82479_ * 10.0,
                    mutant.m_20188_(),
                    mutant.m_20189_() + dashDirection.f_82481_ * 10.0,
                    NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT);

            if (--waveTimer <= 0) {
                spawnSideWaves(yaw);
                waveTimer = Math.max(1, WATER_WAVE_INTERVAL);
            }
            timer--;
        }

        private void hurtDashContacts() {
            Vec3 end = mutant.m_20191_().m_82399_();
            Vec3 movement = mutant.m_20182_().m_82546_(previousDashPosition);
            Vec3 start = end.m_82546_(movement);
            double contactRange = Math.max(0.0F, WATER_DASH_CONTACT_RANGE);
            // The box is stretched back along this tick's movement, so entities passed over during
            // a 2.5-block step are still found.
            AABB searchArea = mutant.m_20191_()
                    .m_82400_(contactRange)
                    .m_82369_(movement.m_82490_(-1.0));

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, searchArea,
                    candidate -> candidate != mutant
                            && candidate.m_6084_()
                            && !mutant.m_7307_(candidate))) {
                // Growing each entity's box by half the Mutant's size plus the contact range lets
                // the Mutant's centre path stand in for its whole box.
                AABB contactBox = entity.m_20191_().m_82377_(
                        mutant.m_20205_() * 0.5 + contactRange,
                        mutant.m_20206_() * 0.5 + contactRange,
                        mutant.m_20205_() * 0.5 + contactRange);
                if (contactBox.m_82390_(start) || contactBox.m_82371_(start, end).isPresent()) {
                    // This runs for every touching entity on every dash tick.
                    entity.m_6469_(mutant.m_269291_().m_269333_(mutant), NORMAL_ATTACK_DAMAGE);
                }
            }
            previousDashPosition = mutant.m_20182_();
        }

        private void spawnSideWaves(float dashYaw) {
            // (-z, 0, x) is the dash direction turned a quarter circle in the horizontal plane.
            Vec3 left = new Vec3(-dashDirection.f_82481_, 0.0, dashDirection.f_82479_);
            double sideOffset = mutant.m_20205_() * 0.5
                    + Math.max(0.0F, WATER_WAVE_SIDE_OFFSET);

            // One wave spawns on each side, turned 60 degrees outward from the dash yaw.
            for (int side = -1; side <= 1; side += 2) {
                Vec3 position = mutant.m_20182_().m_82549_(left.m_82490_(side * sideOffset));
                WaveEntity wave = new WaveEntity(mutant.m_9236_(), mutant);
                wave.m_146884_(position);
                wave.setLifespan(Math.max(1, WATER_WAVE_LIFESPAN));
                wave.setWaveScale(Math.max(0.1F, WATER_WAVE_SCALE));
                wave.m_146922_(dashYaw + side * WATER_WAVE_SIDE_ANGLE);
                mutant.m_9236_().m_7967_(wave);
                spawnedWaves.add(wave);
            }
        }

        private void recover() {
            holdStill();
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (timer > 0) {
                timer--;
                return;
            }

            // After the last dash, the return waits until every spawned wave has been removed.
            if (dashesRemaining > 0) {
                beginDash();
            } else if (spawnedWaves.isEmpty()) {
                attackPhase = PHASE_RETURN;
            }
        }

        private void returnToArena() {
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, arenaCenter.f_82480_,
                    arenaCenter.f_82481_, Math.max(0.1F, WATER_RETURN_SPEED),
                    mutant.m_20191_().m_82309_())) {
                holdStill();
                attackPhase = PHASE_DONE;
            }
        }

        private void holdStill() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(),
                    mutant.m_20189_(), 1.0);
        }

        private void detachRestrictionRing() {
            // The centre's height is replaced by clearGroundPlacement. The ring then orbits that
            // point instead of the Mutant.
            arenaCenter = new Vec3(arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_,
                    arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            // Only this Mutant's shields within a box of half-size 25 + 8 = 33 are switched.
            AABB searchArea = new AABB(arenaCenter, arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_()
                    .m_6443_(RotatingSoulShieldEntity.class, searchArea,
                            candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_,
                        arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // This does nothing unless the ring was detached, so repeated calls are harmless.
            if (!ringDetached) {
                return;
            }
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, null);
            AABB searchArea = new AABB(arenaCenter, arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_()
                    .m_6443_(RotatingSoulShieldEntity.class, searchArea,
                            candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        @Override
        public void m_8041_() {
            // The selector is advanced when this goal stops.
            mutant.selectNextPhaseTwoAttack(1);
            boolean handOffToPeppermint = ringDetached
                    && mutant.m_6084_()
                    && mutant.phase == 2
                    && target != null
                    && target.m_6084_()
                    && mutant.nextPhaseTwoAttack == 2;
            if (handOffToPeppermint) {
                // Leave the ring detached at this centre for the following attack.
                mutant.waterArenaDetachedForPeppermint = true;
                mutant.waterArenaCenter = arenaCenter;
            } else {
                // Without a hand-off, the flag is cleared and the shields go back to orbiting the
                // Mutant.
                mutant.waterArenaDetachedForPeppermint = false;
                restoreRestrictionRing();
            }
            for (WaveEntity wave : spawnedWaves) {
                if (!wave.m_213877_()) {
                    wave.m_146870_();
                }
            }
            spawnedWaves.clear();
            holdStill();
            mutant.m_8061_(EquipmentSlot.MAINHAND, previousMainHand);
            target = null;
        }
    }

}

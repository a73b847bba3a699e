package com.valnonix.fargo_bosses.fargo_bosses.entity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import lykrast.meetyourfight.entity.ai.MoveFrontOfTarget;
import lykrast.meetyourfight.entity.ai.VexMoveRandomGoal;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.ForgeEventFactory;

public class MutantEntity extends BossEntity implements PowerableMob {

    /**
     * Music stage shown to clients: 1 at spawn, 2 in phase 2, 3 in phase 4, 4 in phase 6.
     */
    private static final EntityDataAccessor<Integer> MUSIC_PHASE = SynchedEntityData.m_135353_(MutantEntity.class,
            EntityDataSerializers.f_135028_);

    /**
     * Max health the boss uses; applyDifficultyHealth writes it over the base value of 200 set in
     * createAttributes.
     */
    public int HP = 750;

    private int NORMAL_ATTACK_DAMAGE = 66;
    private int RESTRICTION_BOUNDARY_DAMAGE = 99;
    private int TRANSITION_TIME = 40;

    private int RESTRICTION_BOUNDARY_SHIELDS = 24;
    private int RESTRICTION_BOUNDARY_RADIUS = 25;
    private int RESTRICTION_BOUNDARY_ORBIT_TICKS = 160;

    public int FLARE_BOMB_JET_DIRECTIONS = 6;
    public int FLARE_BOMB_JETS_PER_DIRECTION = 12;
    public float FLARE_BOMB_JET_SPACING = 1.0F;
    public int FLARE_BOMB_JET_DELAY_PER_BLOCK = 2;
    /**
     * Copied from NORMAL_ATTACK_DAMAGE (66) when the field is initialised; later changes to that
     * field do not carry over.
     */
    public float FLARE_BOMB_JET_DAMAGE = NORMAL_ATTACK_DAMAGE;

    /**
     * Even phases 0, 2 and 4 are fighting phases; 1, 3 and 5 are the transitions after them; 6 is
     * the last attack phase; 7 is forced by the damage type checked in m_6469_ and m_6667_.
     */
    public int phase;
    private int phaseTimer;
    /**
     * Phase that starts once the alignment move finishes; -1 means no alignment is running.
     */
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
    private boolean waitingForFinalHit;
    private boolean phaseHealthProtectionEnabled;
    private int individualBossDifficulty;
    private int finalHitLandingState;
    private double finalHitGroundY;

    /**
     * With refillHealth set, health is also raised to the new maximum, for example to 750.
     */
    private void applyDifficultyHealth(boolean refillHealth) {
        if (m_21051_(Attributes.f_22276_) != null) {
            m_21051_(Attributes.f_22276_).m_22100_(HP);

            if (refillHealth) {
                m_5634_(m_21233_());
            }
        }
    }

    public int getFlareBombJetDirections() {
        return FLARE_BOMB_JET_DIRECTIONS;
    }

    public int getFlareBombJetsPerDirection() {
        return FLARE_BOMB_JETS_PER_DIRECTION;
    }

    public float getFlareBombJetSpacing() {
        return FLARE_BOMB_JET_SPACING;
    }

    public int getFlareBombJetDelayPerBlock() {
        return FLARE_BOMB_JET_DELAY_PER_BLOCK;
    }

    public float getFlareBombJetDamage() {
        return FLARE_BOMB_JET_DAMAGE;
    }

    public float getWaterWaveDamage() {
        return NORMAL_ATTACK_DAMAGE;
    }

    @Override
    public void m_6478_(MoverType typeIn, Vec3 pos) {
        super.m_6478_(typeIn, pos);
        m_20101_();
    }

    @Override
    public void m_8119_() {
        // The flag is raised only while the parent tick runs and is cleared right after it.
        f_19794_ = true;
        super.m_8119_();
        f_19794_ = false;
        m_20242_(true);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Same priority as the shooting attack; claims MOVE and LOOK while the boss waits for its
        // final hit.
        f_21345_.m_25352_(1, new FinalHitWaitGoal());
        f_21345_.m_25352_(1, new NormalShootingAttack(this));
        f_21345_.m_25352_(2, new NormalDashAttack(this));
        f_21345_.m_25352_(3, new HowitzerAttack(this));
        f_21345_.m_25352_(3, new MagneticAttack(this));
        f_21345_.m_25352_(4, new WaterAttack(this));
        f_21345_.m_25352_(5, new PeppermintAttack(this));
        f_21345_.m_25352_(6, new DinosaurAttack(this));
        f_21345_.m_25352_(7, new ArrowAttack(this));
        f_21345_.m_25352_(3, new WaterSpearCenterAttack(this));
        f_21345_.m_25352_(3, new WaterSpearParallelAttack(this));
        f_21345_.m_25352_(3, new LaserSpreadAttack(this));
        f_21345_.m_25352_(3, new LaserMissileAttack(this));
        f_21345_.m_25352_(3, new HalberdAttack(this));
        f_21345_.m_25352_(3, new VoidRuneAttack(this));
        f_21345_.m_25352_(3, new AbyssalAttack(this));
        f_21345_.m_25352_(3, new FlareAttack(this));
        f_21345_.m_25352_(3, new IgnisAttack(this));
        f_21345_.m_25352_(3, new SandstormAttack(this));
        f_21345_.m_25352_(3, new SuperWaterSpearAttack(this));
        f_21345_.m_25352_(3, new FinalSparkAttack(this));
        f_21345_.m_25352_(3, new PhantomArrowAttack(this));

        f_21345_.m_25352_(8, new MoveFrontOfTarget(this, 1));
        f_21345_.m_25352_(9, new VexMoveRandomGoal(this, 0.25));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 3f, 1f));
        f_21345_.m_25352_(11, new LookAtPlayerGoal(this, Mob.class, 8f));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal(this, Player.class, false));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200d)
                .m_22268_(Attributes.f_22277_, 64d);
    }

    public static void spawn(Player player, Level world) {
        RandomSource rand = player.m_217043_();

        MutantEntity fireball = ModEntities.MUTANT.get().m_20615_(world);
        if (fireball == null) {
            return;
        }
        // X and Z land 7 blocks or less from the player, Y from 1 below to 7 above; yaw is
        // anywhere from -180 to 180 degrees.
        fireball.m_7678_(
                player.m_20185_() + rand.m_188503_(15) - 7,
                player.m_20186_() + rand.m_188503_(9) - 1,
                player.m_20189_() + rand.m_188503_(15) - 7,
                rand.m_188501_() * 360 - 180, 0);

        if (!player.m_150110_().f_35937_) {
            fireball.m_6710_(player);
        }

        fireball.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 2));

        // The cast means this must only run on the server.
        ForgeEventFactory.onFinalizeSpawn(fireball, (ServerLevel) world, world.m_6436_(fireball.m_20183_()),
                MobSpawnType.EVENT, null, null);

        world.m_7967_(fireball);
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11699_,
                SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn,
            @Nullable CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        // Resets all fight state so a fresh spawn always starts in phase 0 with full health and no
        // shields.
        this.phase = 0;
        this.phaseTimer = 0;
        this.pendingActivePhase = -1;
        this.phaseStartAlignmentState = 0;
        this.f_19804_.m_135381_(MUSIC_PHASE, 1);
        this.restrictionBoundaryCreated = false;
        this.waterArenaDetachedForPeppermint = false;
        this.nextPhaseOneAttack = 0;
        this.phaseTwoAttackHistory.clear();
        this.phaseThreeAttackHistory.clear();
        this.nextPhaseTwoAttack = 0;
        this.nextPhaseThreeAttack = 0;
        this.nextPhaseFourAttack = 0;
        this.waitingForFinalHit = false;
        this.finalHitLandingState = 0;

        setBossDifficulty(individualBossDifficulty);
        m_5634_(m_21233_());
        m_20331_(false);
        setPowered(false);

        return result;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // This damage type always gets through: it jumps to phase 7 and drops the transition
        // immunity.
        if (source.m_276093_(DamageTypes.f_286979_)) {
            phase = 7;
            pendingActivePhase = -1;
            m_20331_(false);
            setPowered(false);
            return super.m_6469_(source, amount);
        }

        // Transitions, and phase 6 until its attacks finish, ignore every other kind of damage.
        if (phase == 1 || phase == 3 || phase == 5 || (phase == 6 && !waitingForFinalHit)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_21153_(float health) {
        // Health floors run only on the server, before phase 7, and before the boss starts waiting
        // for its final hit.
        if (phaseHealthProtectionEnabled && !m_9236_().f_46443_ && phase != 7 && !waitingForFinalHit) {
            if (Float.isNaN(health)) {
                health = m_21223_();
            }

            // During a transition health can never fall below its current value or 1.
            if (phase == 1 || phase == 3 || phase == 5 || phase == 6) {
                health = Math.max(health, Math.max(1.0F, m_21223_()));
            } else if (f_19797_ < 20) {
                health = Math.max(1.0F, health);
            } else if (phase == 0 && health <= m_21233_() * (2.0F / 3.0F)) {
                health = m_21233_() * (2.0F / 3.0F);
                beginPhase1Transition();
            } else if (phase == 2 && health <= m_21233_() / 3.0F) {
                health = m_21233_() / 3.0F;
                beginPhase2Transition();
            } else if (phase == 4 && health <= 1.0F) {
                health = 1.0F;
                beginPhase3Transition();
            }
        }

        super.m_21153_(health);
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (source.m_276093_(DamageTypes.f_286979_)) {
            phase = 7;
            pendingActivePhase = -1;
            m_20331_(false);
            setPowered(false);
            super.m_21153_(0.0F);
        } else if (phaseHealthProtectionEnabled && !m_9236_().f_46443_ && phase != 7 && !waitingForFinalHit) {
            // Death goes through the health floor instead, so the boss lands on its threshold and
            // changes phase rather than dying.
            m_21153_(0.0F);
            return;
        }
        super.m_6667_(source);
    }

    @Override
    public void m_8024_() {
        updatePoweredState();

        // Runs every tick so the ring is rebuilt around the boss once it exists.
        if (restrictionBoundaryCreated) {
            RotatingSoulShieldEntity.repairRestrictionRing(
                    this,
                    RESTRICTION_BOUNDARY_SHIELDS,
                    RESTRICTION_BOUNDARY_RADIUS,
                    (float) (Math.PI * 2.0D / RESTRICTION_BOUNDARY_ORBIT_TICKS),
                    RESTRICTION_BOUNDARY_DAMAGE);
        }

        if (waitingForFinalHit || f_19797_ < 20) {
            super.m_8024_();
            return;
        }

        // Repeats the threshold checks in case health went below a floor without passing through
        // m_21153_.
        if (phase == 0 && m_21223_() <= m_21233_() * (2.0F / 3.0F)) {
            beginPhase1Transition();
        } else if (phase == 2 && m_21223_() <= m_21233_() / 3.0F) {
            beginPhase2Transition();
        } else if (phase == 4 && m_21223_() <= 1.0F) {
            beginPhase3Transition();
        }

        if (phase == 1 || phase == 3 || phase == 5) {
            if (pendingActivePhase >= 0) {
                updatePhaseStartAlignment();
            } else if (--phaseTimer <= 0) {
                finishTransition();
            }
        }

        super.m_8024_();
    }

    private void updatePoweredState() {
        // Powered exactly when m_6469_ rejects damage, so the glow matches the immunity.
        boolean powered = phase == 1 || phase == 3 || phase == 5 || (phase == 6 && !waitingForFinalHit);
        setPowered(powered);
        m_20331_(powered);
    }

    private void beginPhase1Transition() {
        beginTransition(1);
    }

    private void beginPhase2Transition() {
        beginTransition(3);
    }

    private void beginPhase3Transition() {
        beginTransition(5);
    }

    private void beginTransition(int transitionPhase) {
        if (f_19797_ < 20) {
            return;
        }
        phase = transitionPhase;
        phaseTimer = TRANSITION_TIME;
        pendingActivePhase = -1;
        m_20331_(true);
        setPowered(true);
    }

    private void finishTransition() {
        if (phase == 1) {
            beginPhaseStartAlignment(2);
        } else if (phase == 3) {
            beginPhaseStartAlignment(4);
        } else if (phase == 5) {
            phase = 6;
            phaseTimer = 0;
            // Phase 6 starts at 1 health, so the final hit, once allowed, is lethal.
            m_21153_(1.0F);
            m_20331_(true);
            setPowered(true);
            this.f_19804_.m_135381_(MUSIC_PHASE, 4);
            nextPhaseFourAttack = 0;
        }
    }

    private void beginPhaseStartAlignment(int nextPhase) {
        pendingActivePhase = nextPhase;
        phaseStartAlignmentState = 0;
        phaseTimer = 0;
        m_20256_(Vec3.f_82478_);
    }

    /**
     * Two steps: first match the target's height, then sink to the ground below that spot. If the
     * target is gone, the next phase starts at once.
     */
    private void updatePhaseStartAlignment() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            activatePendingPhase();
            return;
        }

        if (phaseStartAlignmentState == 0) {
            if (moveToAttackHeight(target.m_20186_())) {
                phaseStartGroundY = findGroundY();
                phaseStartAlignmentState = 1;
            }
            return;
        }

        if (moveToAttackHeight(phaseStartGroundY)) {
            activatePendingPhase();
        }
    }

    private void activatePendingPhase() {
        int nextPhase = pendingActivePhase;
        pendingActivePhase = -1;
        phaseStartAlignmentState = 0;
        phase = nextPhase;
        phaseTimer = 0;
        // Each new fighting phase starts at full health; the floor in m_21153_ decides when it
        // ends.
        m_21153_(m_21233_());
        m_20331_(false);
        setPowered(false);
        this.f_19804_.m_135381_(MUSIC_PHASE, nextPhase == 2 ? 2 : 3);
        if (nextPhase == 2) {
            createRestrictionBoundary();
            selectNextPhaseTwoAttack(-1);
        } else if (nextPhase == 4) {
            selectNextPhaseThreeAttack(-1);
        }
    }

    /**
     * Ends phase 6: the boss stops being immune and waits to be hit for the last time.
     */
    private void finishPhaseFourAttack() {
        if (phase != 6 || waitingForFinalHit) {
            return;
        }

        waitingForFinalHit = true;
        finalHitLandingState = 0;
        nextPhaseFourAttack = -1;
        m_20256_(Vec3.f_82478_);
        m_20331_(false);
        setPowered(false);
    }

    /**
     * State 0 moves to the target's height, state 1 lowers to the ground there, and state 2 holds
     * still. With no living target, the landing starts from the ground under the boss.
     */
    private void updateFinalHitLanding() {
        LivingEntity target = m_5448_();
        if (finalHitLandingState == 0 && target != null && target.m_6084_()) {
            if (moveToAttackHeight(target.m_20186_())) {
                finalHitGroundY = findGroundY();
                finalHitLandingState = 1;
            }
            return;
        }

        if (finalHitLandingState <= 1) {
            if (finalHitLandingState == 0) {
                finalHitGroundY = findGroundY();
                finalHitLandingState = 1;
            }
            if (moveToAttackHeight(finalHitGroundY)) {
                finalHitLandingState = 2;
            }
            return;
        }

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);
    }

    private class FinalHitWaitGoal extends Goal {
        private FinalHitWaitGoal() {
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return waitingForFinalHit;
        }

        @Override
        public boolean m_8045_() {
            return waitingForFinalHit;
        }

        @Override
        public void m_8037_() {
            updateFinalHitLanding();
        }
    }

    /**
     * Server only and only once per fight; the ring is kept up after that by the repair call in
     * m_8024_.
     */
    private void createRestrictionBoundary() {
        if (m_9236_().f_46443_ || restrictionBoundaryCreated) {
            return;
        }

        restrictionBoundaryCreated = true;
        RotatingSoulShieldEntity.setRestrictionRingCenter(this, null);
        // One full orbit every 160 ticks, which is 2π/160 radians per tick.
        float orbitSpeed = (float) (Math.PI * 2.0D / RESTRICTION_BOUNDARY_ORBIT_TICKS);

        for (int i = 0; i < RESTRICTION_BOUNDARY_SHIELDS; i++) {
            // 24 shields are spaced 15 degrees apart on a circle of radius 25.
            float angle = (float) i / RESTRICTION_BOUNDARY_SHIELDS * ((float) Math.PI * 2.0F);
            RotatingSoulShieldEntity shield = new RotatingSoulShieldEntity(
                    m_9236_(),
                    this,
                    0.0D,
                    RESTRICTION_BOUNDARY_RADIUS,
                    angle,
                    orbitSpeed,
                    RESTRICTION_BOUNDARY_DAMAGE,
                    true);
            // A lifetime of -1 keeps the shield alive until something else removes it.
            shield.setManualLifetime(-1);
            shield.setOrbitAroundCaster(RESTRICTION_BOUNDARY_RADIUS, angle, orbitSpeed, 0.0D);
            shield.m_6034_(
                    m_20185_() + Math.cos(angle) * RESTRICTION_BOUNDARY_RADIUS,
                    m_20186_(),
                    m_20189_() + Math.sin(angle) * RESTRICTION_BOUNDARY_RADIUS);
            shield.faceRadiusFrom(m_20185_(), m_20186_(), m_20189_());
            m_9236_().m_7967_(shield);
        }
    }

    private void selectNextPhaseTwoAttack(int completedAttack) {
        nextPhaseTwoAttack = selectNextAttack(5, phaseTwoAttackHistory, completedAttack);
    }

    private void selectNextPhaseThreeAttack(int completedAttack) {
        nextPhaseThreeAttack = selectNextAttack(10, phaseThreeAttackHistory, completedAttack);
    }

    /**
     * A completedAttack below 0 clears the history. Otherwise the last 3 finished attacks are kept
     * and cannot be picked. With 5 attacks and history [0, 3, 1], only 2 or 4 can come next.
     * attackCount must stay above 3 or the candidate list can be empty.
     */
    private int selectNextAttack(int attackCount, List<Integer> history, int completedAttack) {
        if (completedAttack < 0) {
            history.clear();
        } else {
            history.add(completedAttack);
            if (history.size() > 3) {
                history.remove(0);
            }
        }

        List<Integer> candidates = new ArrayList<>();
        for (int attack = 0; attack < attackCount; attack++) {
            if (!history.contains(attack)) {
                candidates.add(attack);
            }
        }
        return candidates.get(m_217043_().m_188503_(candidates.size()));
    }

    private double findGroundY() {
        return findGroundYAt(m_20185_(), m_20186_(), m_20189_());
    }

    /**
     * Scans down from y, capped below the build height, one block layer at a time over the boss's
     * footprint. The top of the highest shape in the first layer that has one is used. Boxes grow
     * by 1.0E-5 so surfaces that only touch still count. With no ground down to the minimum
     * height, y comes back unchanged.
     */
    private double findGroundYAt(double x, double y, double z) {
        double halfWidth = m_20205_() * 0.5D;
        int startY = Math.min(Mth.m_14107_(y), m_9236_().m_151558_() - 1);
        for (int blockY = startY; blockY >= m_9236_().m_141937_(); blockY--) {
            AABB layer = new AABB(x - halfWidth, blockY, z - halfWidth,
                    x + halfWidth, blockY + 1.0D, z + halfWidth)
                    .m_82406_(1.0E-5D);
            double surfaceY = Double.NEGATIVE_INFINITY;
            for (VoxelShape shape : m_9236_().m_186434_(this, layer)) {
                surfaceY = Math.max(surfaceY, shape.m_83297_(Direction.Axis.Y));
            }
            if (surfaceY != Double.NEGATIVE_INFINITY) {
                return clearGroundPlacement(x, surfaceY, z);
            }
        }
        return y;
    }

    /**
     * Raises y to the top of whatever the moved bounding box overlaps until nothing is in the way,
     * stopping at the build height.
     */
    private double clearGroundPlacement(double x, double y, double z) {
        while (y < m_9236_().m_151558_()) {
            AABB body = m_20191_()
                    .m_82386_(x - m_20185_(), y - m_20186_(), z - m_20189_())
                    .m_82406_(1.0E-5D);
            double clearY = y;
            for (VoxelShape shape : m_9236_().m_186434_(this, body)) {
                clearY = Math.max(clearY, shape.m_83297_(Direction.Axis.Y));
            }
            if (clearY <= y) {
                break;
            }
            y = clearY;
        }
        return y;
    }

    private boolean moveToAttackHeight(double y) {
        return moveToAttackPosition(m_20185_(), y, m_20189_());
    }

    private boolean moveToAttackPosition(double x, double y, double z) {
        return moveToAttackPosition(x, y, z, 1.0D, m_20191_().m_82309_());
    }

    /**
     * The target height is first cleared of blocks. Arrival is tested on squared distance against
     * a tolerance no smaller than the bounding-box size. On arrival the boss snaps to the spot and
     * its velocity is cleared, so callers can go on to their next step.
     */
    private boolean moveToAttackPosition(double x, double y, double z, double speed, double tolerance) {
        double safeY = clearGroundPlacement(x, y, z);
        m_21566_().m_6849_(x, safeY, z, speed);
        double arrivalDistance = Math.max(tolerance, m_20191_().m_82309_());
        if (m_20182_().m_82557_(new Vec3(x, safeY, z)) > arrivalDistance * arrivalDistance) {
            return false;
        }
        m_6034_(x, safeY, z);
        m_20256_(Vec3.f_82478_);
        m_21566_().m_6849_(x, safeY, z, 1.0D);
        return true;
    }

}

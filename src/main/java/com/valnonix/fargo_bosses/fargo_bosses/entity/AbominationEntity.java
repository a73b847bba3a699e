/*
 * Runs a multi-phase boss mob. A per-step server method counts down timers, checks health
 * thresholds and moves the fight from phase 1 through two timed transitions into a short phase 3,
 * which ends with the boss waiting for one final hit. Each attack is a separate goal that reads
 * and writes the shared nextAttack and attackCooldown fields: it starts only when nextAttack holds
 * its id, and most attacks call rollNextAttack when they stop, which chains them into a fixed
 * cycle per phase with a few random branches. Tuning values come from Config for the synced
 * difficulty, so the difficulty must be set before applyDifficultySettings runs. From the first
 * transition on, a ring of orbiting shield entities bounds the arena. The bomb and laser attacks
 * pin that ring to a fixed centre and can hand the centre from one to the other.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.Config;
import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.client.sound.AbominationMusic;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModSounds;
import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import lykrast.meetyourfight.entity.ProjectileLineEntity;
import lykrast.meetyourfight.entity.ProjectileTargetedEntity;
import lykrast.meetyourfight.entity.RoseSpiritEntity;
import lykrast.meetyourfight.entity.SwampMineEntity;
import lykrast.meetyourfight.entity.ai.MoveFrontOfTarget;
import lykrast.meetyourfight.entity.ai.StationaryAttack;
import lykrast.meetyourfight.entity.ai.VexMoveRandomGoal;
import lykrast.meetyourfight.entity.movement.VexMovementController;
import lykrast.meetyourfight.registry.MYFEntities;
import lykrast.meetyourfight.registry.MYFSounds;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;

import org.slf4j.Logger;

public class AbominationEntity extends BossEntity implements PowerableMob {
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * BOSS_DIFFICULTY holds the resolved difficulty (0..2) that every config lookup reads, while
     * individualBossDifficulty keeps the per-boss input to that resolution. POWERED mirrors
     * isDamageImmune so clients can see the immune state.
     */
    private static final EntityDataAccessor<Integer> BOSS_DIFFICULTY = SynchedEntityData.m_135353_(AbominationEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> POWERED = SynchedEntityData.m_135353_(AbominationEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Chooses which track getMusic returns. It is set true on entering phase 2 and recomputed from
     * phase on load.
     */
    private static final EntityDataAccessor<Boolean> PHASE_TWO_MUSIC = SynchedEntityData.m_135353_(AbominationEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Phase ids in fight order. Comparisons such as phase >= PHASE_2_TRANSITION and phase >=
     * PHASE_2 depend on this ordering, so a new phase must keep it. DEATH_PHASE is set only by the
     * first branch of m_6469_.
     */
    public static final int PHASE_1 = 0;
    public static final int PHASE_1_TRANSITION = 1;
    public static final int PHASE_2 = 2;
    public static final int PHASE_2_TRANSITION = 3;
    public static final int PHASE_3 = 4;
    public static final int DEATH_PHASE = 5;

    /**
     * Phase changes are refused while f_19797_ is below 20. Each transition lasts 40 countdown
     * steps of phaseTimer before finishTimedPhase moves on.
     */
    private static final int PHASE_TRANSITION_MIN_AGE = 20;
    private static final int TRANSITION_TIME = 40;
    /**
     * Attack ids stored in nextAttack, and each attack goal matches exactly one of them.
     * rollNextAttack also receives -1 from finishTimedPhase, which falls through to ATK_DICE.
     */
    public static final int ATK_DICE = 0;
    public static final int ATK_CHIPS_CIRCLE = 1;
    public static final int ATK_DASH = 2;
    public static final int ATK_DAGGER = 3;
    public static final int ATK_LINEAR = 4;
    public static final int ATK_LASER = 5;
    public static final int ATK_SUMMON = 6;
    public static final int ATK_BOMB = 7;

    /**
     * The rose key stores boss damage on spirits spawned by SummonAttack, and isDamageImmune looks
     * for it. The projectile key holds the float written by setMyfProjectileDamage.
     */
    public static final String SUMMONED_ROSE_SPIRIT_DAMAGE_TAG = "fargo_summoned_rose_damage";
    public static final String MYF_PROJECTILE_DAMAGE_TAG = "fargo_myf_projectile_damage";

    /**
     * Passed to every lightning bolt of the laser attack. LaserAttack removes those bolts itself
     * through discardThunderBolts when it finishes or stops.
     */
    private static final int LASER_ATTACK_THUNDER_MAX_LIFETIME = Integer.MAX_VALUE;

    /**
     * Orbit speed handed to every restriction shield: π/80 radians, so 160 steps make one full
     * turn.
     */
    private static final float RESTRICTION_BOUNDARY_ORBIT_SPEED = (float) (Math.PI / 80.0D);

    /**
     * Starting values for the tunables below. applyDifficultySettings overwrites every one of them
     * from Config whenever the difficulty is set, refreshed or loaded, so these defaults matter
     * only before its first call.
     */
    private int HP = 300;

    private float BOSS_DAMAGE = 11.0F * 3.0F;
    private float BORDER_DAMAGE = 22.0F * 3.0F;
    private float LASER_DAMAGE = 88.0F;
    private boolean ENABLE_SOUL_FRACTURE = false;
    /**
     * With the default 2/3, a boss with 300 max health leaves phase 1 once its health is 200 or
     * lower.
     */
    private float PHASE_1_THRESHOLD = 0.6666666666666666666666F;

    private int DICE_DELAY = 15;
    private int DICE_COOLDOWN = 20;
    private int DICE_PHASE_1_AMOUNT = 8;
    private int DICE_PHASE_2_AMOUNT = 12;

    private int CHIPS_DELAY = 20;
    private int CHIPS_CIRCLE_DELAY = 10;
    private int CHIPS_COOLDOWN = 20;

    private int DAGGER_WAVES = 4;
    private int DAGGERS_PER_WAVE = 12;
    private int DAGGER_ALIGN_TIME = 10;
    private int DAGGER_WAVE_INTERVAL = 20;
    private int DAGGER_REST_TIME = 160;
    private int DAGGER_DRIFT_INTERVAL = 15;
    private float DAGGER_SPEED = 0.7F;
    private int DAGGER_RETURN_TICK = 80;

    private int DASH_COOLDOWN = 20;
    private int DASH_COUNT = 5;
    private int DASH_WINDUP = 5;
    private int DASH_TIME = 10;
    private int DASH_RECOVER = 5;
    private double DASH_SPEED = 2.0D;

    private int LINEAR_AMOUNT = 10;
    private int LINEAR_WINDUP = 30;
    private int LINEAR_COUNT = 20;
    private int LINEAR_INTERVAL = 30;
    private int LINEAR_FINAL_INTERVAL = 10;
    private int LINEAR_DISTANCE = 7;
    private double ROSE_HEALTH = 40.0D;
    private double ROSE_ARMOR = 5.0D;

    private int SUMMON_PHASE_1_COUNT = 3;
    private int SUMMON_PHASE_2_COUNT = 6;
    private int SUMMON_REST_TIME = 15 * 20;
    private double SUMMON_RADIUS = 3.0D;

    private int BOMB_PHASE_1_ROUNDS = 1;
    private int BOMB_PHASE_2_ROUNDS = 3;
    private int BOMB_MINE_COUNT = 12;
    private int BOMB_INTERVAL = 4 * 20;
    private int BOMB_DETONATION_GRACE_TIME = 20;
    private double BOMB_SAFETY_RADIUS = 3.0D;
    private double BOMB_SAFETY_DISTANCE = 12.0D;
    private double BOMB_BOSS_OFFSET = 2.0D;
    private double BOMB_BOSS_SPEED = 2.0D;
    private int BOMB_SAFETY_PARTICLES = 16;
    private int BOMB_SAFETY_PARTICLE_INTERVAL = 5;

    private int LASER_ALIGN_TIME = 20;
    private double LASER_MOVE_SPEED = 3.0D;
    private double LASER_START_REACH_DISTANCE = 0.5D;
    private int LASER_CHARGE_TIME = 10;
    private int LASER_SWEEP_TIME = 80;
    private int LASER_BEAM_END_BUFFER = 0;
    private int LASER_REPEATS = 2;
    private float LASER_MAX_HEALTH_DAMAGE = 0.0F;
    private double LASER_RING_CLEARANCE = 8.0D;
    private float LASER_SIDE_OFFSET = 2.0F;
    private int LASER_COOLDOWN = 20;
    private int LASER_THUNDER_ROUNDS = 4;
    private int LASER_THUNDER_WARMUP = 0;
    private double LASER_THUNDER_JITTER = 4.0D;
    private int RESTRICTION_SHIELDS = 12 * 2;
    private float RESTRICTION_RADIUS = 12.5F * 2.0F;

    /**
     * Holds one of the PHASE_ ids and is saved and loaded. Every attack goal re-checks it each
     * step, so a phase change ends any goal whose conditions name a phase or use isAttackPhase.
     */
    public int phase;
    /**
     * A per-boss value clamped to 0..2. It is passed with the level to BossDifficultyData.resolve,
     * which produces the synced BOSS_DIFFICULTY.
     */
    private int individualBossDifficulty;
    /**
     * phaseTimer counts down only during transitions. attackCooldown drops by one each server step
     * and must reach 0 before an attack goal may start. nextAttack is the id the next goal must
     * match; it is -1 once phase 3 has ended.
     */
    private int phaseTimer;
    private int attackCooldown;
    private int nextAttack;

    /**
     * restrictionBoundaryCreated stops a second ring from spawning and turns on ring repair each
     * step. The bombSafety fields describe BombAttack's current safe circle, which counts as live
     * only while bombSafetyTicks is above 0.
     */
    private boolean restrictionBoundaryCreated;
    private double bombSafetyX;
    private double bombSafetyZ;
    private int bombSafetyTicks;
    /**
     * Hand-off from BombAttack to LaserAttack. When a phase-2 laser follows a bomb attack, the
     * detached ring's centre is kept here. LaserAttack then reuses that centre instead of choosing
     * a new one, and clears the flag.
     */
    private boolean bombArenaDetachedForLaser;
    private double bombArenaCenterX;
    private double bombArenaCenterY;
    private double bombArenaCenterZ;
    /**
     * laserAttackActive makes isDamageImmune true for the whole laser attack. waitingForFinalHit
     * marks that phase 3 has ended. finalHitLandingState steps through 0 (match the target's
     * height), 1 (descend to finalHitGroundY) and 2 (hold still).
     */
    private boolean laserAttackActive;
    private boolean waitingForFinalHit;
    private int finalHitLandingState;
    private double finalHitGroundY;

    public AbominationEntity(EntityType<? extends AbominationEntity> type, Level level) {
        super(type, level);
        BossBarUtil.useNotchedTwelve(this);
        f_21342_ = new VexMovementController(this);
        f_21364_ = 10000;
    }

    /**
     * Registers the three synced values with defaults 0, false and false. Spawning and loading
     * overwrite them.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(BOSS_DIFFICULTY, 0);
        f_19804_.m_135372_(POWERED, false);
        f_19804_.m_135372_(PHASE_TWO_MUSIC, false);
    }

    /**
     * Order matters here. The synced difficulty must be written before applyDifficultySettings,
     * because every config helper reads getBossDifficulty. The new HP then becomes base max health
     * without a refill. For example, setBossDifficulty(5) stores 2 as the individual value before
     * resolving.
     */
    public void setBossDifficulty(int difficulty) {
        individualBossDifficulty = Mth.m_14045_(difficulty, 0, 2);
        f_19804_.m_135381_(BOSS_DIFFICULTY, BossDifficultyData.resolve(m_9236_(), BossDifficultyData.Boss.ABOMINATION, individualBossDifficulty));
        applyDifficultySettings();
        applyDifficultyHealth(false);
    }

    public int getBossDifficulty() {
        return f_19804_.m_135370_(BOSS_DIFFICULTY);
    }

    /**
     * Re-resolves the difficulty on the server for a live boss and rescales health only if the
     * result changed. Before PHASE_2_TRANSITION the health ratio is kept: 150 of 300 with a new HP
     * of 450 becomes 225. From PHASE_2_TRANSITION on, the absolute health is kept instead. The
     * Math.nextUp(1.0F) floor keeps a boss that had more than 1 health strictly above 1, so the
     * rescale alone cannot meet the phase-2 check health <= 1 in the server step.
     */
    public void refreshGlobalBossDifficulty() {
        if (m_9236_().f_46443_ || !m_6084_()) return;

        int globalDifficulty = BossDifficultyData.resolve(m_9236_(), BossDifficultyData.Boss.ABOMINATION, individualBossDifficulty);
        if (globalDifficulty == getBossDifficulty()) return;

        float oldHealth = m_21223_();
        float oldMax = m_21233_();
        float healthRatio = oldHealth / oldMax;

        f_19804_.m_135381_(BOSS_DIFFICULTY, globalDifficulty);
        applyDifficultySettings();
        applyDifficultyHealth(false);

        // Keep the health ratio, but never drop below 1 HP before the final phases
        float newHealth = phase >= PHASE_2_TRANSITION ? oldHealth : Math.max(oldHealth > 1.0F ? Math.nextUp(1.0F) : 1.0F, healthRatio * m_21233_());
        if (newHealth > m_21223_()) {
            m_5634_(newHealth - m_21223_());
        } else {
            m_21153_(newHealth);
        }
        updatePoweredState();
    }

    /**
     * Re-resolves when the entity joins the level, so a boss loaded from disk picks up a changed
     * global difficulty.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        refreshGlobalBossDifficulty();
    }

    /**
     * Returns the synced POWERED flag, which updatePoweredState recomputes from isDamageImmune on
     * every server step.
     */
    public boolean m_7090_() {
        return f_19804_.m_135370_(POWERED);
    }

    public void setPowered(boolean powered) {
        f_19804_.m_135381_(POWERED, powered);
    }

    public boolean isUsingPhaseTwoMusic() {
        return f_19804_.m_135370_(PHASE_TWO_MUSIC);
    }

    /**
     * Writes HP as the attribute's base value. With refillHealth set, the mob is also healed by
     * its full max health. Nothing happens if the attribute is absent.
     */
    private void applyDifficultyHealth(boolean refillHealth) {
        if (m_21051_(Attributes.f_22276_) != null) {
            m_21051_(Attributes.f_22276_).m_22100_(HP);
            if (refillHealth) {
                m_5634_(m_21233_());
            }
        }
    }

    /**
     * These helpers key every lookup on the synced difficulty, so they return values for whatever
     * getBossDifficulty holds at call time.
     */
    private int configInt(String key) { return Config.abominationInt(key, getBossDifficulty()); }

    private double configDouble(String key) { return Config.abominationDouble(key, getBossDifficulty()); }

    private float configFloat(String key) { return (float) configDouble(key); }


    private boolean configBoolean(String key) { return Config.abominationBoolean(key, getBossDifficulty()); }

    /**
     * Copies every tunable from Config for the current difficulty. Callers must update
     * BOSS_DIFFICULTY first, as setBossDifficulty, refreshGlobalBossDifficulty and the load method
     * do.
     */
    private void applyDifficultySettings() {
        HP = configInt("HP");
        BOSS_DAMAGE = configFloat("BOSS_DAMAGE");
        BORDER_DAMAGE = configFloat("BORDER_DAMAGE");
        LASER_DAMAGE = configFloat("LASER_DAMAGE");
        ENABLE_SOUL_FRACTURE = configBoolean("ENABLE_SOUL_FRACTURE");
        PHASE_1_THRESHOLD = configFloat("PHASE_1_THRESHOLD");
        DICE_DELAY = configInt("DICE_DELAY");
        DICE_COOLDOWN = configInt("DICE_COOLDOWN");
        DICE_PHASE_1_AMOUNT = configInt("DICE_PHASE_1_AMOUNT");
        DICE_PHASE_2_AMOUNT = configInt("DICE_PHASE_2_AMOUNT");
        CHIPS_DELAY = configInt("CHIPS_DELAY");
        CHIPS_CIRCLE_DELAY = configInt("CHIPS_CIRCLE_DELAY");
        CHIPS_COOLDOWN = configInt("CHIPS_COOLDOWN");
        DAGGER_WAVES = configInt("DAGGER_WAVES");
        DAGGERS_PER_WAVE = configInt("DAGGERS_PER_WAVE");
        DAGGER_ALIGN_TIME = configInt("DAGGER_ALIGN_TIME");
        DAGGER_WAVE_INTERVAL = configInt("DAGGER_WAVE_INTERVAL");
        DAGGER_REST_TIME = configInt("DAGGER_REST_TIME");
        DAGGER_DRIFT_INTERVAL = configInt("DAGGER_DRIFT_INTERVAL");
        DAGGER_SPEED = configFloat("DAGGER_SPEED");
        DAGGER_RETURN_TICK = configInt("DAGGER_RETURN_TICK");
        DASH_COOLDOWN = configInt("DASH_COOLDOWN");
        DASH_COUNT = configInt("DASH_COUNT");
        DASH_WINDUP = configInt("DASH_WINDUP");
        DASH_TIME = configInt("DASH_TIME");
        DASH_RECOVER = configInt("DASH_RECOVER");
        DASH_SPEED = configDouble("DASH_SPEED");
        LINEAR_AMOUNT = configInt("LINEAR_AMOUNT");
        LINEAR_WINDUP = configInt("LINEAR_WINDUP");
        LINEAR_COUNT = configInt("LINEAR_COUNT");
        LINEAR_INTERVAL = configInt("LINEAR_INTERVAL");
        LINEAR_FINAL_INTERVAL = configInt("LINEAR_FINAL_INTERVAL");
        LINEAR_DISTANCE = configInt("LINEAR_DISTANCE");
        ROSE_HEALTH = configDouble("ROSE_HEALTH");
        ROSE_ARMOR = configDouble("ROSE_ARMOR");
        SUMMON_PHASE_1_COUNT = configInt("SUMMON_PHASE_1_COUNT");
        SUMMON_PHASE_2_COUNT = configInt("SUMMON_PHASE_2_COUNT");
        SUMMON_REST_TIME = configInt("SUMMON_REST_TIME");
        SUMMON_RADIUS = configDouble("SUMMON_RADIUS");
        BOMB_PHASE_1_ROUNDS = configInt("BOMB_PHASE_1_ROUNDS");
        BOMB_PHASE_2_ROUNDS = configInt("BOMB_PHASE_2_ROUNDS");
        BOMB_MINE_COUNT = configInt("BOMB_MINE_COUNT");
        BOMB_INTERVAL = configInt("BOMB_INTERVAL");
        BOMB_DETONATION_GRACE_TIME = configInt("BOMB_DETONATION_GRACE_TIME");
        BOMB_SAFETY_RADIUS = configDouble("BOMB_SAFETY_RADIUS");
        BOMB_SAFETY_DISTANCE = configDouble("BOMB_SAFETY_DISTANCE");
        BOMB_BOSS_OFFSET = configDouble("BOMB_BOSS_OFFSET");
        BOMB_BOSS_SPEED = configDouble("BOMB_BOSS_SPEED");
        BOMB_SAFETY_PARTICLES = configInt("BOMB_SAFETY_PARTICLES");
        BOMB_SAFETY_PARTICLE_INTERVAL = configInt("BOMB_SAFETY_PARTICLE_INTERVAL");
        LASER_ALIGN_TIME = configInt("LASER_ALIGN_TIME");
        LASER_MOVE_SPEED = configDouble("LASER_MOVE_SPEED");
        LASER_START_REACH_DISTANCE = configDouble("LASER_START_REACH_DISTANCE");
        LASER_CHARGE_TIME = configInt("LASER_CHARGE_TIME");
        LASER_SWEEP_TIME = configInt("LASER_SWEEP_TIME");
        LASER_BEAM_END_BUFFER = configInt("LASER_BEAM_END_BUFFER");
        LASER_REPEATS = configInt("LASER_REPEATS");
        LASER_MAX_HEALTH_DAMAGE = configFloat("LASER_MAX_HEALTH_DAMAGE");
        LASER_RING_CLEARANCE = configDouble("LASER_RING_CLEARANCE");
        LASER_SIDE_OFFSET = configFloat("LASER_SIDE_OFFSET");
        LASER_COOLDOWN = configInt("LASER_COOLDOWN");
        LASER_THUNDER_ROUNDS = configInt("LASER_THUNDER_ROUNDS");
        LASER_THUNDER_WARMUP = configInt("LASER_THUNDER_WARMUP");
        LASER_THUNDER_JITTER = configDouble("LASER_THUNDER_JITTER");
        RESTRICTION_SHIELDS = configInt("RESTRICTION_SHIELDS");
        RESTRICTION_RADIUS = configFloat("RESTRICTION_RADIUS");
    }

    public float getBossDamage() { return BOSS_DAMAGE; }

    public float getBorderDamage() { return BORDER_DAMAGE; }

    public float getLaserDamage() { return LASER_DAMAGE; }

    public boolean isSoulFractureEnabled() { return ENABLE_SOUL_FRACTURE; }

    private int restrictionBoundaryShieldCount() { return RESTRICTION_SHIELDS; }

    private float restrictionBoundaryRadius() { return RESTRICTION_RADIUS; }

    /**
     * Mines are scattered up to one block inside the ring: 24 blocks with the default radius of
     * 25.
     */
    private double bombAttackMineRadius() {
        return restrictionBoundaryRadius() - 1.0D;
    }

    @Override
    public void m_6478_(MoverType typeIn, Vec3 pos) {
        super.m_6478_(typeIn, pos);
        m_20101_();
    }

    @Override
    public void m_8119_() {
        f_19794_ = true;
        super.m_8119_();
        f_19794_ = false;
        m_20242_(true);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Every 20 ticks, makes this boss the owner of each rose spirit within 32 blocks,
        // including spirits it did not summon. This restores the owner link that isDamageImmune
        // checks within 20 ticks if the link is lost.
        if (f_19797_ % 20 != 0) return;

        for (RoseSpiritEntity spirit : m_9236_().m_45976_(RoseSpiritEntity.class, m_20191_().m_82400_(32.0D))) {
            spirit.setOwner(this);
        }
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new FinalHitWaitGoal());
        f_21345_.m_25352_(1, new DiceAttack(this));
        f_21345_.m_25352_(2, new ChipsAttack(this));
        f_21345_.m_25352_(3, new PhantomDaggerAttack(this));
        f_21345_.m_25352_(4, new DashAttack(this));
        f_21345_.m_25352_(5, new LinearAttack(this));
        f_21345_.m_25352_(6, new LaserAttack(this));
        f_21345_.m_25352_(6, new SummonAttack(this));
        f_21345_.m_25352_(6, new BombAttack(this));
        f_21345_.m_25352_(7, new MoveFrontOfTarget(this, 1.0D));
        f_21345_.m_25352_(8, new VexMoveRandomGoal(this, 0.25D));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Defaults only; max health is later replaced by HP from Config.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200.0D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 10.0D);
    }

    /**
     * The cast to ServerLevel means this must run on the server. The boss appears at the player's
     * position plus -7..7 on X and Z (m_188503_(15) - 7) and -1..7 on Y (m_188503_(9) - 1), with a
     * random yaw in -180..180. Difficulty is applied before the finalize event fires and before
     * the entity is added to the world.
     */
    public static void spawn(Player player, Level world, int difficulty) {
        RandomSource rand = player.m_217043_();
        AbominationEntity abomination = ModEntities.ABOMINATION.get().m_20615_(world);
        if (abomination == null) return;

        abomination.m_7678_(player.m_20185_() + rand.m_188503_(15) - 7.0D, player.m_20186_() + rand.m_188503_(9) - 1.0D, player.m_20189_() + rand.m_188503_(15) - 7.0D, rand.m_188501_() * 360.0F - 180.0F, 0.0F);

        // The player becomes the target only when its ability flag f_35937_ is clear.
        if (!player.m_150110_().f_35937_) abomination.m_6710_(player);

        abomination.setBossDifficulty(difficulty);
        ForgeEventFactory.onFinalizeSpawn(abomination, (ServerLevel) world, world.m_6436_(abomination.m_20183_()), MobSpawnType.EVENT, null, null);
        world.m_7967_(abomination);
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11699_, SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn, MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn, @Nullable CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        phase = PHASE_1;
        phaseTimer = 0;
        restrictionBoundaryCreated = false;
        waitingForFinalHit = false;
        finalHitLandingState = 0;
        m_20331_(false);
        setPowered(false);
        f_19804_.m_135381_(PHASE_TWO_MUSIC, false);
        setBossDifficulty(individualBossDifficulty);
        m_5634_(m_21233_());
        return result;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_286979_)) {
            phase = DEATH_PHASE;
            laserAttackActive = false;
            setPowered(false);
            m_20331_(false);
            return super.m_6469_(source, amount);
        }

        if (isDamageImmune()) return false;
        if (m_20147_()) m_20331_(false);

        if (phase == PHASE_2 && m_21223_() - amount <= 1.0F) {
            m_21153_(1.0F);
            beginPhase2Transition();
            return false;
        }
        return super.m_6469_(source, amount);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    @Override
    protected SoundEvent m_7515_() {
        return MYFSounds.bellringerIdle.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return MYFSounds.bellringerHurt.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return MYFSounds.bellringerDeath.get();
    }

    protected SoundEvent getMusic() {
        // Follows the synced flag, which finishTimedPhase sets on entering phase 2 and loading
        // derives from phase.
        return isUsingPhaseTwoMusic() ? ModSounds.ABOM_PHASE_2.get() : ModSounds.ABOM_PHASE_1.get();
    }

    @OnlyIn(Dist.CLIENT)
    public void readSpawnData(FriendlyByteBuf additionalData) {
        AbominationMusic.start(this);
    }

    @Override
    protected ResourceLocation m_7582_() {
        return FargoBosses.rl("entities/bellringer");
    }

    /**
     * True only in the three fighting phases and not after phase 3 has ended. DiceAttack and
     * DashAttack use it, while the other attacks test phase directly.
     */
    public boolean isAttackPhase() {
        return !waitingForFinalHit && (phase == PHASE_1 || phase == PHASE_2 || phase == PHASE_3);
    }

    private void setCooldownNextAttack(int cooldown) {
        attackCooldown = cooldown;
    }

    /**
     * Phase 1 cycles dice, chips circle, dash, then summon or bomb, then dice again. Phase 2
     * cycles dice, daggers, dash, summon or bomb, then linear or laser at even odds, then dice.
     * Phase 3 runs dice, laser, then linear, and the linear attack's end calls finishPhase3
     * instead of rolling. An id matching no rule, such as the -1 from finishTimedPhase, yields
     * ATK_DICE.
     */
    private void rollNextAttack(int finishedAttack) {
        if (phase == PHASE_3) {
            if (finishedAttack == ATK_DICE) nextAttack = ATK_LASER;
            else if (finishedAttack == ATK_LASER) nextAttack = ATK_LINEAR;
            else nextAttack = ATK_DICE;
        }
        else if (finishedAttack == ATK_DICE && phase == PHASE_1) nextAttack = ATK_CHIPS_CIRCLE;
        else if (finishedAttack == ATK_DICE && phase == PHASE_2) nextAttack = ATK_DAGGER;
        else if (finishedAttack == ATK_DASH) rollSummonStyleAttack();
        else if (finishedAttack == ATK_SUMMON || finishedAttack == ATK_BOMB) {
            if (phase == PHASE_2) nextAttack = f_19796_.m_188499_() ? ATK_LINEAR : ATK_LASER;
            else nextAttack = ATK_DICE;
        }
        else if ((finishedAttack == ATK_LINEAR || finishedAttack == ATK_LASER) && phase == PHASE_2) nextAttack = ATK_DICE;
        else if (finishedAttack == ATK_CHIPS_CIRCLE || finishedAttack == ATK_DAGGER || finishedAttack == ATK_DICE) nextAttack = ATK_DASH;
        else nextAttack = ATK_DICE;
    }

    private void rollSummonStyleAttack() {
        // A roll of 0 or 1 with even odds: 0 summons spirits and 1 starts the bomb attack.
        switch (f_19796_.m_188503_(2)) {
            case 0 -> nextAttack = ATK_SUMMON;
            default -> nextAttack = ATK_BOMB;
        }
    }

    /**
     * Builds a targeted projectile 1 block above the boss's eye height, carrying boss damage.
     * Callers reposition it and call setUp.
     */
    private ProjectileTargetedEntity readyTargeted() {
        ProjectileTargetedEntity proj = new ProjectileTargetedEntity(m_9236_(), this);
        proj.m_5602_(this);
        proj.m_6034_(m_20185_(), m_20188_() + 1.0D, m_20189_());
        setMyfProjectileDamage(proj, getBossDamage());
        return proj;
    }

    private static void setMyfProjectileDamage(Entity projectile, float damage) {
        projectile.getPersistentData().m_128350_(MYF_PROJECTILE_DAMAGE_TAG, damage);
    }

    /**
     * Places a line projectile 0.75 above the boss's feet. Unlike readyTargeted it gets no damage
     * tag, so each caller adds one.
     */
    private ProjectileLineEntity readyLineProjectile() {
        ProjectileLineEntity ghost = new ProjectileLineEntity(m_9236_(), this);
        ghost.m_5602_(this);
        ghost.m_6034_(m_20185_(), m_20186_() + 0.75D, m_20189_());
        ghost.setVariant(0);
        return ghost;
    }

    @Override
    public void m_8024_() {
        if (attackCooldown > 0) attackCooldown--;
        if (bombSafetyTicks > 0) bombSafetyTicks--;
        updatePoweredState();

        if (restrictionBoundaryCreated) {
            RotatingSoulShieldEntity.repairRestrictionRing(this, restrictionBoundaryShieldCount(), restrictionBoundaryRadius(), RESTRICTION_BOUNDARY_ORBIT_SPEED, getBorderDamage());
        }

        if (waitingForFinalHit || f_19797_ < PHASE_TRANSITION_MIN_AGE) {
            super.m_8024_();
            return;
        }

        // With the default threshold and 300 max health, 200 health starts the transition but 201
        // does not. The phase-2 check below catches health that reached 1 without a hit through
        // m_6469_, which handles lethal hits itself.
        if (phase == PHASE_1 && m_21223_() <= m_21233_() * PHASE_1_THRESHOLD) {
            beginPhase1Transition();
        }
        else if (phase == PHASE_2 && m_21223_() <= 1.0F) {
            beginPhase2Transition();
        }

        // During a transition, soul particles rise for 40 countdown steps, then finishTimedPhase
        // enters the next phase.
        if (phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION) {
            emitTransitionSoulEruption();
            phaseTimer--;
            if (phaseTimer <= 0) finishTimedPhase();
        }

        super.m_8024_();
    }

    private void updatePoweredState() {
        // These are two separate flags. POWERED follows isDamageImmune, which also counts an
        // active laser and guarding spirits. The invulnerable flag is set only during transitions
        // and during phase 3 before its end.
        boolean phaseInvulnerable = phase == PHASE_1_TRANSITION
                || phase == PHASE_2_TRANSITION
                || phase == PHASE_3 && !waitingForFinalHit;
        setPowered(isDamageImmune());
        m_20331_(phaseInvulnerable);
    }

    // On the highest difficulty, living summoned rose spirits shield the boss
    private boolean isDamageImmune() {
        // Once waitingForFinalHit is set nothing makes the boss immune, so the final hit can land.
        // Transitions, phase 3 and an active laser make it immune before any search. Only on
        // difficulty 2 does it then scan 32 blocks around its hitbox for live spirits it owns that
        // carry the summon key.
        if (waitingForFinalHit) return false;
        if (phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3 && !waitingForFinalHit || laserAttackActive) return true;
        if (getBossDifficulty() != 2) return false;
        return !m_9236_().m_6443_(RoseSpiritEntity.class, m_20191_().m_82400_(32.0D), spirit -> spirit.m_6084_() && spirit.getOwner() == this && spirit.getPersistentData().m_128441_(SUMMONED_ROSE_SPIRIT_DAMAGE_TAG)).isEmpty();
    }

    private void beginPhase1Transition() {
        // Sets the phase, timer and cooldown to 40 together and raises both immunity flags at once
        // rather than waiting for the next updatePoweredState. The arena ring is created here.
        if (f_19797_ < PHASE_TRANSITION_MIN_AGE) return;
        phase = PHASE_1_TRANSITION;
        phaseTimer = TRANSITION_TIME;
        attackCooldown = TRANSITION_TIME;
        m_20331_(true);
        setPowered(true);
        emitTransitionSoulBurst();
        createRestrictionBoundary();
    }

    private void createRestrictionBoundary() {
        // Runs once per boss because the flag is saved. With 24 shields the angle step is 2π/24,
        // or 15 degrees: shield i starts at angle i·15° on a radius of 25 around the boss, at the
        // boss's height. Passing null to setRestrictionRingCenter matches what the restore paths
        // pass when shields go back to orbiting the caster.
        if (m_9236_().f_46443_ || restrictionBoundaryCreated) return;

        restrictionBoundaryCreated = true;
        RotatingSoulShieldEntity.setRestrictionRingCenter(this, null);
        int shieldCount = restrictionBoundaryShieldCount();
        float radius = restrictionBoundaryRadius();
        for (int i = 0; i < shieldCount; i++) {
            float angle = (float) i / shieldCount * ((float) Math.PI * 2.0F);
            RotatingSoulShieldEntity shield = new RotatingSoulShieldEntity(m_9236_(), this, 0.0D, radius, angle, RESTRICTION_BOUNDARY_ORBIT_SPEED, getBorderDamage(), true);
            shield.setManualLifetime(-1);
            shield.setOrbitAroundCaster(radius, angle, RESTRICTION_BOUNDARY_ORBIT_SPEED, 0.0D);
            shield.m_6034_(m_20185_() + Math.cos(angle) * radius, m_20186_(), m_20189_() + Math.sin(angle) * radius);
            shield.faceRadiusFrom(m_20185_(), m_20186_(), m_20189_());
            m_9236_().m_7967_(shield);
        }
    }

    private void beginPhase2Transition() {
        // Health is pinned to 1 at once and stays there through phase 3 while the boss is
        // invulnerable.
        if (f_19797_ < PHASE_TRANSITION_MIN_AGE) return;
        phase = PHASE_2_TRANSITION;
        phaseTimer = TRANSITION_TIME;
        attackCooldown = TRANSITION_TIME;
        m_21153_(1.0F);
        m_20331_(true);
        setPowered(true);
        emitTransitionSoulBurst();
    }

    private void emitTransitionSoulBurst() {
        // A one-off burst at the boss's feet. It is skipped outside a ServerLevel.
        if (!(m_9236_() instanceof ServerLevel serverLevel)) return;
        serverLevel.m_8767_(ModParticles.GROUNDSOUL_RED.get(), m_20185_(), m_20186_() + 0.1D, m_20189_(), 12, 1.1D, 0.15D, 1.1D, 0.05D);
        serverLevel.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_() + 0.5D, m_20189_(), 24, 0.8D, 0.3D, 0.8D, 0.08D);
    }

    private void emitTransitionSoulEruption() {
        // phaseTimer is checked before it is decremented, so it runs from 40 down to 1. Even
        // values give 20 eruptions, and the multiples of 10 (40, 30, 20, 10) add 4 ground bursts.
        if (phaseTimer % 2 != 0 || !(m_9236_() instanceof ServerLevel serverLevel)) return;
        serverLevel.m_8767_(ModParticles.GHOSTLY_SOUL_RED.get(), m_20185_(), m_20186_() + 0.2D, m_20189_(), 8, 0.7D, 0.15D, 0.7D, 0.12D);
        if (phaseTimer % 10 == 0) {
            serverLevel.m_8767_(ModParticles.GROUNDSOUL_RED.get(), m_20185_(), m_20186_() + 0.1D, m_20189_(), 3, 0.65D, 0.05D, 0.65D, 0.02D);
        }
    }

    private void finishTimedPhase() {
        // Leaving the first transition gives phase 2 at full health with the music flag set, the
        // boss vulnerable again, and 20 steps of cooldown before dice. Leaving the second gives
        // phase 3 at 1 health, invulnerable, with no cooldown and dice next.
        if (phase == PHASE_1_TRANSITION) {
            phase = PHASE_2;
            f_19804_.m_135381_(PHASE_TWO_MUSIC, true);
            phaseTimer = 0;
            attackCooldown = 20;
            m_21153_(m_21233_());
            m_20331_(false);
            setPowered(false);
            rollNextAttack(-1);
        }
        else if (phase == PHASE_2_TRANSITION) {
            phase = PHASE_3;
            phaseTimer = 0;
            attackCooldown = 0;
            m_21153_(1.0F);
            m_20331_(true);
            setPowered(true);
            nextAttack = ATK_DICE;
        }
    }

    private void finishPhase3() {
        // The guard makes repeated calls do nothing. Attacks stop because nextAttack becomes -1
        // and isAttackPhase turns false, and both immunities drop, so the next ordinary hit
        // reaches the parent damage logic at 1 health.
        if (phase != PHASE_3 || waitingForFinalHit) return;

        waitingForFinalHit = true;
        finalHitLandingState = 0;
        nextAttack = -1;
        attackCooldown = 0;
        laserAttackActive = false;
        m_20256_(Vec3.f_82478_);
        setPowered(false);
        m_20331_(false);
    }

    private void updateFinalHitLanding() {
        // In state 0 with a live target, the boss moves vertically to the target's height over its
        // own X and Z. Once within one hitbox height it records the ground below; with no target,
        // state 0 records the ground straight away. State 1 descends to that height. State 2 stops
        // navigation and zeroes velocity every step.
        LivingEntity target = m_5448_();
        if (finalHitLandingState == 0 && target != null && target.m_6084_()) {
            m_21566_().m_6849_(m_20185_(), target.m_20186_(), m_20189_(), 1.0D);
            if (Math.abs(m_20186_() - target.m_20186_()) <= m_20206_()) {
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

            m_21566_().m_6849_(m_20185_(), finalHitGroundY, m_20189_(), 1.0D);
            if (Math.abs(m_20186_() - finalHitGroundY) <= m_20206_()) {
                finalHitLandingState = 2;
            }
            return;
        }

        m_21573_().m_26573_();
        m_20256_(Vec3.f_82478_);
    }

    private double findGroundY() {
        // Scans down from the boss's block to the level's minimum height for the first position
        // whose block below passes m_280555_, and returns that position's Y. If no block passes,
        // the current Y is returned.
        BlockPos position = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
        while (position.m_123342_() > m_9236_().m_141937_()) {
            if (m_9236_().m_8055_(position.m_7495_()).m_280555_()) return position.m_123342_();
            position = position.m_7495_();
        }
        return m_20186_();
    }

    private class FinalHitWaitGoal extends Goal {
        /**
         * Active exactly while waitingForFinalHit is set. It holds the move and look flags so only
         * the landing logic steers the boss.
         */
        private FinalHitWaitGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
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

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        phase = compound.m_128451_("Phase");
        f_19804_.m_135381_(PHASE_TWO_MUSIC, phase >= PHASE_2);
        phaseTimer = compound.m_128451_("PhaseTimer");
        attackCooldown = compound.m_128451_("AttackCooldown");
        nextAttack = compound.m_128451_("NxtAt");
        f_19804_.m_135381_(BOSS_DIFFICULTY, Mth.m_14045_(compound.m_128451_("BossDifficulty"), 0, 2));
        individualBossDifficulty = compound.m_128441_("IndividualBossDifficulty") ? Mth.m_14045_(compound.m_128451_("IndividualBossDifficulty"), 0, 2) : getBossDifficulty();

        applyDifficultySettings();
        applyDifficultyHealth(false);
        restrictionBoundaryCreated = compound.m_128471_("RestrictionBoundaryCreated");
        bombSafetyX = compound.m_128459_("BombSafetyX");
        bombSafetyZ = compound.m_128459_("BombSafetyZ");
        bombSafetyTicks = compound.m_128451_("BombSafetyTicks");
        bombArenaDetachedForLaser = compound.m_128471_("BombArenaDetachedForLaser");
        bombArenaCenterX = compound.m_128459_("BombArenaCenterX");
        bombArenaCenterY = compound.m_128459_("BombArenaCenterY");
        bombArenaCenterZ = compound.m_128459_("BombArenaCenterZ");
        waitingForFinalHit = compound.m_128471_("WaitingForFinalHit");
        finalHitLandingState = compound.m_128451_("FinalHitLandingState");
        finalHitGroundY = compound.m_128459_("FinalHitGroundY");
        m_20331_(phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3 && !waitingForFinalHit);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", phase);
        compound.m_128405_("PhaseTimer", phaseTimer);
        compound.m_128405_("AttackCooldown", attackCooldown);
        compound.m_128405_("NxtAt", nextAttack);
        compound.m_128405_("BossDifficulty", getBossDifficulty());
        compound.m_128405_("IndividualBossDifficulty", individualBossDifficulty);
        compound.m_128379_("RestrictionBoundaryCreated", restrictionBoundaryCreated);
        compound.m_128347_("BombSafetyX", bombSafetyX);
        compound.m_128347_("BombSafetyZ", bombSafetyZ);
        compound.m_128405_("BombSafetyTicks", bombSafetyTicks);
        compound.m_128379_("BombArenaDetachedForLaser", bombArenaDetachedForLaser);
        compound.m_128347_("BombArenaCenterX", bombArenaCenterX);
        compound.m_128347_("BombArenaCenterY", bombArenaCenterY);
        compound.m_128347_("BombArenaCenterZ", bombArenaCenterZ);
        compound.m_128379_("WaitingForFinalHit", waitingForFinalHit);
        compound.m_128405_("FinalHitLandingState", finalHitLandingState);
        compound.m_128347_("FinalHitGroundY", finalHitGroundY);
    }

    public boolean isInsideBombSafetyCircle(LivingEntity entity) {
        // The distance uses the entity's own Y, so only X and Z matter. With radius 3, a point 2
        // blocks east and 2 north of the centre has squared distance 8 ≤ 9 and is inside. The test
        // fails whenever bombSafetyTicks is 0.
        double radius = BOMB_SAFETY_RADIUS;
        return bombSafetyTicks > 0 && entity.m_20275_(bombSafetyX, entity.m_20186_(), bombSafetyZ) <= radius * radius;
    }

    /**
     * The boss throws FreeFortunaBombEntity bombs that land beside the target. A volley is 6, 7 or
     * 14 throws depending on phase, and phase 3 cuts every delay to two thirds.
     */
    private static class DiceAttack extends StationaryAttack {
        private AbominationEntity abom;
        private LivingEntity target;
        private int attackRemaining;
        private int attackDelay;
        private float headTargetYaw;

        public DiceAttack(AbominationEntity abom) {
            super(abom);
            this.abom = abom;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Requires nextAttack to be ATK_DICE, the boss to be in a fighting phase, the cooldown
            // to be spent and a live target.
            return abom.nextAttack == ATK_DICE && abom.isAttackPhase() && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Keeps running while a throw is pending or the delay after the last throw runs. That
            // final pause of 40 steps (26 in phase 3) belongs to the goal, so DICE_COOLDOWN only
            // starts after it.
            return abom.nextAttack == ATK_DICE && (attackDelay > 0 || attackRemaining > 0) && target.m_6084_() && abom.isAttackPhase();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            target = abom.m_5448_();
            headTargetYaw = abom.f_20885_;
            attackDelay = getPhaseDelay(abom.DICE_DELAY);
            attackRemaining = getAttackCount();
            abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
        }

        private int getAttackCount() {
            if (abom.phase == PHASE_1) return 6;
            if (abom.phase == PHASE_2) return 7;
            return 14;
        }

        private int getSplitDirectionCount() {
            if (abom.phase == PHASE_1) return abom.DICE_PHASE_1_AMOUNT;
            if (abom.phase == PHASE_2) return abom.DICE_PHASE_2_AMOUNT;
            return abom.DICE_PHASE_2_AMOUNT;
        }

        private int getPhaseDelay(int normalDelay) {
            // In phase 3, 15 becomes 10, 20 becomes 13 and 40 becomes 26. Math.max keeps at least
            // 1 step when integer division would give 0.
            return abom.phase == PHASE_3 ? Math.max(1, normalDelay * 2 / 3) : normalDelay;
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            abom.f_20885_ = Mth.m_14189_(0.25F, abom.f_20885_, headTargetYaw);

            attackDelay--;
            if (attackDelay <= 0 && attackRemaining > 0) {
                attackRemaining--;
                performAttack();
            }
        }

        private void performAttack() {
            // To get the landing point, the horizontal unit vector from target to boss is turned
            // by a random -30..30 degrees and scaled to 3, so the bomb lands 3 blocks from the
            // target on the boss's side. Y is raised by 0.5, plus another 0.75 when the target's
            // m_20096_ check holds. Phase 1 uses fuses of 25 and 15; later phases add the same
            // random 0..10 to both.
            double tx = target.m_20185_();
            double ty = target.m_20186_();
            double tz = target.m_20189_();

            attackDelay = attackRemaining == 0 ? getPhaseDelay(40) : getPhaseDelay(20);

            Vec3 offset = new Vec3(abom.m_20185_() - tx, 0.0D, abom.m_20189_() - tz).m_82541_()
                    .m_82524_(Mth.m_14177_(abom.f_19796_.m_188501_() * 60.0F - 30.0F) * ((float)Math.PI / 180F));

            double bombX = tx + offset.f_82479_ * 3.0D;
            double bombY = ty + 0.5D;
            double bombZ = tz + offset.f_82481_ * 3.0D;

            if (target.m_20096_()) bombY += 0.75D;

            FreeFortunaBombEntity bomb = new FreeFortunaBombEntity(abom.m_9236_(), abom.m_20185_(), abom.m_20186_() + 2.0D, abom.m_20189_(), abom);

            bomb.setExplosionDirectionsUniformly(getSplitDirectionCount());

            bomb.setProjectileDamage(abom.getBossDamage());

            int extraFuseTicks = abom.phase == PHASE_1 ? 0 : abom.f_19796_.m_188503_(11);
            bomb.setup(25 + extraFuseTicks, 15 + extraFuseTicks, bombX, bombY, bombZ);
            abom.m_9236_().m_7967_(bomb);

            headTargetYaw = Mth.m_14177_(headTargetYaw + (abom.f_19796_.m_188499_() ? 90.0F : -90.0F));
            abom.m_5496_(MYFSounds.dameFortunaShoot.get(), 2.0F, (abom.f_19796_.m_188501_() - abom.f_19796_.m_188501_()) * 0.2F + 1.0F);
        }

        @Override
        public void m_8041_() {
            abom.f_20885_ = abom.f_20883_;
            if (abom.phase == PHASE_3) {
                if (target == null || !target.m_6084_()) {
                    abom.finishPhase3();
                } else {
                    abom.rollNextAttack(ATK_DICE);
                }
                return;
            }
            abom.setCooldownNextAttack(abom.DICE_COOLDOWN);
            abom.rollNextAttack(ATK_DICE);
        }
    }

    /**
     * Phase 1 only: three volleys of 8 targeted chips. The boss moves to a new spot around the
     * target between volleys and plays a clap after the last one.
     */
    private static class ChipsAttack extends StationaryAttack {
        private final AbominationEntity abom;
        private LivingEntity target;
        private int attackRemaining;
        private int attackDelay;
        private int circleDelay;
        private int circleDirection;
        private int clapTime;

        public ChipsAttack(AbominationEntity abom) {
            super(abom);
            this.abom = abom;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_CHIPS_CIRCLE && abom.phase == PHASE_1 && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return abom.nextAttack == ATK_CHIPS_CIRCLE && (attackDelay > 0 || attackRemaining > 0) && target != null && target.m_6084_() && abom.phase == PHASE_1;
        }

        @Override
        public void m_8056_() {
            // circleDirection fixes the orbit side for both repositions. clapTime sets how late in
            // the final pause the clap plays.
            super.m_8056_();
            target = abom.m_5448_();
            attackDelay = abom.CHIPS_DELAY;
            attackRemaining = 3;
            circleDelay = abom.CHIPS_CIRCLE_DELAY;
            circleDirection = abom.f_19796_.m_188499_() ? 1 : -1;
            clapTime = 12;
            abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            attackDelay--;
            if (attackRemaining > 0) {
                if (attackDelay <= 0) {
                    attackRemaining--;
                    performAttack();
                }
                else if (attackDelay == 15) {
                }
            }
            else if (attackDelay == clapTime) {
            }
            else if (attackDelay == clapTime - 2) {
                abom.m_5496_(MYFSounds.dameFortunaClap.get(), 2.0F, (abom.f_19796_.m_188501_() - abom.f_19796_.m_188501_()) * 0.1F + 1.0F);
            }
        }

        private void performAttack() {
            // attackRemaining is already decremented, so the three volleys see 2, 1 and 0. With
            // CHIPS_CIRCLE_DELAY 10, the delays passed to setUp are therefore 20, 15 and 10. No
            // reposition follows the last volley.
            attackDelay = attackRemaining > 0 ? abom.CHIPS_DELAY : abom.CHIPS_DELAY + 10;
            fireChipsCircle(8, 1, circleDelay + 5 * attackRemaining);
            if (attackRemaining > 0) rotateAroundTarget();
        }

        private void rotateAroundTarget() {
            // Rotates the boss's bearing from the target by 40..70 degrees (the roll plus 4, times
            // 10) in circleDirection. The new spot is 4..6 blocks out and 1..3 above the target's
            // feet, reached at speed 3.
            float angle = (abom.f_19796_.m_188503_(4) + 4) * 10.0F * ((float)Math.PI / 180F) * circleDirection;
            Vec3 offset = new Vec3(abom.m_20185_() - target.m_20185_(), 0.0D, abom.m_20189_() - target.m_20189_()).m_82541_().m_82524_(angle);
            double distance = abom.f_19796_.m_188500_() * 2.0D + 4.0D;
            abom.m_21566_().m_6849_(target.m_20185_() + offset.f_82479_ * distance, target.m_20186_() + 1.0D + abom.f_19796_.m_188500_() * 2.0D, target.m_20189_() + offset.f_82481_ * distance, 3.0D);
        }

        private void fireChipsCircle(int chips, int circles, int delay) {
            // Chips start stacked on the boss, 0.125 apart in Y. Their staging points lie 2 blocks
            // out on a ring that starts at the horizontal perpendicular of the boss's look vector
            // and steps 360/chips degrees (45 for 8). Each further circle would sit 1 block higher
            // and add one more delay to setUp's first argument.
            Vec3 perp = abom.m_20154_().m_82537_(new Vec3(0.0D, 1.0D, 0.0D)).m_82541_();
            double sy = abom.m_20186_() + 1.0D;
            float angle = (float)Math.PI * 2.0F / chips;
            double abomX = abom.m_20185_();
            double abomZ = abom.m_20189_();

            for (int c = 0; c < circles; c++) {
                Vec3 offset = perp;
                for (int i = 0; i < chips; i++) {
                    ProjectileTargetedEntity proj = abom.readyTargeted();
                    proj.m_6034_(abomX, sy + (c * chips + i) * 0.125D, abomZ);
                    proj.setUp(delay + delay * c, delay, target, 1.5D, abomX + 2.0D * offset.f_82479_, sy + 1.0D + c, abomZ + 2.0D * offset.f_82481_);
                    abom.m_9236_().m_7967_(proj);
                    offset = offset.m_82524_(angle);
                }
            }
            abom.m_5496_(MYFSounds.dameFortunaChipsStart.get(), 2.0F, (abom.f_19796_.m_188501_() - abom.f_19796_.m_188501_()) * 0.2F + 1.0F);
        }

        @Override
        public void m_8041_() {
            abom.setCooldownNextAttack(abom.CHIPS_COOLDOWN);
            abom.rollNextAttack(ATK_CHIPS_CIRCLE);
        }
    }

/**
 * Phase 2 only. The boss first matches the target's height, then throws DAGGER_WAVES rings of
 * daggers while drifting around the target, and rests DAGGER_REST_TIME steps before the goal ends.
 */
private static class PhantomDaggerAttack extends StationaryAttack {
    private final AbominationEntity abom;
    private LivingEntity target;
    private int wavesRemaining, attackDelay, restTime, alignTime, driftTime, driftDirection;
    private boolean aligning;

    public PhantomDaggerAttack(AbominationEntity abom) {
        super(abom);
        this.abom = abom;
    }

    @Override
    public boolean m_8036_() {
        return abom.nextAttack == ATK_DAGGER && abom.phase == PHASE_2 && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
    }

    @Override
    public boolean m_8045_() {
        // restTime keeps the goal alive after the last wave, so with defaults the boss drifts for
        // 160 more steps before the dash can start.
        return abom.nextAttack == ATK_DAGGER && target != null && target.m_6084_() && abom.phase == PHASE_2 && (wavesRemaining > 0 || attackDelay > 0 || restTime > 0);
    }

    @Override
    public void m_8056_() {
        super.m_8056_();
        target = abom.m_5448_();
        wavesRemaining = abom.DAGGER_WAVES;
        attackDelay = 0;
        restTime = 0;
        alignTime = abom.DAGGER_ALIGN_TIME;
        driftTime = 0;
        driftDirection = abom.f_19796_.m_188499_() ? 1 : -1;
        aligning = true;
        // stationaryY is kept equal to the target's Y from the start and is updated again every
        // step.
        stationaryY = target.m_20186_();
        abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
    }

    @Override
    public void m_8037_() {
        super.m_8037_();
        if (aligning) {
            alignTime--;
            stationaryY = target.m_20186_();
            abom.m_21566_().m_6849_(abom.m_20185_(), stationaryY, abom.m_20189_(), 1.5D);
            if (Math.abs(abom.m_20186_() - stationaryY) <= 0.25D || alignTime <= 0) {
                aligning = false;
                abom.m_20256_(Vec3.f_82478_);
            }
            return;
        }

        driftAroundTarget();

        if (restTime > 0) {
            restTime--;
            return;
        }

        if (attackDelay > 0) {
            attackDelay--;
            return;
        }

        if (wavesRemaining > 0) {
            wavesRemaining--;
            throwDaggerWave();
            if (wavesRemaining > 0) {
                attackDelay = abom.DAGGER_WAVE_INTERVAL - 1;
            }
            else {
                restTime = abom.DAGGER_REST_TIME;
            }
        }
    }

    private void throwDaggerWave() {
        // Daggers leave from the boss's mid-height at even angles, 30 degrees apart for 12.
        // randomOffset, a fraction of a turn in [0, 1), rotates the whole ring each wave. Yaw is
        // the travel angle in degrees minus 90, and every dagger gets the boss and
        // DAGGER_RETURN_TICK for its return.
        double sx = abom.m_20185_();
        double sy = abom.m_20186_() + abom.m_20206_() * 0.5D;
        double sz = abom.m_20189_();
        double randomOffset = abom.f_19796_.m_188500_();
        int daggerCount = abom.DAGGERS_PER_WAVE;

        for (int i = 0; i < daggerCount; i++) {
            double angle = ((double) i / daggerCount + randomOffset) * ((float) Math.PI * 2.0F);
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            AbominationPhantomDaggerEntity dagger = new AbominationPhantomDaggerEntity(net.miauczel.legendary_monsters.entity.ModEntities.THROWN_PHANTOM_DAGGER.get(), abom.m_9236_());
            dagger.m_5602_(abom);
            dagger.setReturnEntity(abom);
            dagger.setReturnTick(abom.DAGGER_RETURN_TICK);
            dagger.setDamage(abom.getBossDamage());
            dagger.setRed(true);
            dagger.m_6034_(sx, sy, sz);
            dagger.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            dagger.m_6686_(dx, 0.0D, dz, abom.DAGGER_SPEED, 0.0F);
            abom.m_9236_().m_7967_(dagger);
        }
        abom.m_5496_(MYFSounds.dameFortunaShoot.get(), 2.0F, (abom.f_19796_.m_188501_() - abom.f_19796_.m_188501_()) * 0.2F + 1.0F);
    }

    private void driftAroundTarget() {
        // A new drift point is picked when driftTime runs out or the move control's m_24995_ check
        // fails. It lies 20..50 degrees further round the target in driftDirection, 3..5 blocks
        // out, at the target's height. A boss exactly above the target uses +X as its bearing so
        // the normalize step gets a non-zero vector.
        driftTime--;
        stationaryY = target.m_20186_();
        if (driftTime > 0 && abom.m_21566_().m_24995_()) return;

        driftTime = abom.DAGGER_DRIFT_INTERVAL;
        float angle = (abom.f_19796_.m_188503_(4) + 2) * 10.0F * ((float)Math.PI / 180F) * driftDirection;
        Vec3 offset = new Vec3(abom.m_20185_() - target.m_20185_(), 0.0D, abom.m_20189_() - target.m_20189_());

        if (offset.m_82556_() < 0.0001D) offset = new Vec3(1.0D, 0.0D, 0.0D);

        offset = offset.m_82541_().m_82524_(angle);
        double distance = abom.f_19796_.m_188500_() * 2.0D + 3.0D;
        abom.m_21566_().m_6849_(target.m_20185_() + offset.f_82479_ * distance, stationaryY, target.m_20189_() + offset.f_82481_ * distance, 1.0D);
    }

    @Override
    public void m_8041_() {
        abom.setCooldownNextAttack(0);
        abom.rollNextAttack(ATK_DAGGER);
    }
}

    /**
     * Spawns a ring of rose spirits, then idles SUMMON_REST_TIME steps (300 by default) before the
     * goal ends and the next attack is rolled.
     */
    private static class SummonAttack extends StationaryAttack {
        private final AbominationEntity abom;
        private LivingEntity target;
        private int restTime;

        public SummonAttack(AbominationEntity abom) {
            super(abom);
            this.abom = abom;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_SUMMON && (abom.phase == PHASE_1 || abom.phase == PHASE_2) && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return abom.nextAttack == ATK_SUMMON && (abom.phase == PHASE_1 || abom.phase == PHASE_2) && restTime > 0 && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            target = abom.m_5448_();
            restTime = abom.SUMMON_REST_TIME;
            summonRoseSpirits();
            abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            restTime--;
        }

        private void summonRoseSpirits() {
            // Uses SUMMON_PHASE_1_COUNT spirits in phase 1 and SUMMON_PHASE_2_COUNT otherwise,
            // spaced 360/count degrees on a circle of SUMMON_RADIUS at the boss's height, so 3
            // spirits sit 120 degrees apart. Each gets ROSE_HEALTH as max and current health,
            // ROSE_ARMOR, the boss as owner, the boss's target, and the summon key holding boss
            // damage. A null from the entity type is skipped.
            int count = abom.phase == PHASE_1 ? abom.SUMMON_PHASE_1_COUNT : abom.SUMMON_PHASE_2_COUNT;
            for (int i = 0; i < count; i++) {
                double angle = i * ((float)Math.PI * 2.0F) / count;
                RoseSpiritEntity spirit = MYFEntities.ROSE_SPIRIT.get().m_20615_(abom.m_9236_());
                if (spirit != null) {
                    spirit.m_6034_(abom.m_20185_() + Math.cos(angle) * abom.SUMMON_RADIUS, abom.m_20186_(), abom.m_20189_() + Math.sin(angle) * abom.SUMMON_RADIUS);
                    spirit.m_21051_(Attributes.f_22276_).m_22100_(abom.ROSE_HEALTH);
                    spirit.m_21051_(Attributes.f_22284_).m_22100_(abom.ROSE_ARMOR);
                    spirit.m_21153_((float) abom.ROSE_HEALTH);
                    spirit.getPersistentData().m_128350_(SUMMONED_ROSE_SPIRIT_DAMAGE_TAG, abom.getBossDamage());
                    spirit.setOwner(abom);
                    spirit.m_6710_(target);
                    abom.m_9236_().m_7967_(spirit);
                }
            }
        }

        @Override
        public void m_8041_() {
            abom.setCooldownNextAttack(0);
            abom.rollNextAttack(ATK_SUMMON);
        }
    }

    /**
     * Each round marks a safe circle and hovers the boss over it for BOMB_INTERVAL steps, then
     * drops BOMB_MINE_COUNT mines outside it and waits BOMB_DETONATION_GRACE_TIME steps. The ring
     * stays pinned to the arena centre throughout, and at the end it is either restored or handed
     * to a following laser.
     */
    private static class BombAttack extends StationaryAttack {
        private final AbominationEntity abom;
        private LivingEntity target;
        private int roundsRemaining;
        private int roundTimer;
        private Vec3 previousSafetyCircle;
        private Vec3 arenaCenter;
        private boolean ringDetached;
        private boolean awaitingDetonation;

        public BombAttack(AbominationEntity abom) {
            super(abom);
            this.abom = abom;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_BOMB && (abom.phase == PHASE_1 || abom.phase == PHASE_2) && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Ends when roundsRemaining hits 0 after the last grace period. With defaults that is
            // one round of 100 steps in phase 1 and three rounds (300 steps) in phase 2.
            return abom.nextAttack == ATK_BOMB && (abom.phase == PHASE_1 || abom.phase == PHASE_2) && roundsRemaining > 0 && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            target = abom.m_5448_();
            roundsRemaining = abom.phase == PHASE_1 ? abom.BOMB_PHASE_1_ROUNDS : abom.BOMB_PHASE_2_ROUNDS;
            previousSafetyCircle = null;
            awaitingDetonation = false;
            // arenaCenter is the boss's position when the attack starts. Every circle and mine is
            // placed relative to it, not to the moving boss.
            arenaCenter = abom.m_20182_();
            detachRestrictionRing();
            beginRound();
            abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
        }

        @Override
        public void m_8037_() {
            super.m_8037_();
            // The particle check runs before the decrement, so with interval 5 the circle is
            // redrawn at roundTimer 80, 75 and so on. At 0 the round switches to detonation: mines
            // spawn with fuse 0 and the safe circle stays live through the grace period. After
            // that the next round begins, or the attack ends on the last round.
            moveAboveSafetyCircle();
            if (roundTimer % abom.BOMB_SAFETY_PARTICLE_INTERVAL == 0) drawSafetyCircle();

            roundTimer--;
            if (roundTimer > 0) return;

            if (!awaitingDetonation) {
                summonMines();
                abom.bombSafetyTicks = abom.BOMB_DETONATION_GRACE_TIME;
                awaitingDetonation = true;
                roundTimer = abom.BOMB_DETONATION_GRACE_TIME;
                return;
            }

            roundsRemaining--;
            if (roundsRemaining > 0) {
                awaitingDetonation = false;
                beginRound();
            }
        }

        private void beginRound() {
            // Remembers the chosen circle so the next choice can keep its distance from it.
            Vec3 safetyCircle = chooseSafetyCircle();
            abom.bombSafetyX = safetyCircle.f_82479_;
            abom.bombSafetyZ = safetyCircle.f_82481_;
            abom.bombSafetyTicks = abom.BOMB_INTERVAL;
            previousSafetyCircle = safetyCircle;
            roundTimer = abom.BOMB_INTERVAL;
            drawSafetyCircle();
        }

        private void drawSafetyCircle() {
            // The ring of particles is drawn just above the target's feet, not at the boss's
            // height.
            if (!(abom.m_9236_() instanceof ServerLevel serverLevel)) return;

            int particleCount = abom.BOMB_SAFETY_PARTICLES;
            double safetyRadius = abom.BOMB_SAFETY_RADIUS;
            for (int i = 0; i < particleCount; i++) {
                double angle = i * ((float)Math.PI * 2.0F) / particleCount;
                double x = abom.bombSafetyX + Math.cos(angle) * safetyRadius;
                double z = abom.bombSafetyZ + Math.sin(angle) * safetyRadius;
                serverLevel.m_8767_(ParticleTypes.f_175821_, x, target.m_20186_() + 0.1D, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }

        private void moveAboveSafetyCircle() {
            // Re-issued every step, so the boss keeps BOMB_BOSS_OFFSET above the target's height
            // over the circle centre.
            abom.m_21566_().m_6849_(abom.bombSafetyX, target.m_20186_() + abom.BOMB_BOSS_OFFSET, abom.bombSafetyZ, abom.BOMB_BOSS_SPEED);
        }

        // Picks a random spot in the arena, far enough from the previous safe spot if possible
        private Vec3 chooseSafetyCircle() {
            // maxDistance keeps the whole safe circle inside the ring: 25 - 3 = 22 with defaults.
            // Taking the square root of a uniform number spreads candidates evenly over the disc's
            // area. A candidate must lie at least BOMB_SAFETY_DISTANCE (12) from the previous
            // circle, so the first round takes its first candidate. After 32 failures, the
            // previous circle mirrored through the centre at maxDistance is used.
            double maxDistance = abom.restrictionBoundaryRadius() - abom.BOMB_SAFETY_RADIUS;
            Vec3 center = new Vec3(arenaCenter.f_82479_, 0.0D, arenaCenter.f_82481_);

            for (int attempt = 0; attempt < 32; attempt++) {
                double angle = abom.f_19796_.m_188500_() * ((float)Math.PI * 2.0F);
                double distance = Math.sqrt(abom.f_19796_.m_188500_()) * maxDistance;
                Vec3 candidate = center.m_82520_(Math.cos(angle) * distance, 0.0D, Math.sin(angle) * distance);
                if (previousSafetyCircle == null || candidate.m_82557_(previousSafetyCircle) >= abom.BOMB_SAFETY_DISTANCE * abom.BOMB_SAFETY_DISTANCE) return candidate;
            }

            if (previousSafetyCircle == null) return center;

            Vec3 offset = previousSafetyCircle.m_82546_(center);
            // A previous circle exactly at the centre has no direction, so +X is used.
            if (offset.m_82556_() < 1.0E-6D) offset = new Vec3(1.0D, 0.0D, 0.0D);
            offset = offset.m_82541_().m_82490_(-maxDistance);
            return center.m_82549_(offset);
        }

        private void summonMines() {
            // Every mine sits at the target's height, wherever it lands in X and Z.
            for (int i = 0; i < abom.BOMB_MINE_COUNT; i++) {
                Vec3 minePosition = randomMinePosition(previousSafetyCircle);
                SwampMineEntity mine = new SwampMineEntity(abom.m_9236_(), minePosition.f_82479_, target.m_20186_(), minePosition.f_82481_, abom);
                mine.setFuse(0);
                abom.m_9236_().m_7967_(mine);
            }
        }

        private Vec3 randomMinePosition(Vec3 safetyCircle) {
            // Spreads points evenly over the disc of bombAttackMineRadius, rejecting any inside
            // the safe circle. If all 16 tries land inside it, the arena centre is returned.
            Vec3 center = new Vec3(arenaCenter.f_82479_, 0.0D, arenaCenter.f_82481_);

            for (int attempt = 0; attempt < 16; attempt++) {
                double angle = abom.f_19796_.m_188500_() * ((float)Math.PI * 2.0F);
                double distance = Math.sqrt(abom.f_19796_.m_188500_()) * abom.bombAttackMineRadius();
                Vec3 candidate = center.m_82520_(Math.cos(angle) * distance, 0.0D, Math.sin(angle) * distance);
                double safetyRadius = abom.BOMB_SAFETY_RADIUS;
                if (candidate.m_82557_(safetyCircle) > safetyRadius * safetyRadius) return candidate;
            }
            return center;
        }

        private void detachRestrictionRing() {
            // Sets the static ring centre to arenaCenter and switches every shield cast by this
            // boss within radius + 8 of it to orbit that fixed point, so the ring no longer
            // follows the boss.
            RotatingSoulShieldEntity.setRestrictionRingCenter(abom, arenaCenter);
            AABB searchArea = new AABB(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_).m_82400_(abom.restrictionBoundaryRadius() + 8.0D);
            for (RotatingSoulShieldEntity shield : abom.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea, shield -> shield.getCaster() == abom)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // Undoes detachRestrictionRing, and does nothing when the ring was not detached.
            if (!ringDetached) return;
            RotatingSoulShieldEntity.setRestrictionRingCenter(abom, null);
            AABB searchArea = new AABB(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_).m_82400_(abom.restrictionBoundaryRadius() + 8.0D);
            for (RotatingSoulShieldEntity shield : abom.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea, shield -> shield.getCaster() == abom)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        @Override
        public void m_8041_() {
            // Clearing bombSafetyTicks ends the safe circle at once. rollNextAttack must run
            // before the check below, because its result decides whether a laser inherits the
            // pinned ring.
            abom.bombSafetyTicks = 0;
            abom.setCooldownNextAttack(0);
            abom.rollNextAttack(ATK_BOMB);

            // The laser attack reuses the detached ring, so keep it in place
            if (abom.nextAttack == ATK_LASER && abom.phase == PHASE_2 && target != null && target.m_6084_()) {
                abom.bombArenaDetachedForLaser = true;
                abom.bombArenaCenterX = arenaCenter.f_82479_;
                abom.bombArenaCenterY = arenaCenter.f_82480_;
                abom.bombArenaCenterZ = arenaCenter.f_82481_;
            }
            else {
                abom.bombArenaDetachedForLaser = false;
                restoreRestrictionRing();
            }
        }
    }

    /**
     * Phases 2 and 3. After a windup it fires LINEAR_COUNT walls of line projectiles along one
     * cardinal direction, with the gap between walls shrinking as the attack goes on.
     */
    private static class LinearAttack extends Goal {
        private final AbominationEntity abom;
        private LivingEntity target;
        private Direction direction;
        private int attacksRemaining;
        private int attackDelay;

        public LinearAttack(AbominationEntity abom) {
            this.abom = abom;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_LINEAR && (abom.phase == PHASE_2 || abom.phase == PHASE_3) && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return abom.nextAttack == ATK_LINEAR && (abom.phase == PHASE_2 || abom.phase == PHASE_3) && attacksRemaining > 0 && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            // direction is snapped to a horizontal Direction from the block offset between boss
            // and target here, and kept for every wall.
            target = abom.m_5448_();
            attacksRemaining = abom.LINEAR_COUNT;
            attackDelay = abom.LINEAR_WINDUP;
            abom.attackCooldown = 2;

            BlockPos self = abom.m_20183_();
            BlockPos targetPos = target.m_20183_();
            direction = Direction.m_122372_(targetPos.m_123341_() - self.m_123341_(), 0.0F, targetPos.m_123343_() - self.m_123343_());
            abom.m_5496_(SoundEvents.f_11700_, 2.0F, 1.0F);
        }

        @Override
        public void m_8037_() {
            // Held at 2 for as long as the goal runs, so the server step's decrement never brings
            // it to 0 during the attack.
            abom.attackCooldown = 2;
            attackDelay--;
            if (attackDelay > 0) return;

            // With defaults 30, 10 and 20, the first wall sees attacksRemaining 20, giving (30 -
            // 10)·20/20 + 10 = 30 steps. The last wall sees 1, giving 20·1/20 + 10 = 11 after
            // integer division.
            int linearCount = abom.LINEAR_COUNT;
            int linearInterval = abom.LINEAR_INTERVAL;
            int linearFinalInterval = abom.LINEAR_FINAL_INTERVAL;
            // Interval shrinks linearly towards the final interval as the attack progresses
            attackDelay = (linearInterval - linearFinalInterval) * attacksRemaining / linearCount + linearFinalInterval;
            attacksRemaining--;
            fireProjectileLine();

            // After the last wall the end logic runs at once rather than waiting for the continue
            // check.
            if (attacksRemaining <= 0) m_8041_();
        }

        private void fireProjectileLine() {
            // Each wall centres on the target's block. It starts LINEAR_DISTANCE blocks behind the
            // target along direction and spreads ±LINEAR_AMOUNT blocks sideways, which gives 21
            // projectiles by default. The sideways offset swaps the direction's components: going
            // east (1, 0), projectile i sits at z + i; going north (0, -1), at x - i. The first
            // setUp argument, 15 + staggerSign·i, spans 5..25, and its slope flips between walls.
            BlockPos targetPos = target.m_20183_();
            double targetX = targetPos.m_123341_() + 0.5D;
            double targetY = targetPos.m_123342_() + 0.1D;
            double targetZ = targetPos.m_123343_() + 0.5D;

            // The wall drops one block when neither the target's m_20096_ nor its m_20069_ check
            // holds and the block under its block fails m_280555_.
            if (!target.m_20096_() && !target.m_20069_() && !abom.m_9236_().m_8055_(targetPos.m_7495_()).m_280555_()) {
                targetY -= 1.0D;
            }

            double directionX = direction.m_122429_();
            double directionZ = direction.m_122431_();
            int staggerSign = attacksRemaining % 2 == 0 ? 1 : -1;
            int linearAmount = abom.LINEAR_AMOUNT;
            int linearDistance = abom.LINEAR_DISTANCE;

            for (int i = -linearAmount; i <= linearAmount; i++) {
                ProjectileLineEntity projectile = abom.readyLineProjectile();
                setMyfProjectileDamage(projectile, abom.getBossDamage());
                projectile.setUp(15 + staggerSign * i, directionX, 0.0D, directionZ, targetX - linearDistance * directionX + i * directionZ, targetY, targetZ - linearDistance * directionZ + i * directionX);
                abom.m_9236_().m_7967_(projectile);
            }
            abom.m_5496_(SoundEvents.f_11699_, 2.0F, (abom.f_19796_.m_188501_() - abom.f_19796_.m_188501_()) * 0.2F + 1.0F);
        }

        @Override
        public void m_8041_() {
            if (abom.phase == PHASE_3) {
                abom.finishPhase3();
                return;
            }
            abom.setCooldownNextAttack(0);
            abom.rollNextAttack(ATK_LINEAR);
        }
    }

    /**
     * The boss settles at ground level. For each of LASER_REPEATS sweeps, it then flies outside
     * the ring on the target's side, spawns two side beams, charges, and slides straight across
     * the arena while rows of lightning fall. The boss is immune while laserAttackActive is set.
     */
    private static class LaserAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_MOVE_TO_START = 1;
        private static final int PHASE_CHARGE = 2;
        private static final int PHASE_SWEEP = 3;
        private static final int PHASE_DONE = 4;

        private final AbominationEntity abom;
        private LivingEntity target;
        private int attackPhase;
        private int phaseTime;
        private int sweepsRemaining;
        private double ringCenterX;
        private double ringCenterY;
        private double ringCenterZ;
        private Vec3 sweepStart;
        private Vec3 sweepEnd;
        private float lockedSweepYaw;
        private boolean ringDetached;

        private final List<LightningBoltEntity> thunderBolts = new ArrayList<>();

        public LaserAttack(AbominationEntity abom) {
            this.abom = abom;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_LASER && (abom.phase == PHASE_2 || abom.phase == PHASE_3) && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Ends once finishAttack sets PHASE_DONE after the last sweep.
            return abom.nextAttack == ATK_LASER && (abom.phase == PHASE_2 || abom.phase == PHASE_3) && attackPhase != PHASE_DONE && target != null && target.m_6084_();
        }

        @Override
        public void m_8056_() {
            target = abom.m_5448_();
            abom.laserAttackActive = true;
            attackPhase = PHASE_ALIGN;
            phaseTime = abom.LASER_ALIGN_TIME;
            sweepsRemaining = abom.LASER_REPEATS;
            // With a stored bomb arena the ring is already pinned there, so only the ground height
            // is looked up again. The flag is consumed so a later laser picks its own centre.
            if (abom.bombArenaDetachedForLaser) {
                ringCenterX = abom.bombArenaCenterX;
                ringCenterY = findGroundYAt(ringCenterX, abom.bombArenaCenterY, abom.bombArenaCenterZ);
                ringCenterZ = abom.bombArenaCenterZ;
                ringDetached = true;
                abom.bombArenaDetachedForLaser = false;
            }
            else {
                ringCenterX = abom.m_20185_();
                ringCenterY = findGroundY();
                ringCenterZ = abom.m_20189_();
                ringDetached = false;
            }
            thunderBolts.clear();
            abom.m_20256_(Vec3.f_82478_);
            abom.m_5496_(MYFSounds.dameFortunaAttack.get(), abom.m_6121_(), abom.m_6100_());
        }

        @Override
        public void m_8037_() {
            // Dispatches on the sub-phase. Only the charge step counts down here; the other
            // sub-phases advance inside their helpers.
            if (attackPhase == PHASE_ALIGN) {
                alignToGround();
            }
            else if (attackPhase == PHASE_MOVE_TO_START) {
                moveToSweepStart();
            }
            else if (attackPhase == PHASE_CHARGE) {
                holdAtSweepStart();
                phaseTime--;
                if (phaseTime <= 0) {
                    attackPhase = PHASE_SWEEP;
                    phaseTime = abom.LASER_SWEEP_TIME;
                    abom.m_5496_(SoundEvents.f_11739_, 2.0F, 1.0F);
                }
            }
            else if (attackPhase == PHASE_SWEEP) {
                sweepAcrossRing();
            }
        }

        private void alignToGround() {
            // Heads for the centre's ground height and finishes within 0.25 blocks of it or after
            // LASER_ALIGN_TIME steps. Without a stored arena, the centre is re-taken from where
            // the boss actually stopped and the ring is pinned there.
            abom.m_21566_().m_6849_(ringCenterX, ringCenterY, ringCenterZ, 1.5D);

            phaseTime--;
            if (phaseTime <= 0 || Math.abs(abom.m_20186_() - ringCenterY) <= 0.25D) {
                if (!ringDetached) {
                    ringCenterX = abom.m_20185_();
                    ringCenterZ = abom.m_20189_();
                    detachRestrictionRing();
                }
                prepareSweep();
            }
        }

        // The sweep starts outside the ring on the target's side and crosses to the opposite side
        private void prepareSweep() {
            Vec3 outward = new Vec3(target.m_20185_() - ringCenterX, 0.0D, target.m_20189_() - ringCenterZ);
            if (outward.m_82556_() < 0.0001D) outward = new Vec3(abom.m_20185_() - ringCenterX, 0.0D, abom.m_20189_() - ringCenterZ);
            if (outward.m_82556_() < 0.0001D) outward = new Vec3(0.0D, 0.0D, 1.0D);
            outward = outward.m_82541_();

            // With radius 25 and clearance 8, a sweep starts 33 blocks from the centre, 8 outside
            // the ring, and ends 17 blocks from it on the far side, a 50-block path. The two
            // fallbacks give a direction when the target, and then the boss, is exactly over the
            // centre.
            double distanceStart = abom.restrictionBoundaryRadius() + abom.LASER_RING_CLEARANCE;
            double distanceEnd = abom.restrictionBoundaryRadius() - abom.LASER_RING_CLEARANCE;
            sweepStart = new Vec3(ringCenterX + outward.f_82479_ * distanceStart, ringCenterY, ringCenterZ + outward.f_82481_ * distanceStart);
            sweepEnd = new Vec3(ringCenterX - outward.f_82479_ * distanceEnd, ringCenterY, ringCenterZ - outward.f_82481_ * distanceEnd);
            attackPhase = PHASE_MOVE_TO_START;
        }

        private void moveToSweepStart() {
            abom.m_21566_().m_6849_(sweepStart.f_82479_, sweepStart.f_82480_, sweepStart.f_82481_, abom.LASER_MOVE_SPEED);
            // The start counts as reached within the larger of LASER_START_REACH_DISTANCE and the
            // bounding box's m_82309_ value. The yaw facing the centre is locked there for the
            // whole sweep, and the beams are spawned once per sweep.
            double reachDistance = Math.max(abom.LASER_START_REACH_DISTANCE, abom.m_20191_().m_82309_());

            if (abom.m_20275_(sweepStart.f_82479_, sweepStart.f_82480_, sweepStart.f_82481_) <= reachDistance * reachDistance) {
                faceRingCenter();
                lockedSweepYaw = abom.f_20885_;
                spawnSideLasers();
                attackPhase = PHASE_CHARGE;
                phaseTime = abom.LASER_CHARGE_TIME;
                abom.m_20256_(Vec3.f_82478_);
                abom.m_5496_(SoundEvents.f_11736_, 2.0F, 1.0F);
            }
        }

        private void spawnSideLasers() {
            // Both beams last charge + sweep + buffer steps, 90 with defaults, which covers
            // exactly one charge and sweep. They get angle arguments 90 and -90 and opposite
            // sideways offsets of LASER_SIDE_OFFSET.
            int beamDuration = abom.LASER_CHARGE_TIME + abom.LASER_SWEEP_TIME + abom.LASER_BEAM_END_BUFFER;
            float maxHealthDamage = abom.LASER_MAX_HEALTH_DAMAGE;
            float sideOffset = abom.LASER_SIDE_OFFSET;

            FlexibleEnergyBeamEntity left = new FlexibleEnergyBeamEntity(ModEntities.FLEXIBLE_ENERGY_BEAM.get(), abom.m_9236_(), abom, beamDuration, abom.getLaserDamage(), maxHealthDamage, 90.0F, 0.0F);
            left.setRelativePositionOffset(0.0F, -sideOffset, 0.0F);
            FlexibleEnergyBeamEntity right = new FlexibleEnergyBeamEntity(ModEntities.FLEXIBLE_ENERGY_BEAM.get(), abom.m_9236_(), abom, beamDuration, abom.getLaserDamage(), maxHealthDamage, -90.0F, 0.0F);
            right.setRelativePositionOffset(0.0F, sideOffset, 0.0F);

            abom.m_9236_().m_7967_(left);
            abom.m_9236_().m_7967_(right);
        }

        private void holdAtSweepStart() {
            faceRingCenter();
            abom.m_21566_().m_6849_(sweepStart.f_82479_, sweepStart.f_82480_, sweepStart.f_82481_, 1.0D);
            abom.m_20256_(Vec3.f_82478_);
        }

        private void sweepAcrossRing() {
            // phaseTime is decremented before progress = 1 - phaseTime/sweepTime is computed. With
            // 80 steps the first position is 1/80 of the way along, and at phaseTime 0 the boss is
            // at sweepEnd. Position is set directly each step rather than through the move
            // control. With 4 thunder rounds the interval is 20, so rows fall at phaseTime 60, 40
            // and 20; 0 is excluded.
            phaseTime--;
            int sweepTime = abom.LASER_SWEEP_TIME;
            double progress = 1.0D - (double) phaseTime / sweepTime;
            Vec3 destination = sweepStart.m_82490_(1.0D - progress).m_82549_(sweepEnd.m_82490_(progress));

            setFacing(lockedSweepYaw);
            abom.m_6034_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
            abom.m_20256_(Vec3.f_82478_);

            int thunderInterval = Math.max(1, sweepTime / abom.LASER_THUNDER_ROUNDS);
            if (phaseTime > 0 && phaseTime % thunderInterval == 0) spawnThunderRow();

            // After the last sweep finishAttack runs. Otherwise a new sweep is laid out from the
            // target's current bearing, and the boss flies to its start again.
            if (phaseTime <= 0) {
                sweepsRemaining--;
                if (sweepsRemaining > 0) {
                    prepareSweep();
                }
                else {
                    finishAttack();
                }
            }
        }

        private void faceRingCenter() {
            Vec3 toCenter = new Vec3(ringCenterX - abom.m_20185_(), 0.0D, ringCenterZ - abom.m_20189_());
            if (toCenter.m_82556_() <= 0.0001D) return;
            // 57.2957763671875 converts radians to degrees, and subtracting 90 gives the same yaw
            // form the dagger throw uses.
            float yaw = (float) (Math.atan2(toCenter.f_82481_, toCenter.f_82479_) * 57.2957763671875D) - 90.0F;
            setFacing(yaw);
        }

        private void spawnThunderRow() {
            // Each row lies across the sweep direction through the boss, with bolts spread over
            // the ring's diameter. With 4 rounds and radius 25 the spacing is 50/3 ≈ 16.7, so the
            // offsets are -25, -8.3, 8.3 and 25, each jittered by up to LASER_THUNDER_JITTER on X
            // and Z. Bolts stand at the ring's ground height and are listed in thunderBolts for
            // removal.
            Vec3 sweepDirection = sweepEnd.m_82546_(sweepStart).m_82541_();
            Vec3 lateral = new Vec3(-sweepDirection.f_82481_, 0.0D, sweepDirection.f_82479_);
            int thunderRounds = abom.LASER_THUNDER_ROUNDS;
            double spacing = abom.restrictionBoundaryRadius() * 2.0D / (thunderRounds - 1);
            double centerOffset = (thunderRounds - 1) * 0.5D;

            for (int i = 0; i < thunderRounds; i++) {
                double distance = (i - centerOffset) * spacing;
                double x = abom.m_20185_() + lateral.f_82479_ * distance + randomJitter();
                double z = abom.m_20189_() + lateral.f_82481_ * distance + randomJitter();

                AbominationLightningBoltEntity bolt = new AbominationLightningBoltEntity(abom.m_9236_(), x, ringCenterY, z, 0.0F, abom.LASER_THUNDER_WARMUP, abom, LASER_ATTACK_THUNDER_MAX_LIFETIME, abom.getBossDamage());
                thunderBolts.add(bolt);
                abom.m_9236_().m_7967_(bolt);
            }
        }

        private double randomJitter() {
            return (abom.f_19796_.m_188500_() * 2.0D - 1.0D) * abom.LASER_THUNDER_JITTER;
        }

        private void setFacing(float yaw) {
            // Writes one yaw to all three rotation fields and zeroes pitch, so body, head and
            // entity agree while position is forced.
            abom.m_146922_(yaw);
            abom.f_20885_ = yaw;
            abom.f_20883_ = yaw;
            abom.m_146926_(0.0F);
        }

        private double findGroundY() {
            return findGroundYAt(abom.m_20185_(), abom.m_20186_(), abom.m_20189_());
        }

        private double findGroundYAt(double x, double y, double z) {
            // The same downward scan as the outer findGroundY, but from any given point, with the
            // given y as the fallback.
            BlockPos position = BlockPos.m_274561_(x, y, z);
            while (position.m_123342_() > abom.m_9236_().m_141937_()) {
                if (abom.m_9236_().m_8055_(position.m_7495_()).m_280555_()) return position.m_123342_();
                position = position.m_7495_();
            }
            return y;
        }

        private void detachRestrictionRing() {
            // The same pin as in BombAttack, centred on the laser's ring centre at ground height.
            RotatingSoulShieldEntity.setRestrictionRingCenter(abom, new Vec3(ringCenterX, ringCenterY, ringCenterZ));
            AABB searchArea = new AABB(ringCenterX, ringCenterY, ringCenterZ, ringCenterX, ringCenterY, ringCenterZ).m_82400_(abom.restrictionBoundaryRadius() + 8.0D);
            for (RotatingSoulShieldEntity shield : abom.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea, shield -> shield.getCaster() == abom)) {
                shield.switchToAroundPosition(ringCenterX, ringCenterY, ringCenterZ);
            }
            ringDetached = true;
        }

        private void restoreRestrictionRing() {
            // Returns the shields to orbiting the boss, and does nothing when this attack never
            // detached them.
            if (!ringDetached) return;
            RotatingSoulShieldEntity.setRestrictionRingCenter(abom, null);
            AABB searchArea = new AABB(ringCenterX, ringCenterY, ringCenterZ, ringCenterX, ringCenterY, ringCenterZ).m_82400_(abom.restrictionBoundaryRadius() + 8.0D);
            for (RotatingSoulShieldEntity shield : abom.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea, shield -> shield.getCaster() == abom)) {
                shield.switchToAroundCaster();
            }
            ringDetached = false;
        }

        private void finishAttack() {
            // Clears immunity and removes every bolt spawned during the sweeps. The stop logic
            // repeats these steps, which then find an empty list and a ring already restored.
            attackPhase = PHASE_DONE;
            abom.laserAttackActive = false;
            discardThunderBolts();
            restoreRestrictionRing();
            abom.m_20256_(Vec3.f_82478_);
        }

        private void discardThunderBolts() {
            for (LightningBoltEntity bolt : thunderBolts) {
                if (!bolt.m_213877_()) bolt.m_146870_();
            }
            thunderBolts.clear();
        }

        @Override
        public void m_8041_() {
            discardThunderBolts();
            restoreRestrictionRing();
            abom.m_20256_(Vec3.f_82478_);
            abom.laserAttackActive = false;
            if (abom.phase == PHASE_3 && (target == null || !target.m_6084_())) {
                abom.finishPhase3();
                return;
            }
            abom.setCooldownNextAttack(abom.phase == PHASE_3 ? 0 : abom.LASER_COOLDOWN);
            abom.rollNextAttack(ATK_LASER);
        }
    }

    /**
     * DASH_COUNT charges at the target. Each is a windup, DASH_TIME steps at fixed velocity
     * hurting whatever the boss touches, and a slowdown.
     */
    private static class DashAttack extends Goal {
        private final AbominationEntity abom;
        private LivingEntity target;
        private Vec3 dashDirection;
        private int dashesRemaining;
        private int timer;
        private int attackPhase;

        private static final int PHASE_WINDUP = 0;
        private static final int PHASE_DASH = 1;
        private static final int PHASE_RECOVER = 2;
        private static final int PHASE_DONE = 3;

        public DashAttack(AbominationEntity abom) {
            this.abom = abom;
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            return abom.nextAttack == ATK_DASH && abom.isAttackPhase() && abom.attackCooldown <= 0 && abom.m_5448_() != null && abom.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return abom.nextAttack == ATK_DASH && target != null && target.m_6084_() && attackPhase != PHASE_DONE && abom.isAttackPhase();
        }

        @Override
        public void m_8056_() {
            target = abom.m_5448_();
            dashesRemaining = abom.DASH_COUNT;
            dashDirection = Vec3.f_82478_;
            beginWindup();
            abom.m_5496_(MYFSounds.rosalyneSwingPrepare.get(), abom.m_6121_(), abom.m_6100_());
        }

        private void beginWindup() {
            // Windup and recovery are doubled in phase 2, so 5 becomes 10 with defaults.
            attackPhase = PHASE_WINDUP;
            timer = abom.DASH_WINDUP;
            if (abom.phase == PHASE_2) timer = abom.DASH_WINDUP * 2;
            abom.m_20256_(Vec3.f_82478_);
        }

        @Override
        public void m_8037_() {
            if (target == null) {
                attackPhase = PHASE_DONE;
                return;
            }

            timer--;
            abom.m_21563_().m_24960_(target, 30.0F, 30.0F);

            if (attackPhase == PHASE_WINDUP) {
                abom.m_21566_().m_6849_(abom.m_20185_(), abom.m_20186_(), abom.m_20189_(), 1.0D);
                if (timer <= 0) beginDash();
            }
            else if (attackPhase == PHASE_DASH) {
                abom.m_20256_(dashDirection.m_82490_(abom.DASH_SPEED));
                hurtDashContacts();

                if (timer % 2 == 0) leaveDashTrail();
                if (timer <= 0) beginRecover();
            }
            else if (attackPhase == PHASE_RECOVER) {
                abom.m_20256_(abom.m_20184_().m_82490_(0.6D));
                if (timer <= 0) {
                    if (dashesRemaining > 0) beginWindup();
                    else attackPhase = PHASE_DONE;
                }
            }
        }

        private void beginDash() {
            // Aims from 0.75 above the boss's feet to the target's mid-height, so dashes follow
            // the target up and down, with the look vector as fallback when the two points
            // coincide. dashesRemaining drops here, so the fifth dash's recovery sees 0 and ends
            // the goal.
            Vec3 from = new Vec3(abom.m_20185_(), abom.m_20186_() + 0.75D, abom.m_20189_());
            Vec3 to = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_());
            dashDirection = to.m_82546_(from).m_82541_();
            if (dashDirection.m_82556_() < 0.0001D) dashDirection = abom.m_20154_().m_82541_();

            dashesRemaining--;
            attackPhase = PHASE_DASH;
            timer = abom.DASH_TIME;
            leaveDashTrail();
            abom.m_5496_(MYFSounds.rosalyneSwing.get(), 1.0F, 1.0F);
        }

        private void beginRecover() {
            attackPhase = PHASE_RECOVER;
            timer = abom.DASH_RECOVER;
            if (abom.phase == PHASE_2) timer = abom.DASH_RECOVER * 2;
            abom.m_20256_(Vec3.f_82478_);
        }

        private void hurtDashContacts() {
            // Contacts are living entities in the hitbox inflated by 0.4, excluding any
            // AbominationEntity. m_7327_ is called for each one on every dash step it overlaps.
            for (LivingEntity entity : abom.m_9236_().m_6443_(LivingEntity.class, abom.m_20191_().m_82400_(0.4D), other -> other != abom && other.m_6084_() && !(other instanceof AbominationEntity))) {
                abom.m_7327_(entity);
            }
        }

        private void leaveDashTrail() {
            // A trail projectile is set up at the boss along the dash direction. In phase 2 on
            // difficulty 1 or higher, two more go out along both horizontal perpendiculars. A
            // vertical dash has no horizontal perpendicular, so +X is used.
            ProjectileLineEntity ghost = abom.readyLineProjectile();
            setMyfProjectileDamage(ghost, abom.getBossDamage());
            ghost.setUp(1, dashDirection.f_82479_, dashDirection.f_82480_, dashDirection.f_82481_, abom.m_20185_(), abom.m_20186_() + 0.75D, abom.m_20189_());
            abom.m_9236_().m_7967_(ghost);

            if (abom.phase == PHASE_2 && abom.getBossDifficulty() >= 1) {
                Vec3 perpendicular = new Vec3(-dashDirection.f_82481_, 0.0D, dashDirection.f_82479_).m_82541_();
                if (perpendicular.m_82556_() < 0.0001D) perpendicular = new Vec3(1.0D, 0.0D, 0.0D);

                ProjectileLineEntity left = abom.readyLineProjectile();
                setMyfProjectileDamage(left, abom.getBossDamage());
                left.setUp(1, perpendicular.f_82479_, perpendicular.f_82480_, perpendicular.f_82481_, abom.m_20185_(), abom.m_20186_() + 0.75D, abom.m_20189_());
                abom.m_9236_().m_7967_(left);

                ProjectileLineEntity right = abom.readyLineProjectile();
                setMyfProjectileDamage(right, abom.getBossDamage());
                right.setUp(1, -perpendicular.f_82479_, -perpendicular.f_82480_, -perpendicular.f_82481_, abom.m_20185_(), abom.m_20186_() + 0.75D, abom.m_20189_());
                abom.m_9236_().m_7967_(right);
            }
        }

        @Override
        public void m_8041_() {
            abom.m_20256_(Vec3.f_82478_);
            abom.setCooldownNextAttack(abom.DASH_COOLDOWN);
            abom.rollNextAttack(ATK_DASH);
        }
    }
}

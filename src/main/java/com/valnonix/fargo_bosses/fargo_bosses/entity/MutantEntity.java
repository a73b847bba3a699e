/*
 * Runs a four-stage boss fight as a mob whose goal list holds one inner Goal class per attack.
 * Each attack goal may start only when phase and the matching next-attack field select it, and its
 * stop method picks what comes next, so those fields form the attack schedule. Health drives the
 * stage changes: m_21153_, m_6667_ and m_8024_ clamp health at fixed fractions and start a timed
 * transition, after which the boss lines itself up with the ground and the next phase begins at
 * full health. Tuning values are instance fields that applyDifficultySettings reloads from Config
 * whenever the resolved difficulty changes, and the phase, timers, attack history and ring state
 * go to and from NBT so a reload resumes the same stage. Several attacks pin the shared
 * soul-shield restriction ring to a fixed centre and must restore it when they stop.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Cm_Falling_Block_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ThrownWasteDrumEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;
import com.valnonix.fargo_bosses.fargo_bosses.Config;
import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.client.sound.MutantMusic;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModSounds;
import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData;

import lykrast.meetyourfight.entity.BossEntity;
import lykrast.meetyourfight.entity.ai.MoveFrontOfTarget;
import lykrast.meetyourfight.entity.ai.VexMoveRandomGoal;
import lykrast.meetyourfight.entity.movement.VexMovementController;
import lykrast.meetyourfight.registry.MYFSounds;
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
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.ForgeEventFactory;

/**
 * PowerableMob's state is the synced POWERED entry, which updatePoweredState recomputes from phase
 * and waitingForFinalHit on every m_8024_ call, so setting it elsewhere only lasts until the next
 * call.
 */
public class MutantEntity extends BossEntity implements PowerableMob {
	/**
	 * Synced so getMusic can pick a track on either side; holds 1 to 4, defaults to 1 in m_8097_,
	 * is set to 2 or 3 by activatePendingPhase and to 4 when phase 4 starts, and is recomputed
	 * from phase on load.
	 */
	private static final EntityDataAccessor<Integer> MUSIC_PHASE = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Resolved difficulty 0 to 2; configInt and configFloat read it, so applyDifficultySettings
	 * must only run after this entry has been updated.
	 */
	private static final EntityDataAccessor<Integer> BOSS_DIFFICULTY = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * True during each of the three transitions and during phase 4 until the final attack
	 * finishes, the same stages in which m_6469_ refuses ordinary damage.
	 */
	private static final EntityDataAccessor<Boolean> POWERED = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * The values are ordered, and refreshGlobalBossDifficulty relies on that with phase >=
	 * PHASE_3_TRANSITION to pick out the last stages, so new values must keep this order.
	 */
	public static final int PHASE_1 = 0;
	public static final int PHASE_1_TRANSITION = 1;
	public static final int PHASE_2 = 2;
	public static final int PHASE_2_TRANSITION = 3;
	public static final int PHASE_3 = 4;
	public static final int PHASE_3_TRANSITION = 5;
	public static final int PHASE_4 = 6;
	public static final int DEATH_PHASE = 7;
	/**
	 * Compared with f_19797_: below 20, beginTransition refuses to start and m_21153_ only keeps
	 * health at or above 1, and m_8024_ skips its threshold checks, so no phase change can happen
	 * on the first 20 counts.
	 */
	private static final int PHASE_TRANSITION_MIN_AGE = 20;
	/**
	 * Phase-1 order is fixed by the stop methods: shooting sets dash, dash sets howitzer, howitzer
	 * sets shooting again, whether or not the attack finished.
	 */
	private static final int ATTACK_NORMAL_SHOOTING = 0;
	private static final int ATTACK_NORMAL_DASH = 1;
	private static final int ATTACK_NORMAL_HOWITZER = 2;
	/**
	 * Phase-2 ids double as loop indices in selectNextAttack, so they must run from 0 to
	 * PHASE_TWO_ATTACK_COUNT - 1 with no gaps.
	 */
	private static final int ATTACK_PHASE_TWO_MAGNETIC = 0;
	private static final int ATTACK_PHASE_TWO_WATER = 1;
	private static final int ATTACK_PHASE_TWO_PEPPERMINT = 2;
	private static final int ATTACK_PHASE_TWO_DINOSAUR = 3;
	private static final int ATTACK_PHASE_TWO_ARROW = 4;
	/**
	 * Must stay above ATTACK_HISTORY_SIZE; with 5 attacks and a history of 3, two attacks remain
	 * eligible after every pick.
	 */
	private static final int PHASE_TWO_ATTACK_COUNT = 5;
	/**
	 * Phase-3 ids run 0 to 9 and are drawn by selectNextAttack with the same history rule as phase
	 * 2, leaving seven candidates once the history is full.
	 */
	private static final int ATTACK_PHASE_THREE_WATER_SPEAR_CENTER = 0;
	private static final int ATTACK_PHASE_THREE_WATER_SPEAR_PARALLEL = 1;
	private static final int ATTACK_PHASE_THREE_LASER_SPREAD = 2;
	private static final int ATTACK_PHASE_THREE_LASER_MISSILE = 3;
	private static final int ATTACK_PHASE_THREE_HALBERD = 4;
	private static final int ATTACK_PHASE_THREE_VOID_RUNE = 5;
	private static final int ATTACK_PHASE_THREE_ABYSSAL = 6;
	private static final int ATTACK_PHASE_THREE_FLARE = 7;
	private static final int ATTACK_PHASE_THREE_IGNIS = 8;
	private static final int ATTACK_PHASE_THREE_SANDSTORM = 9;
	/**
	 * With ten phase-3 attacks and three in history, each pick chooses among seven.
	 */
	private static final int PHASE_THREE_ATTACK_COUNT = 10;
	/**
	 * Phase-4 order is fixed, not random: phantom arrows set super water spear, that sets laser
	 * spread, laser spread sets final spark, and final spark ends in the final-hit wait.
	 */
	private static final int ATTACK_PHASE_FOUR_PHANTOM_ARROW = 0;
	private static final int ATTACK_PHASE_FOUR_SUPER_WATER_SPEAR = 1;
	private static final int ATTACK_PHASE_FOUR_LASER_SPREAD = 2;
	private static final int ATTACK_PHASE_FOUR_FINAL_SPARK = 3;
	/**
	 * Number of most recently finished attacks that selectNextAttack excludes from the next pick;
	 * the oldest entry is dropped once a fourth is added.
	 */
	private static final int ATTACK_HISTORY_SIZE = 3;

    /**
     * HP and the FLARE_BOMB_JET_* fields are public; all other tuning values are private to this class.
     */
	public int HP = 750;
	/**
	 * Base for most damage values below; the derived fields copy it once at construction (66) and
	 * again at the end of applyDifficultySettings, so changing this field alone does not change
	 * them.
	 */
	private int NORMAL_ATTACK_DAMAGE = 66;
	/**
	 * Damage handed to every restriction-ring shield, both when the ring is created and on each
	 * repairRestrictionRing call from m_8024_.
	 */
	private int RESTRICTION_BOUNDARY_DAMAGE = 99;
	//Shared laser damage baseline.
	private float GREAT_LASER_DAMAGE = 2.0F * NORMAL_ATTACK_DAMAGE;
	/**
	 * Starting value of phaseTimer in beginTransition; m_8024_ decrements it before testing, so
	 * with 40 finishTransition runs on the 40th call.
	 */
	private int TRANSITION_TIME = 40;
	//Restriction-boundary shield parameters.
	private int RESTRICTION_BOUNDARY_SHIELDS = 24;
    // ===== Boss config =====
    /**
     * Shields are searched for up to 8 blocks past this radius.
     */
    // Boundary
    // Arena restriction radius, in blocks.
	private int RESTRICTION_BOUNDARY_RADIUS = 25;
	/**
	 * Ticks per full orbit; both ring callers turn it into 2π / 160 ≈ 0.0393 radians per step, so
	 * a smaller value spins the ring faster.
	 */
	private int RESTRICTION_BOUNDARY_ORBIT_TICKS = 20 * 8;

	//Phase 2 attack parameters.
	//Magnetic Attack: duration in ticks (10 seconds).
	private int MAGNETIC_ATTACK_DURATION = 20 * 10;
	/**
	 * Magnetic stages: align, land, then this many ticks of standing still before the pull and
	 * weapon spawns start; the 200-tick duration only counts down after this wait.
	 */
	private int MAGNETIC_ATTACK_PREPARE_TIME = 30;
	/**
	 * Copied from the 66 default at construction and re-copied in applyDifficultySettings; it has
	 * no config key of its own.
	 */
	private int MAGNETIC_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
	/**
	 * Vertical offset above the landing point at which weapons spawn; the same value is passed to
	 * configureFlight.
	 */
	private int MAGNETIC_WEAPON_HEIGHT = 1;
	/**
	 * With one spawn every 10 ticks, 2 weapons per spawn and 200 counted ticks, about 40 weapons
	 * appear in one attack.
	 */
	private int MAGNETIC_WEAPON_SPAWN_INTERVAL = 10;
	private int MAGNETIC_WEAPONS_PER_SPAWN = 2;
	/**
	 * Added to the ring radius with a floor of 1, so weapons appear outside the ring: 25 + 2 = 27
	 * blocks out by default.
	 */
	private float MAGNETIC_WEAPON_SPAWN_OFFSET = 2.0F;
	private float MAGNETIC_WEAPON_SPEED = 0.65F;
	/**
	 * Pull grows with horizontal distance until MAGNETIC_PLAYER_MAX_PULL: 0.03 at 10 blocks, 0.075
	 * at 25 blocks; reaching the 0.12 cap would take 40 blocks, past the default 25-block search.
	 */
	private float MAGNETIC_PLAYER_PULL_PER_BLOCK = 0.003F;
	private float MAGNETIC_PLAYER_MAX_PULL = 0.12F;
	/**
	 * The weapon item is drawn uniformly from this list for each weapon spawned.
	 */
	private static final List<Item> MAGNETIC_WEAPON_ITEMS = List.of(Items.f_42383_, Items.f_42386_, Items.f_42430_, Items.f_42433_, Items.f_42388_, Items.f_42391_, Items.f_42393_, Items.f_42396_);
	//Water Attack: four dashes with recovery time between them.
	private int WATER_ATTACK_PREPARE_TIME = 30;
	/**
	 * Dash count is floored at 0; speed times duration bounds each dash to 2.5 × 10 = 25 blocks,
	 * and the 30-tick preparation counts only after the boss has landed.
	 */
	private int WATER_DASH_COUNT = 4;
	private int WATER_DASH_DURATION = 10;
	private int WATER_DASH_RECOVER_TIME = 10;
	private float WATER_DASH_SPEED = 2.5F;
	/**
	 * Extra range added around both bodies in the swept contact test of hurtDashContacts.
	 */
	private float WATER_DASH_CONTACT_RANGE = 1.0F;
	//Side waves: 60 degree cones, 0.5 blocks in front.
	private int WATER_WAVE_INTERVAL = 2;
	/**
	 * A pair of waves spawns on the first dash tick and then every 2 ticks, so a 10-tick dash
	 * leaves five pairs, each living 10 ticks by default.
	 */
	private int WATER_WAVE_LIFESPAN = 10;
	private float WATER_WAVE_SCALE = 1.0F;
	private float WATER_WAVE_SIDE_ANGLE = 60.0F;
	private float WATER_WAVE_SIDE_OFFSET = 0.5F;
	/**
	 * Speed passed to moveToAttackPosition when flying back to the landing point after the last
	 * dash, floored at 0.1.
	 */
	private float WATER_RETURN_SPEED = 1.5F;
	/**
	 * 20 × 15 = 300 ticks, fifteen seconds.
	 */
    // 攻击与状态切换规则。
	private int PEPPERMINT_ATTACK_DURATION = 20 * 15;
	/**
	 * Preparation counts down before the rings appear; the attack's own countdown only starts
	 * after it.
	 */
	private int PEPPERMINT_ATTACK_PREPARE_TIME = 30;
	/**
	 * Small ring: 3 peppermints 120 degrees apart on a 2-block radius; large ring: 9 peppermints
	 * 40 degrees apart on 13 blocks. Both spawn once, when preparation ends.
	 */
	private int PEPPERMINT_SMALL_RING_COUNT = 3;
	private float PEPPERMINT_SMALL_RING_RADIUS = 2.0F;
	private int PEPPERMINT_LARGE_RING_COUNT = 9;
	private float PEPPERMINT_LARGE_RING_RADIUS = 13.0F;
	//Degrees per tick.
	private float PEPPERMINT_SPIN_SPEED = 14.0F / 2.0F;
	/**
	 * Rounds of straight lanes fired across the pinned arena; the attack lasts the larger of
	 * PEPPERMINT_ATTACK_DURATION and rounds × interval, 300 ticks either way by default.
	 */
	private int PEPPERMINT_STRAIGHT_ROUNDS = 10;
	private int PEPPERMINT_STRAIGHT_INTERVAL = 30;
	private int PEPPERMINT_STRAIGHT_COUNT = 3;
	private float PEPPERMINT_STRAIGHT_SPACING = 3.0F;
	/**
	 * Upper bound of a random sideways shift of all lanes, further limited to a quarter of the
	 * arena radius in fireParallelPeppermints.
	 */
	private float PEPPERMINT_STRAIGHT_START_SHIFT = 1.0F;
    /**
     * Like MAGNETIC_ATTACK_DAMAGE, this copies NORMAL_ATTACK_DAMAGE once at construction, widened
     * to float (66.0f). It is reassigned after the config loads.
     */
	// PEPPERMINT_DAMAGE defaults to the normal attack damage.
	private float PEPPERMINT_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float PEPPERMINT_HIT_RANGE = 0.5F;
	/**
	 * Also used as the move speed toward the preparation point before the rings appear.
	 */
	private float PEPPERMINT_FOLLOW_SPEED = 1.0F;
	//Dinosaur Attack: three spear throws.
	private int DINOSAUR_ATTACK_PREPARE_TIME = 40;
	/**
	 * At least one throw is always made; the 40-tick wait before the first throw also needs the
	 * boss to have reached the target's height.
	 */
	private int DINOSAUR_THROW_COUNT = 3;
	/**
	 * 120 degrees by default; chooseTossAngle clamps it to 0 to 179, so each toss point lies about
	 * 120 to 180 degrees round the centre from the previous one.
	 */
	private float DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE = 40.0F * 3.0F;
	/**
	 * Toss points lie 12 blocks from the pinned centre horizontally and 6 blocks above the
	 * target's height at the moment the toss begins.
	 */
	private float DINOSAUR_TOSS_HEIGHT = 6.0F;
	private float DINOSAUR_TOSS_DISTANCE = 12.0F;
	private float DINOSAUR_TOSS_MOVE_SPEED = 1.0F;
	/**
	 * Arrival distance at a toss point, after which the boss is put exactly on it; also the
	 * arrival tolerance for the final return.
	 */
	private float DINOSAUR_TOSS_POSITION_TOLERANCE = 2.0F;
	private float DINOSAUR_SPEAR_SPEED = 2.5F;
	private int DINOSAUR_SPEAR_WINDUP_TIME = 20;
	/**
	 * A spear still present after 100 ticks is removed so the next toss can start.
	 */
	private int DINOSAUR_SPEAR_MAX_FLIGHT_TIME = 20 * 5;
	private float DINOSAUR_RETURN_SPEED = 3.0F;
	//Arrow Attack: the Mutant fires from one of four positions around the arena.
	private int ARROW_ATTACK_POSITIONS = 4;
	/**
	 * Spots are picked on a circle of this radius around the target; consecutive spots try to be
	 * at least 2 × sin 60° × 12 ≈ 20.8 blocks apart. Defaults give 4 spots × 3 volleys × 3 arrows
	 * = 36 arrows.
	 */
	private int ARROW_ATTACK_DISTANCE = 12;
	private int ARROW_ATTACK_Y_OFFSET = 1;
	private int ARROW_ATTACK_VOLLEYS_PER_POSITION = 3;
	private int ARROW_ATTACK_ARROWS_PER_VOLLEY = 3;
	private int ARROW_ATTACK_PREPARE_TIME = 30;
	private int ARROW_ATTACK_VOLLEY_INTERVAL = 5;
	/**
	 * Angle between neighbouring arrows in one volley; with three arrows they fly at -30, 0 and
	 * +30 degrees round the aim line.
	 */
	private int ARROW_ATTACK_SPREAD_DEGREES = 30;
	private float ARROW_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float ARROW_ATTACK_SPEED = 3.0F;
	private float ARROW_ATTACK_INACCURACY = 0.0F;
	/**
	 * Rest after arrows and drums finish; difficulty 2 adds ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME,
	 * 20 + 30 = 50 ticks by default.
	 */
	private int ARROW_ATTACK_RECOVERY_TIME = 20;
	private int ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME = 30;
	/**
	 * Drums run alongside the arrows once the first preparation ends: 3 rounds 80 ticks apart,
	 * each with 4 drums thrown 90 degrees apart.
	 */
	private int ARROW_ATTACK_DRUM_ROUNDS = 3;
	private int ARROW_ATTACK_DRUM_INTERVAL = 20 * 4;
	private int ARROW_ATTACK_DRUM_COUNT = 4;
	private float ARROW_ATTACK_DRUM_THROW_SPEED = 1.5F;
	private float ARROW_ATTACK_DRUM_THROW_HEIGHT = 0.8F;
	/**
	 * Centred spear waves: 8 waves of 8 spears, 30 ticks apart, each spear starting 15 blocks from
	 * the target and heading back toward it.
	 */
	private int WATER_SPEAR_CENTER_WAVES = 8;
    // Water spear attacks.
	private int WATER_SPEAR_CENTER_SPEARS_PER_WAVE = 8;
	private int WATER_SPEAR_CENTER_INTERVAL = 30;
	private int WATER_SPEAR_CENTER_RANGE = 15;
	private float WATER_SPEAR_CENTER_DAMAGE = NORMAL_ATTACK_DAMAGE;
	/**
	 * Passed unchanged to each Water_Spear_Entity, both here and in the phase-4 centred waves.
	 */
	private float WATER_SPEAR_CENTER_ACCELERATION = 1.0F;

	//Phase 3 Water Spear Parallel: 12 waves of 13 spears, fired every 20 ticks.
	private int WATER_SPEAR_PARALLEL_WAVES = 12;
	/**
	 * With 13 spears 3 blocks apart, a parallel wave is 36 blocks wide, its middle spear passing
	 * through the recorded target position.
	 */
	private int WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE = 13;
	private int WATER_SPEAR_PARALLEL_INTERVAL = 20;
	private int WATER_SPEAR_PARALLEL_RANGE = 15;
	private float WATER_SPEAR_PARALLEL_SPACING = 3.0F;
	/**
	 * Each new wave heading differs from the last one by at least this, measured the short way
	 * round the circle.
	 */
	private float WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES = 60.0F;
	private float WATER_SPEAR_PARALLEL_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float WATER_SPEAR_PARALLEL_ACCELERATION = 1.0F;
	/**
	 * Warning lines redraw on every 2nd tick of the 20-tick wait, 30 particles per line over 30
	 * blocks, spaced 30 / 29 ≈ 1.03 blocks.
	 */
	private int WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL = 2;
	private int WATER_SPEAR_PARALLEL_PREDICTION_POINTS = 30;
	private int WATER_SPEAR_PARALLEL_PREDICTION_LENGTH = 30;
	//Phase 3 Laser Spread: 50 bursts, four arms per burst.
	private int LASER_SPREAD_BURSTS = 50;
	private int LASER_SPREAD_ARMS = 4;
	/**
	 * With one burst every 2 ticks, 50 bursts take about 100 ticks after preparation and release
	 * 200 beams.
	 */
	private int LASER_SPREAD_INTERVAL = 2;
	private float LASER_SPREAD_ORIGIN_HEIGHT = 0.5F;
	/**
	 * Starting speed given to each spread beam through setInitialSpeed.
	 */
	private float LASER_SPREAD_INITIAL_SPEED = 0.01F;
	private float LASER_SPREAD_DAMAGE = NORMAL_ATTACK_DAMAGE;

	//Phase 3 Laser Missile: missiles launched 45 degrees to the side of the target.
	private int LASER_MISSILE_MISSILE_BURSTS = 8;
	private int LASER_MISSILE_MISSILE_INTERVAL = 5;
	/**
	 * After the last of 8 missiles (5 ticks apart) the goal keeps running 60 more ticks before it
	 * may end.
	 */
	private int LASER_MISSILE_REST_TIME = 60;
	private float LASER_MISSILE_MISSILE_SIDE_ANGLE = 45.0F;
	/**
	 * Multiplies the side angle, so 1 turns missiles 45 degrees one way and -1 would turn them the
	 * other way.
	 */
	private int LASER_MISSILE_MISSILE_SIDE = 1;
	/**
	 * Each missile gets a uniform random extra of up to ±3 degrees on top of the side angle.
	 */
	private float LASER_MISSILE_ANGLE_RANDOMNESS = 3.0F;
	private float LASER_MISSILE_ORIGIN_HEIGHT = 1.5F;
	private float LASER_MISSILE_MISSILE_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float LASER_MISSILE_MISSILE_SPEED = 1.0F;
	private int LASER_MISSILE_MISSILE_LAUNCH_TIME = 10;

	/**
	 * Each round is a 20-tick mark, a flight above the mark, a dive and, except after the last
	 * round, a 20-tick rest.
	 */
	private int HALBERD_ATTACK_ROUNDS = 3;
	private int HALBERD_MARK_TIME = 20;
	private int HALBERD_REST_TIME = 20;
	private float HALBERD_MARK_RADIUS = 3.0F;
	private int HALBERD_MARK_PARTICLE_COUNT = 8;
	private float HALBERD_MOVE_SPEED = 3.0F;
	/**
	 * The dive starts this far above the mark; HALBERD_SMASH_SPEED is the downward component
	 * passed to m_20334_ on each dive tick.
	 */
	private float HALBERD_SMASH_HEIGHT = 10.0F;
	private float HALBERD_SMASH_SPEED = 6.0F;
	/**
	 * Twice the base damage, 132 by default, dealt once per landing to everything in the cube
	 * around the mark.
	 */
	private float HALBERD_SMASH_DAMAGE = NORMAL_ATTACK_DAMAGE * 2.0F;
	private float HALBERD_SMASH_HITBOX_RADIUS = 4.0F;
	//Eight arms of 18 projectiles each.
	private int HALBERD_SPIRAL_ARMS = 8;
	private int HALBERD_SPIRAL_PER_ARM = 3 * 6;
	/**
	 * Radius constant of the spiral formula in spawnHalberdSpiral; every halberd distance scales
	 * linearly with it.
	 */
	private float HALBERD_SPIRAL_RADIUS = 108.0F;
	private int HALBERD_SPIRAL_WARMUP = 0;
	private float HALBERD_SPIRAL_DAMAGE = NORMAL_ATTACK_DAMAGE;
	/**
	 * Marks stay inside the ring by this margin: they fall within 25 - 4 = 21 blocks of the pinned
	 * centre.
	 */
	private float HALBERD_ARENA_EDGE_PADDING = 4.0F;
	/**
	 * Minimum angle round the centre between two consecutive marks, 120 degrees by default.
	 */
	private float HALBERD_MIN_MARK_ANGLE_DIFFERENCE = 60.0F * 2.0F;

	/**
	 * Barrage timing: after 40 ticks of preparation, 60 rune lines fired 2 ticks apart, about 120
	 * ticks in total.
	 */
	private int VOID_RUNE_ATTACK_PREPARE_TIME = 40;
	private int VOID_RUNE_ATTACK_ROUNDS = 60;
	private int VOID_RUNE_ATTACK_INTERVAL = 2;
	/**
	 * Copied from the radius, so 25 runes per line, at distances 2 to 26 blocks from the landing
	 * point.
	 */
	private int VOID_RUNE_LINE_LENGTH = RESTRICTION_BOUNDARY_RADIUS;
	/**
	 * The line angle cycles with game time modulo 23; lines fired 2 ticks apart differ by 2/23 of
	 * a turn, about 31.3 degrees.
	 */
	private int VOID_RUNE_ROTATION_PERIOD = 23;
	private int VOID_RUNE_WARMUP = 0;
	private float VOID_RUNE_DAMAGE = NORMAL_ATTACK_DAMAGE;
    // Abyss mine attack tuning.
	private int ABYSSAL_MINE_COUNT = 40;
	/**
	 * Mines are scattered over a disc of radius 25 - 2 = 23 blocks around the landing point.
	 */
	private float ABYSSAL_MINE_ARENA_PADDING = 2.0F;
	private int ABYSSAL_MINE_WARMUP = 0;
    // Abyss mine attack
	private float ABYSSAL_INITIAL_ANGLE_DEGREES = 30.0F;
	/**
	 * Warning wall: 30 columns 1 block apart, each from the feet up to 5 blocks in 1-block steps,
	 * redrawn on even countdown values during the 40-tick warning.
	 */
	private int ABYSSAL_PREDICTION_TIME = 40;
	private int ABYSSAL_PREDICTION_PARTICLES = 30;
	private float ABYSSAL_PREDICTION_PARTICLE_SPACING = 1.0F;
	private float ABYSSAL_PREDICTION_WALL_HEIGHT = 5.0F;
	private float ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING = 1.0F;
	private int ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL = 2;
	/**
	 * The laser turns for 200 ticks at 54 degrees per second, 2.7 degrees per tick, up to 540
	 * degrees in total.
	 */
	private int ABYSSAL_LASER_ROTATION_TIME = 20 * 10;
	private float ABYSSAL_LASER_TURN_DEGREES_PER_SECOND = 54.0F;
	/**
	 * Derived; applyDifficultySettings recomputes it from the per-second value, so only that one
	 * should be edited.
	 */
	private float ABYSSAL_LASER_TURN_DEGREES_PER_TICK = ABYSSAL_LASER_TURN_DEGREES_PER_SECOND / 20.0F;
	private float ABYSSAL_LASER_DAMAGE = GREAT_LASER_DAMAGE;
	private float ABYSSAL_LASER_HP_DAMAGE = 0.0F;
    // Flare bomb attack
	private int FLARE_ATTACK_BOMBS = 12;
	/**
	 * One bomb every 20 ticks while circling the target 12 blocks out, 12 bombs by default.
	 */
	private int FLARE_ATTACK_INTERVAL = 20;
	private float FLARE_STRAFE_RADIUS = 12.0F;
	/**
	 * Radians added to the orbit angle each tick; 0.08 means a full circle takes 2π / 0.08 ≈ 79
	 * ticks.
	 */
	private float FLARE_STRAFE_ANGULAR_SPEED = 0.16F * 0.5F;
	private float FLARE_STRAFE_MOVE_SPEED = 1.0F;
	private float FLARE_BOMB_SPEED = 1.25F;
	private float FLARE_BOMB_INACCURACY = 0.0F;
	/**
	 * The public jet settings are returned by the getFlareBombJet* getters below; this class only
	 * assigns them.
	 */
	public int FLARE_BOMB_JET_DIRECTIONS = 6;
	public int FLARE_BOMB_JETS_PER_DIRECTION = 12;
	public float FLARE_BOMB_JET_SPACING = 1.0F;
	public int FLARE_BOMB_JET_DELAY_PER_BLOCK = 2;
	public float FLARE_BOMB_JET_DAMAGE = NORMAL_ATTACK_DAMAGE;
	/**
	 * 20 × 2 = 40 ticks between waves.
	 */
    // Ignis Vastator: ticks between falling-block waves.
	private int IGNIS_WAVE_INTERVAL = 20 * 2;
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
	/**
	 * 20 × 12.0 = 240 ticks after the int cast.
	 */
    // Maelstrom: sandstorm and void vortex duration, and length of the attack, in ticks.
	private int SANDSTORM_ATTACK_DURATION = (int) (20 * 12.0F);
    // Maelstrom: number of orbiting sandstorms.
	private int SANDSTORM_COUNT = 3;
    // Maelstrom: distance between a sandstorm and Mutant during orbit.
	private float SANDSTORM_RADIUS = 8.0F;
    // Maelstrom: angular speed in radians per Mutant tick.
	private float SANDSTORM_ORBIT_SPEED = 0.04F;
    // Maelstrom: number of void vortexes spawned around the arena center.
	private int SANDSTORM_VOID_VORTEX_COUNT = 8;
	/**
	 * 25 × 0.75 = 18.75 blocks, copied from the boundary radius at construction.
	 */
    // Maelstrom: radius around the arena center where void vortexes may appear.
	private float SANDSTORM_VOID_VORTEX_RADIUS = RESTRICTION_BOUNDARY_RADIUS * 0.75F;
    // Maelstrom: movement target speed toward the current target.
	private float SANDSTORM_FOLLOW_SPEED = 1.0F;
    // Maelstrom: damage applied to entities touching Mutant during the attack.
	private float SANDSTORM_CONTACT_DAMAGE = NORMAL_ATTACK_DAMAGE;

	//Normal mode attack parameters.
	private int NORMAL_SHOOTING_INTERVAL = 2;
	/**
	 * The shot count is drawn uniformly from 30 to 40 inclusive; at one shot every 2 ticks that is
	 * about 60 to 80 ticks after the 40-tick wind-up.
	 */
	private int NORMAL_SHOOTING_PREPARE_TIME = 40;
	private int NORMAL_SHOOTING_MIN_SHOTS = 30;
	private int NORMAL_SHOOTING_MAX_SHOTS = 40;
	private float NORMAL_SHOOTING_LASER_INITIAL_SPEED = 0.2F;
	/**
	 * Dash cycle: 10-tick hold, 10-tick dash at 2 blocks per tick, 10-tick recovery, three times
	 * per attack.
	 */
	private int NORMAL_DASH_COUNT = 3;
	private int NORMAL_DASH_WINDUP = 10;
	private int NORMAL_DASH_DURATION = 10;
	private int NORMAL_DASH_RECOVER = 10;
	private float NORMAL_DASH_SPEED = 2.0F;
	/**
	 * Speed passed to the move controller while the boss holds its spot during wind-up.
	 */
	private int NORMAL_DASH_HOLD_SPEED = 1;
	private int NORMAL_DASH_CONTACT_RANGE = 1;
	/**
	 * Factor applied to motion on each recovery tick.
	 */
	private float NORMAL_DASH_RECOVER_SLOWDOWN = 0.6F;
	/**
	 * A halberd is dropped at the start of each dash and whenever the dash timer is even.
	 */
	private int NORMAL_DASH_TRAIL_INTERVAL = 2;
	private int NORMAL_DASH_HALBERD_WARMUP = 0;
	private int NORMAL_DASH_PARTICLE_COUNT = 1;
    // Shared look limit and timings.
    // Maximum look rotation per tick, in degrees, for all attacks.
	private int NORMAL_ATTACK_LOOK_LIMIT = 30;
	/**
	 * Height above the feet from which laser shots, dash aims and drum throws start.
	 */
	private int NORMAL_PROJECTILE_HEIGHT = 1;
	/**
	 * The howitzer fires once, after this countdown, from eye height.
	 */
	private int HOWITZER_ATTACK_PREPARE_TIME = 40;
	private float HOWITZER_ATTACK_SPEED = 1.5F;
	private float HOWITZER_ATTACK_INACCURACY = 0.0F;

	//Phase 3 preparation and Phase 4 attack parameters.
    // Phase-three attacks: pause in ticks after reaching ground before the attack begins.
	private int PHASE_THREE_PREPARE_TIME = 40;
	// Phase four phantom arrow volley: paired arrow rings fired outward from the caster.
	private int PHASE_FOUR_PHANTOM_ARROW_WAVES = 4;
	/**
	 * Arrows per ring, 10 degrees apart with 36; four waves each fire two rings on the same lines.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP = 3 * 12;
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME = 15;
	/**
	 * The warning and both groups take their angle offsets from these two delays, so all three
	 * fall on the same lines.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY = 12;
	private int PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL = 2 * 3;
	private int PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY = 12;
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS = 10;
	// Distance between warning particles along each arrow line.
	private float PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING = 1.0F;
	/**
	 * 3.0 × 0.5 = 1.5 blocks.
	 */
	// Radius of the ring around the caster on which the arrows spawn.
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS = 3.0F * 0.5F;
	// Height above the caster's feet at which the arrows spawn.
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT = 1.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_SPEED = 8.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_DAMAGE = NORMAL_ATTACK_DAMAGE;
    // Timing of the super water spear attack.
	private int PHASE_FOUR_ATTACK_PREPARE_TIME = 40;
	/**
	 * Each round is a centred wave, 20 ticks of warning, the parallel wave and 20 more ticks,
	 * about 320 ticks for 8 rounds after preparation.
	 */
	private int PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS = 8;
	private int PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL = 20;
	/**
	 * A batch of 6 peppermints every 45 ticks throughout both laser stages, starting on the first
	 * waiting tick.
	 */
	private int FINAL_SPARK_PEPPERMINT_INTERVAL = 45;
	private int FINAL_SPARK_PEPPERMINT_COUNT = 6;
	private float FINAL_SPARK_PEPPERMINT_SPIN_SPEED = 3.0F;
	private float FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH = 0.2F;
	/**
	 * First laser: 40-tick wait then 200 ticks turning at 36 degrees per second; second laser:
	 * 40-tick wait then 400 ticks at 54 degrees per second.
	 */
	private int FINAL_SPARK_FIRST_LASER_WAIT_TIME = 20 * 2;
	private int FINAL_SPARK_FIRST_LASER_TURN_TIME = 20 * 10;
	private float FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND = 36.0F;
	private int FINAL_SPARK_SECOND_LASER_WAIT_TIME = 20 * 2;
	private int FINAL_SPARK_SECOND_LASER_TURN_TIME = 20 * 20;
	private float FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND = 54.0F;
	private float FINAL_SPARK_LASER_DAMAGE = GREAT_LASER_DAMAGE;
	private float FINAL_SPARK_LASER_HP_DAMAGE = 0.0F;
	/**
	 * Added to the four laser stage times to give the peppermint lifetime: 40 + 200 + 40 + 400 +
	 * 20 = 700 ticks.
	 */
	private int FINAL_SPARK_LASER_LIFESPAN_BUFFER = 20;
	/**
	 * Extra ticks a Leviathan laser lives beyond its beam duration, used in both AbyssalAttack and
	 * FinalSparkAttack.
	 */
	private int MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER = 40;

    /**
     * Even phases 0, 2 and 4 are fighting phases; 1, 3 and 5 are the transitions after them; 6 is
     * the last attack phase; 7 is forced by the damage type checked in m_6469_ and m_6667_.
     */
    // Current boss phase.
	public int phase;
	/**
	 * Transition countdown; reset to 0 whenever a phase or alignment starts.
	 */
	private int phaseTimer;
	/**
	 * Phase to enter once the post-transition alignment ends; -1 means none is pending, and
	 * m_8024_ then counts phaseTimer down instead of aligning.
	 */
	private int pendingActivePhase = -1;
	/**
	 * 0 while moving to the target's height, 1 while descending to phaseStartGroundY.
	 */
	private int phaseStartAlignmentState;
	/**
	 * Ground height measured when stage 0 ended; saved so a reload resumes the same descent.
	 */
	private double phaseStartGroundY;
	//Each phase keeps its own next-attack pointer.
	private int nextPhaseOneAttack = ATTACK_NORMAL_SHOOTING;
    // Index of the phase-2 attack that may start next.
    // 当 nextPhaseTwoAttack == 3, 选中扔矛攻击
	private int nextPhaseTwoAttack = ATTACK_PHASE_TWO_MAGNETIC;
    /**
     * Selects which phase-3 attack may start: 4 is the halberd slam, 5 is the void rune barrage.
     */
    // Next phase-three attack to run: 8 = Ignis, 9 = Maelstrom.
	private int nextPhaseThreeAttack = ATTACK_PHASE_THREE_WATER_SPEAR_CENTER;
    // The super water spear attack runs when this is 1 and sets it to 2 once finished.
	// Selects which phase-four attack runs next.
	private int nextPhaseFourAttack = ATTACK_PHASE_FOUR_PHANTOM_ARROW;
	/**
	 * Recently finished attacks, oldest first, at most ATTACK_HISTORY_SIZE entries; cleared when
	 * phase 2 or 3 begins.
	 */
	private final List<Integer> phaseTwoAttackHistory = new ArrayList<>();
	private final List<Integer> phaseThreeAttackHistory = new ArrayList<>();
	/**
	 * Set once the ring has been spawned so createRestrictionBoundary never spawns a second one;
	 * while true, m_8024_ repairs the ring on every call.
	 */
	private boolean restrictionBoundaryCreated;

    /**
     * Set when the water attack stops with the ring still detached and attack 2 next.
     * waterArenaCenter then holds the centre the ring orbits.
     */
    private boolean waterArenaDetachedForPeppermint;
    private Vec3 waterArenaCenter = Vec3.f_82478_;
    /**
     * Set after the last phase-4 attack; it lifts damage refusal and health clamping so the boss
     * can die, and FinalHitWaitGoal takes over movement.
     */
    private boolean waitingForFinalHit;
    /**
     * When false, m_21153_ and m_6667_ skip their phase logic; it is switched off only around
     * loading and difficulty rescaling and restored in finally blocks.
     */
    private boolean phaseHealthProtectionEnabled;
    /**
     * This boss's own choice, 0 to 2; it is passed to BossDifficultyData.resolve, whose result
     * goes into BOSS_DIFFICULTY.
     */
    private int individualBossDifficulty;
    /**
     * 0 before the target height is reached, 1 while descending to finalHitGroundY, 2 once landed.
     */
    private int finalHitLandingState;
    private double finalHitGroundY;

    /**
     * Installs VexMovementController, which every move-target call in this class goes through, and
     * turns phase health protection on from the start.
     */
    public MutantEntity(EntityType<? extends MutantEntity> type, Level level) {
        super(type, level);
        BossBarUtil.useNotchedTwelve(this);
        this.f_21342_ = new VexMovementController(this);
        this.f_21364_ = 50000;
        this.phaseHealthProtectionEnabled = true;
    }

    /**
     * Registers the three synced entries with their defaults; each accessor used through f_19804_
     * must be registered here before it is read or set.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MUSIC_PHASE, Integer.valueOf(1));
        this.f_19804_.m_135372_(BOSS_DIFFICULTY, Integer.valueOf(0));
        this.f_19804_.m_135372_(POWERED, false);
    }

    /**
     * Clamps the request to 0 to 2, stores the resolved difficulty, reloads every tuning value for
     * it and sets the health attribute without refilling health; the order matters because the
     * config reads use the entry just written.
     */
    public void setBossDifficulty(int difficulty) {
        this.individualBossDifficulty = Mth.m_14045_(difficulty, 0, 2);
        this.f_19804_.m_135381_(BOSS_DIFFICULTY, BossDifficultyData.resolve(this.m_9236_(), BossDifficultyData.Boss.MUTANT, this.individualBossDifficulty));
        this.applyDifficultySettings();
        this.applyDifficultyHealth(false);
    }

    public int getBossDifficulty() {
        return this.f_19804_.m_135370_(BOSS_DIFFICULTY);
    }

    /**
     * Server side and only while alive. When the resolved value differs, settings and max health
     * are reloaded and current health rescaled: before PHASE_3_TRANSITION the ratio is kept, so
     * 600 of 750 becomes 480 of 600; from that phase on the absolute health is kept.
     */
    public void refreshGlobalBossDifficulty() {
        if (!this.m_9236_().f_46443_ && this.m_6084_()) {
            int resolvedDifficulty = BossDifficultyData.resolve(this.m_9236_(), BossDifficultyData.Boss.MUTANT, this.individualBossDifficulty);
            if (resolvedDifficulty == this.getBossDifficulty()) {
                return;
            }

            float previousHealth = this.m_21223_();
            float healthRatio = previousHealth / this.m_21233_();
            this.f_19804_.m_135381_(BOSS_DIFFICULTY, resolvedDifficulty);
            this.applyDifficultySettings();
            this.applyDifficultyHealth(false);
            // Math.nextUp keeps a boss that had more than 1 health above exactly 1, since health
            // at or below 1 in PHASE_3 starts the last transition.
            float health = this.phase >= PHASE_3_TRANSITION
                    ? previousHealth
                    : Math.max(previousHealth > 1.0F ? Math.nextUp(1.0F) : 1.0F, healthRatio * this.m_21233_());
            // Phase health protection is lifted while the rescaled health is applied
            boolean protectHealth = this.phaseHealthProtectionEnabled;
            this.phaseHealthProtectionEnabled = false;
            try {
                // Raising goes through m_5634_ and lowering through m_21153_; either way the
                // change happens with protection off, so no threshold clamp or transition fires
                // here.
                if (health > this.m_21223_()) {
                    this.m_5634_(health - this.m_21223_());
                } else {
                    this.m_21153_(health);
                }
            } finally {
                this.phaseHealthProtectionEnabled = protectHealth;
            }
            // Applying settings leaves POWERED alone, so it is recomputed from the phase here.
            this.updatePoweredState();
        }
    }

    /**
     * Re-resolves difficulty each time the entity is added to a level, so a boss read from NBT
     * with an older stored value picks up the current resolved one.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        this.refreshGlobalBossDifficulty();
    }

    /**
     * Reads the synced POWERED entry.
     */
    public boolean m_7090_() {
        return this.f_19804_.m_135370_(POWERED);
    }

    /**
     * Setting true also calls m_20331_(true); setting false leaves that flag alone, so callers
     * that clear it call m_20331_(false) themselves, as updatePoweredState and
     * activatePendingPhase do.
     */
    public void setPowered(boolean powered) {
        this.f_19804_.m_135381_(POWERED, powered);
        if (powered) {
            this.m_20331_(true);
        }
    }

    public int getMusicPhase() {
        return this.f_19804_.m_135370_(MUSIC_PHASE);
    }

    /**
     * Reads a key from the Mutant part of Config for the current synced difficulty;
     * BOSS_DIFFICULTY must already hold the wanted value.
     */
    private int configInt(String key) {
        return Config.mutantInt(key, this.getBossDifficulty());
    }

    private float configFloat(String key) {
        return (float)Config.mutantDouble(key, this.getBossDifficulty());
    }

    // Loads the tunable attack values from the difficulty config
    private void applyDifficultySettings() {
        // Each assignment reads the value for the difficulty now in BOSS_DIFFICULTY; only the
        // derived block at the end depends on order, since it uses values loaded above it.
        HP = configInt("HP");
        NORMAL_ATTACK_DAMAGE = configInt("NORMAL_ATTACK_DAMAGE");
        RESTRICTION_BOUNDARY_DAMAGE = configInt("RESTRICTION_BOUNDARY_DAMAGE");
        GREAT_LASER_DAMAGE = configFloat("GREAT_LASER_DAMAGE");
        TRANSITION_TIME = configInt("TRANSITION_TIME");
        RESTRICTION_BOUNDARY_SHIELDS = configInt("RESTRICTION_BOUNDARY_SHIELDS");
        RESTRICTION_BOUNDARY_RADIUS = configInt("RESTRICTION_BOUNDARY_RADIUS");
        RESTRICTION_BOUNDARY_ORBIT_TICKS = configInt("RESTRICTION_BOUNDARY_ORBIT_TICKS");
        MAGNETIC_ATTACK_DURATION = configInt("MAGNETIC_ATTACK_DURATION");
        MAGNETIC_ATTACK_PREPARE_TIME = configInt("MAGNETIC_ATTACK_PREPARE_TIME");
        MAGNETIC_WEAPON_HEIGHT = configInt("MAGNETIC_WEAPON_HEIGHT");
        MAGNETIC_WEAPON_SPAWN_INTERVAL = configInt("MAGNETIC_WEAPON_SPAWN_INTERVAL");
        MAGNETIC_WEAPONS_PER_SPAWN = configInt("MAGNETIC_WEAPONS_PER_SPAWN");
        MAGNETIC_WEAPON_SPAWN_OFFSET = configFloat("MAGNETIC_WEAPON_SPAWN_OFFSET");
        MAGNETIC_WEAPON_SPEED = configFloat("MAGNETIC_WEAPON_SPEED");
        MAGNETIC_PLAYER_PULL_PER_BLOCK = configFloat("MAGNETIC_PLAYER_PULL_PER_BLOCK");
        MAGNETIC_PLAYER_MAX_PULL = configFloat("MAGNETIC_PLAYER_MAX_PULL");
        WATER_ATTACK_PREPARE_TIME = configInt("WATER_ATTACK_PREPARE_TIME");
        WATER_DASH_COUNT = configInt("WATER_DASH_COUNT");
        WATER_DASH_DURATION = configInt("WATER_DASH_DURATION");
        WATER_DASH_RECOVER_TIME = configInt("WATER_DASH_RECOVER_TIME");
        WATER_DASH_SPEED = configFloat("WATER_DASH_SPEED");
        WATER_DASH_CONTACT_RANGE = configFloat("WATER_DASH_CONTACT_RANGE");
        WATER_WAVE_INTERVAL = configInt("WATER_WAVE_INTERVAL");
        WATER_WAVE_LIFESPAN = configInt("WATER_WAVE_LIFESPAN");
        WATER_WAVE_SCALE = configFloat("WATER_WAVE_SCALE");
        WATER_WAVE_SIDE_ANGLE = configFloat("WATER_WAVE_SIDE_ANGLE");
        WATER_WAVE_SIDE_OFFSET = configFloat("WATER_WAVE_SIDE_OFFSET");
        WATER_RETURN_SPEED = configFloat("WATER_RETURN_SPEED");
        PEPPERMINT_ATTACK_DURATION = configInt("PEPPERMINT_ATTACK_DURATION");
        PEPPERMINT_ATTACK_PREPARE_TIME = configInt("PEPPERMINT_ATTACK_PREPARE_TIME");
        PEPPERMINT_SMALL_RING_COUNT = configInt("PEPPERMINT_SMALL_RING_COUNT");
        PEPPERMINT_SMALL_RING_RADIUS = configFloat("PEPPERMINT_SMALL_RING_RADIUS");
        PEPPERMINT_LARGE_RING_COUNT = configInt("PEPPERMINT_LARGE_RING_COUNT");
        PEPPERMINT_LARGE_RING_RADIUS = configFloat("PEPPERMINT_LARGE_RING_RADIUS");
        PEPPERMINT_SPIN_SPEED = configFloat("PEPPERMINT_SPIN_SPEED");
        PEPPERMINT_STRAIGHT_ROUNDS = configInt("PEPPERMINT_STRAIGHT_ROUNDS");
        PEPPERMINT_STRAIGHT_INTERVAL = configInt("PEPPERMINT_STRAIGHT_INTERVAL");
        PEPPERMINT_STRAIGHT_COUNT = configInt("PEPPERMINT_STRAIGHT_COUNT");
        PEPPERMINT_STRAIGHT_SPACING = configFloat("PEPPERMINT_STRAIGHT_SPACING");
        PEPPERMINT_STRAIGHT_START_SHIFT = configFloat("PEPPERMINT_STRAIGHT_START_SHIFT");
        PEPPERMINT_HIT_RANGE = configFloat("PEPPERMINT_HIT_RANGE");
        PEPPERMINT_FOLLOW_SPEED = configFloat("PEPPERMINT_FOLLOW_SPEED");
        DINOSAUR_ATTACK_PREPARE_TIME = configInt("DINOSAUR_ATTACK_PREPARE_TIME");
        DINOSAUR_THROW_COUNT = configInt("DINOSAUR_THROW_COUNT");
        DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE = configFloat("DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE");
        DINOSAUR_TOSS_HEIGHT = configFloat("DINOSAUR_TOSS_HEIGHT");
        DINOSAUR_TOSS_DISTANCE = configFloat("DINOSAUR_TOSS_DISTANCE");
        DINOSAUR_TOSS_MOVE_SPEED = configFloat("DINOSAUR_TOSS_MOVE_SPEED");
        DINOSAUR_TOSS_POSITION_TOLERANCE = configFloat("DINOSAUR_TOSS_POSITION_TOLERANCE");
        DINOSAUR_SPEAR_SPEED = configFloat("DINOSAUR_SPEAR_SPEED");
        DINOSAUR_SPEAR_WINDUP_TIME = configInt("DINOSAUR_SPEAR_WINDUP_TIME");
        DINOSAUR_SPEAR_MAX_FLIGHT_TIME = configInt("DINOSAUR_SPEAR_MAX_FLIGHT_TIME");
        DINOSAUR_RETURN_SPEED = configFloat("DINOSAUR_RETURN_SPEED");
        ARROW_ATTACK_POSITIONS = configInt("ARROW_ATTACK_POSITIONS");
        ARROW_ATTACK_DISTANCE = configInt("ARROW_ATTACK_DISTANCE");
        ARROW_ATTACK_Y_OFFSET = configInt("ARROW_ATTACK_Y_OFFSET");
        ARROW_ATTACK_VOLLEYS_PER_POSITION = configInt("ARROW_ATTACK_VOLLEYS_PER_POSITION");
        ARROW_ATTACK_ARROWS_PER_VOLLEY = configInt("ARROW_ATTACK_ARROWS_PER_VOLLEY");
        ARROW_ATTACK_PREPARE_TIME = configInt("ARROW_ATTACK_PREPARE_TIME");
        ARROW_ATTACK_VOLLEY_INTERVAL = configInt("ARROW_ATTACK_VOLLEY_INTERVAL");
        ARROW_ATTACK_SPREAD_DEGREES = configInt("ARROW_ATTACK_SPREAD_DEGREES");
        ARROW_ATTACK_SPEED = configFloat("ARROW_ATTACK_SPEED");
        ARROW_ATTACK_INACCURACY = configFloat("ARROW_ATTACK_INACCURACY");
        ARROW_ATTACK_RECOVERY_TIME = configInt("ARROW_ATTACK_RECOVERY_TIME");
        ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME = configInt("ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME");
        ARROW_ATTACK_DRUM_ROUNDS = configInt("ARROW_ATTACK_DRUM_ROUNDS");
        ARROW_ATTACK_DRUM_INTERVAL = configInt("ARROW_ATTACK_DRUM_INTERVAL");
        ARROW_ATTACK_DRUM_COUNT = configInt("ARROW_ATTACK_DRUM_COUNT");
        ARROW_ATTACK_DRUM_THROW_SPEED = configFloat("ARROW_ATTACK_DRUM_THROW_SPEED");
        ARROW_ATTACK_DRUM_THROW_HEIGHT = configFloat("ARROW_ATTACK_DRUM_THROW_HEIGHT");
        WATER_SPEAR_CENTER_WAVES = configInt("WATER_SPEAR_CENTER_WAVES");
        WATER_SPEAR_CENTER_SPEARS_PER_WAVE = configInt("WATER_SPEAR_CENTER_SPEARS_PER_WAVE");
        WATER_SPEAR_CENTER_INTERVAL = configInt("WATER_SPEAR_CENTER_INTERVAL");
        WATER_SPEAR_CENTER_RANGE = configInt("WATER_SPEAR_CENTER_RANGE");
        WATER_SPEAR_CENTER_ACCELERATION = configFloat("WATER_SPEAR_CENTER_ACCELERATION");
        WATER_SPEAR_PARALLEL_WAVES = configInt("WATER_SPEAR_PARALLEL_WAVES");
        WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE = configInt("WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE");
        WATER_SPEAR_PARALLEL_INTERVAL = configInt("WATER_SPEAR_PARALLEL_INTERVAL");
        WATER_SPEAR_PARALLEL_RANGE = configInt("WATER_SPEAR_PARALLEL_RANGE");
        WATER_SPEAR_PARALLEL_SPACING = configFloat("WATER_SPEAR_PARALLEL_SPACING");
        WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES = configFloat("WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES");
        WATER_SPEAR_PARALLEL_ACCELERATION = configFloat("WATER_SPEAR_PARALLEL_ACCELERATION");
        WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL = configInt("WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL");
        WATER_SPEAR_PARALLEL_PREDICTION_POINTS = configInt("WATER_SPEAR_PARALLEL_PREDICTION_POINTS");
        WATER_SPEAR_PARALLEL_PREDICTION_LENGTH = configInt("WATER_SPEAR_PARALLEL_PREDICTION_LENGTH");
        LASER_SPREAD_BURSTS = configInt("LASER_SPREAD_BURSTS");
        LASER_SPREAD_ARMS = configInt("LASER_SPREAD_ARMS");
        LASER_SPREAD_INTERVAL = configInt("LASER_SPREAD_INTERVAL");
        LASER_SPREAD_ORIGIN_HEIGHT = configFloat("LASER_SPREAD_ORIGIN_HEIGHT");
        LASER_SPREAD_INITIAL_SPEED = configFloat("LASER_SPREAD_INITIAL_SPEED");
        LASER_MISSILE_MISSILE_BURSTS = configInt("LASER_MISSILE_MISSILE_BURSTS");
        LASER_MISSILE_MISSILE_INTERVAL = configInt("LASER_MISSILE_MISSILE_INTERVAL");
        LASER_MISSILE_REST_TIME = configInt("LASER_MISSILE_REST_TIME");
        LASER_MISSILE_MISSILE_SIDE_ANGLE = configFloat("LASER_MISSILE_MISSILE_SIDE_ANGLE");
        LASER_MISSILE_MISSILE_SIDE = configInt("LASER_MISSILE_MISSILE_SIDE");
        LASER_MISSILE_ANGLE_RANDOMNESS = configFloat("LASER_MISSILE_ANGLE_RANDOMNESS");
        LASER_MISSILE_ORIGIN_HEIGHT = configFloat("LASER_MISSILE_ORIGIN_HEIGHT");
        // Unlike most damage values, the missile damage has its own key instead of following
        // NORMAL_ATTACK_DAMAGE.
        LASER_MISSILE_MISSILE_DAMAGE = configFloat("LASER_MISSILE_MISSILE_DAMAGE");
        LASER_MISSILE_MISSILE_SPEED = configFloat("LASER_MISSILE_MISSILE_SPEED");
        LASER_MISSILE_MISSILE_LAUNCH_TIME = configInt("LASER_MISSILE_MISSILE_LAUNCH_TIME");
        HALBERD_ATTACK_ROUNDS = configInt("HALBERD_ATTACK_ROUNDS");
        HALBERD_MARK_TIME = configInt("HALBERD_MARK_TIME");
        HALBERD_REST_TIME = configInt("HALBERD_REST_TIME");
        HALBERD_MARK_RADIUS = configFloat("HALBERD_MARK_RADIUS");
        HALBERD_MARK_PARTICLE_COUNT = configInt("HALBERD_MARK_PARTICLE_COUNT");
        HALBERD_MOVE_SPEED = configFloat("HALBERD_MOVE_SPEED");
        HALBERD_SMASH_HEIGHT = configFloat("HALBERD_SMASH_HEIGHT");
        HALBERD_SMASH_SPEED = configFloat("HALBERD_SMASH_SPEED");
        HALBERD_SMASH_HITBOX_RADIUS = configFloat("HALBERD_SMASH_HITBOX_RADIUS");
        HALBERD_SPIRAL_ARMS = configInt("HALBERD_SPIRAL_ARMS");
        HALBERD_SPIRAL_PER_ARM = configInt("HALBERD_SPIRAL_PER_ARM");
        HALBERD_SPIRAL_RADIUS = configFloat("HALBERD_SPIRAL_RADIUS");
        HALBERD_SPIRAL_WARMUP = configInt("HALBERD_SPIRAL_WARMUP");
        HALBERD_ARENA_EDGE_PADDING = configFloat("HALBERD_ARENA_EDGE_PADDING");
        HALBERD_MIN_MARK_ANGLE_DIFFERENCE = configFloat("HALBERD_MIN_MARK_ANGLE_DIFFERENCE");
        VOID_RUNE_ATTACK_PREPARE_TIME = configInt("VOID_RUNE_ATTACK_PREPARE_TIME");
        VOID_RUNE_ATTACK_ROUNDS = configInt("VOID_RUNE_ATTACK_ROUNDS");
        VOID_RUNE_ATTACK_INTERVAL = configInt("VOID_RUNE_ATTACK_INTERVAL");
        VOID_RUNE_ROTATION_PERIOD = configInt("VOID_RUNE_ROTATION_PERIOD");
        VOID_RUNE_WARMUP = configInt("VOID_RUNE_WARMUP");
        ABYSSAL_MINE_COUNT = configInt("ABYSSAL_MINE_COUNT");
        ABYSSAL_MINE_ARENA_PADDING = configFloat("ABYSSAL_MINE_ARENA_PADDING");
        ABYSSAL_MINE_WARMUP = configInt("ABYSSAL_MINE_WARMUP");
        ABYSSAL_INITIAL_ANGLE_DEGREES = configFloat("ABYSSAL_INITIAL_ANGLE_DEGREES");
        ABYSSAL_PREDICTION_TIME = configInt("ABYSSAL_PREDICTION_TIME");
        ABYSSAL_PREDICTION_PARTICLES = configInt("ABYSSAL_PREDICTION_PARTICLES");
        ABYSSAL_PREDICTION_PARTICLE_SPACING = configFloat("ABYSSAL_PREDICTION_PARTICLE_SPACING");
        ABYSSAL_PREDICTION_WALL_HEIGHT = configFloat("ABYSSAL_PREDICTION_WALL_HEIGHT");
        ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING = configFloat("ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING");
        ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL = configInt("ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL");
        ABYSSAL_LASER_ROTATION_TIME = configInt("ABYSSAL_LASER_ROTATION_TIME");
        ABYSSAL_LASER_TURN_DEGREES_PER_SECOND = configFloat("ABYSSAL_LASER_TURN_DEGREES_PER_SECOND");
        // The abyssal laser also reads its own key, while the final-spark laser follows
        // GREAT_LASER_DAMAGE in the derived block below.
        ABYSSAL_LASER_DAMAGE = configFloat("ABYSSAL_LASER_DAMAGE");
        ABYSSAL_LASER_HP_DAMAGE = configFloat("ABYSSAL_LASER_HP_DAMAGE");
        FLARE_ATTACK_BOMBS = configInt("FLARE_ATTACK_BOMBS");
        FLARE_ATTACK_INTERVAL = configInt("FLARE_ATTACK_INTERVAL");
        FLARE_STRAFE_RADIUS = configFloat("FLARE_STRAFE_RADIUS");
        FLARE_STRAFE_ANGULAR_SPEED = configFloat("FLARE_STRAFE_ANGULAR_SPEED");
        FLARE_STRAFE_MOVE_SPEED = configFloat("FLARE_STRAFE_MOVE_SPEED");
        FLARE_BOMB_SPEED = configFloat("FLARE_BOMB_SPEED");
        FLARE_BOMB_INACCURACY = configFloat("FLARE_BOMB_INACCURACY");
        FLARE_BOMB_JET_DIRECTIONS = configInt("FLARE_BOMB_JET_DIRECTIONS");
        FLARE_BOMB_JETS_PER_DIRECTION = configInt("FLARE_BOMB_JETS_PER_DIRECTION");
        FLARE_BOMB_JET_SPACING = configFloat("FLARE_BOMB_JET_SPACING");
        FLARE_BOMB_JET_DELAY_PER_BLOCK = configInt("FLARE_BOMB_JET_DELAY_PER_BLOCK");
        IGNIS_WAVE_INTERVAL = configInt("IGNIS_WAVE_INTERVAL");
        IGNIS_FALLING_BLOCK_DURATION = configInt("IGNIS_FALLING_BLOCK_DURATION");
        IGNIS_FALLING_BLOCK_UPWARD_SPEED = configFloat("IGNIS_FALLING_BLOCK_UPWARD_SPEED");
        IGNIS_FALLING_BLOCK_UPWARD_VARIANCE = configFloat("IGNIS_FALLING_BLOCK_UPWARD_VARIANCE");
        IGNIS_FLAME_STRIKE_DURATION = configInt("IGNIS_FLAME_STRIKE_DURATION");
        IGNIS_FLAME_STRIKE_WAIT_TIME = configInt("IGNIS_FLAME_STRIKE_WAIT_TIME");
        IGNIS_FLAME_STRIKE_DELAY = configInt("IGNIS_FLAME_STRIKE_DELAY");
        IGNIS_FLAME_STRIKE_RADIUS = configFloat("IGNIS_FLAME_STRIKE_RADIUS");
        IGNIS_FLAME_STRIKE_HP_DAMAGE = configFloat("IGNIS_FLAME_STRIKE_HP_DAMAGE");
        SANDSTORM_ATTACK_DURATION = configInt("SANDSTORM_ATTACK_DURATION");
        SANDSTORM_COUNT = configInt("SANDSTORM_COUNT");
        SANDSTORM_RADIUS = configFloat("SANDSTORM_RADIUS");
        SANDSTORM_ORBIT_SPEED = configFloat("SANDSTORM_ORBIT_SPEED");
        SANDSTORM_VOID_VORTEX_COUNT = configInt("SANDSTORM_VOID_VORTEX_COUNT");
        SANDSTORM_FOLLOW_SPEED = configFloat("SANDSTORM_FOLLOW_SPEED");
        NORMAL_SHOOTING_INTERVAL = configInt("NORMAL_SHOOTING_INTERVAL");
        NORMAL_SHOOTING_PREPARE_TIME = configInt("NORMAL_SHOOTING_PREPARE_TIME");
        NORMAL_SHOOTING_MIN_SHOTS = configInt("NORMAL_SHOOTING_MIN_SHOTS");
        NORMAL_SHOOTING_MAX_SHOTS = configInt("NORMAL_SHOOTING_MAX_SHOTS");
        NORMAL_SHOOTING_LASER_INITIAL_SPEED = configFloat("NORMAL_SHOOTING_LASER_INITIAL_SPEED");
        NORMAL_DASH_COUNT = configInt("NORMAL_DASH_COUNT");
        NORMAL_DASH_WINDUP = configInt("NORMAL_DASH_WINDUP");
        NORMAL_DASH_DURATION = configInt("NORMAL_DASH_DURATION");
        NORMAL_DASH_RECOVER = configInt("NORMAL_DASH_RECOVER");
        NORMAL_DASH_SPEED = configFloat("NORMAL_DASH_SPEED");
        NORMAL_DASH_HOLD_SPEED = configInt("NORMAL_DASH_HOLD_SPEED");
        NORMAL_DASH_CONTACT_RANGE = configInt("NORMAL_DASH_CONTACT_RANGE");
        NORMAL_DASH_RECOVER_SLOWDOWN = configFloat("NORMAL_DASH_RECOVER_SLOWDOWN");
        NORMAL_DASH_TRAIL_INTERVAL = configInt("NORMAL_DASH_TRAIL_INTERVAL");
        NORMAL_DASH_HALBERD_WARMUP = configInt("NORMAL_DASH_HALBERD_WARMUP");
        NORMAL_DASH_PARTICLE_COUNT = configInt("NORMAL_DASH_PARTICLE_COUNT");
        NORMAL_ATTACK_LOOK_LIMIT = configInt("NORMAL_ATTACK_LOOK_LIMIT");
        NORMAL_PROJECTILE_HEIGHT = configInt("NORMAL_PROJECTILE_HEIGHT");
        HOWITZER_ATTACK_PREPARE_TIME = configInt("HOWITZER_ATTACK_PREPARE_TIME");
        HOWITZER_ATTACK_SPEED = configFloat("HOWITZER_ATTACK_SPEED");
        HOWITZER_ATTACK_INACCURACY = configFloat("HOWITZER_ATTACK_INACCURACY");
        PHASE_THREE_PREPARE_TIME = configInt("PHASE_THREE_PREPARE_TIME");
        PHASE_FOUR_PHANTOM_ARROW_WAVES = configInt("PHASE_FOUR_PHANTOM_ARROW_WAVES");
        PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP = configInt("PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP");
        PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME = configInt("PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME");
        PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY = configInt("PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY");
        PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL = configInt("PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL");
        PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY = configInt("PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY");
        PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS = configInt("PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS");
        PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING = configFloat("PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING");
        PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS = configFloat("PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS");
        PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT = configFloat("PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT");
        PHASE_FOUR_PHANTOM_ARROW_SPEED = configFloat("PHASE_FOUR_PHANTOM_ARROW_SPEED");
        PHASE_FOUR_ATTACK_PREPARE_TIME = configInt("PHASE_FOUR_ATTACK_PREPARE_TIME");
        PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS = configInt("PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS");
        PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL = configInt("PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL");
        FINAL_SPARK_PEPPERMINT_INTERVAL = configInt("FINAL_SPARK_PEPPERMINT_INTERVAL");
        FINAL_SPARK_PEPPERMINT_COUNT = configInt("FINAL_SPARK_PEPPERMINT_COUNT");
        FINAL_SPARK_PEPPERMINT_SPIN_SPEED = configFloat("FINAL_SPARK_PEPPERMINT_SPIN_SPEED");
        FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH = configFloat("FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH");
        FINAL_SPARK_FIRST_LASER_WAIT_TIME = configInt("FINAL_SPARK_FIRST_LASER_WAIT_TIME");
        FINAL_SPARK_FIRST_LASER_TURN_TIME = configInt("FINAL_SPARK_FIRST_LASER_TURN_TIME");
        FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND = configFloat("FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND");
        FINAL_SPARK_SECOND_LASER_WAIT_TIME = configInt("FINAL_SPARK_SECOND_LASER_WAIT_TIME");
        FINAL_SPARK_SECOND_LASER_TURN_TIME = configInt("FINAL_SPARK_SECOND_LASER_TURN_TIME");
        FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND = configFloat("FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND");
        FINAL_SPARK_LASER_HP_DAMAGE = configFloat("FINAL_SPARK_LASER_HP_DAMAGE");
        FINAL_SPARK_LASER_LIFESPAN_BUFFER = configInt("FINAL_SPARK_LASER_LIFESPAN_BUFFER");
        MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER = configInt("MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER");

        // Values derived from the loaded settings
        MAGNETIC_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
        PEPPERMINT_DAMAGE = NORMAL_ATTACK_DAMAGE;
        ARROW_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
        WATER_SPEAR_CENTER_DAMAGE = NORMAL_ATTACK_DAMAGE;
        WATER_SPEAR_PARALLEL_DAMAGE = NORMAL_ATTACK_DAMAGE;
        LASER_SPREAD_DAMAGE = NORMAL_ATTACK_DAMAGE;
        // The slam doubles the loaded base: 66 gives 132.
        HALBERD_SMASH_DAMAGE = NORMAL_ATTACK_DAMAGE * 2f;
        HALBERD_SPIRAL_DAMAGE = NORMAL_ATTACK_DAMAGE;
        // Rune line length and vortex area follow the loaded radius, so a radius of 30 gives 30
        // runes per line and a 22.5-block vortex disc.
        VOID_RUNE_LINE_LENGTH = RESTRICTION_BOUNDARY_RADIUS;
        VOID_RUNE_DAMAGE = NORMAL_ATTACK_DAMAGE;
        // Recomputed from the loaded rate: 54 / 20 = 2.7 degrees per tick.
        ABYSSAL_LASER_TURN_DEGREES_PER_TICK = ABYSSAL_LASER_TURN_DEGREES_PER_SECOND / 20f;
        FLARE_BOMB_JET_DAMAGE = NORMAL_ATTACK_DAMAGE;
        IGNIS_FALLING_BLOCK_DAMAGE = NORMAL_ATTACK_DAMAGE;
        IGNIS_FLAME_STRIKE_DAMAGE = NORMAL_ATTACK_DAMAGE;
        SANDSTORM_VOID_VORTEX_RADIUS = RESTRICTION_BOUNDARY_RADIUS * 0.75f;
        SANDSTORM_CONTACT_DAMAGE = NORMAL_ATTACK_DAMAGE;
        PHASE_FOUR_PHANTOM_ARROW_DAMAGE = NORMAL_ATTACK_DAMAGE;
        FINAL_SPARK_LASER_DAMAGE = GREAT_LASER_DAMAGE;
    }

    /**
     * Writes HP into the base of Attributes.f_22276_ when the boss has that attribute; with
     * refillHealth it then adds the full m_21233_() through m_5634_. Every caller in this class
     * passes false.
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

    /**
     * Water waves use the base damage directly; there is no separate field for them.
     */
    public float getWaterWaveDamage() {
        return NORMAL_ATTACK_DAMAGE;
    }

    @Override
    public void m_6478_(MoverType typeIn, Vec3 pos) {
        super.m_6478_(typeIn, pos);
        m_20101_();
    }

    /**
     * f_19794_ is true only for the duration of the superclass call and false afterwards, and
     * m_20242_(true) is applied again after each call.
     */
    @Override
    public void m_8119_() {
        f_19794_ = true;
        super.m_8119_();
        f_19794_ = false;
        m_20242_(true);
    }

    /**
     * Attack goals sit at priorities 1 to 7 with shared flags, but each start condition tests
     * phase and a distinct next-attack value, so at most one attack goal can start at a time; the
     * movement and look goals at 8 to 11 fill the gaps between attacks.
     */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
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
        // Targets the nearest player first, then whatever hurt the boss.
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    /**
     * 200 is only the attribute default; applyDifficultyHealth overwrites the base with HP when
     * difficulty is applied.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200d)
                .m_22268_(Attributes.f_22277_, 64d);
    }

    /**
     * Spawns near the player: x and z offsets from -7 to +7, y from -1 to +7, random yaw from -180
     * to 180. The world is cast to ServerLevel, so this must be called with one.
     */
    public static void spawn(Player player, Level world) {
        RandomSource rand = player.m_217043_();

        MutantEntity mutant = ModEntities.MUTANT.get().m_20615_(world);
        if (mutant == null) {
            return;
        }
        mutant.m_7678_(
                player.m_20185_() + rand.m_188503_(15) - 7,
                player.m_20186_() + rand.m_188503_(9) - 1,
                player.m_20189_() + rand.m_188503_(15) - 7,
                rand.m_188501_() * 360 - 180, 0);

        // The player is set as target unless its ability flag f_35937_ is set.
        if (!player.m_150110_().f_35937_) {
            mutant.m_6710_(player);
        }

        mutant.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 2));

        // Forge's spawn finalisation runs before the entity is added to the level.
        ForgeEventFactory.onFinalizeSpawn(mutant, (ServerLevel) world, world.m_6436_(mutant.m_20183_()),
                MobSpawnType.EVENT, null, null);

        world.m_7967_(mutant);
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11699_,
                SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    /**
     * After the superclass, resets every phase and attack field to the start of phase 1, reapplies
     * the stored individual difficulty, fills health and clears both powered flags.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor worldIn, DifficultyInstance difficultyIn,
            MobSpawnType reason, @Nullable SpawnGroupData spawnDataIn,
            @Nullable CompoundTag dataTag) {
        SpawnGroupData result = super.m_6518_(worldIn, difficultyIn, reason, spawnDataIn, dataTag);
        this.phase = PHASE_1;
        this.phaseTimer = 0;
        this.pendingActivePhase = -1;
        this.phaseStartAlignmentState = 0;
        this.f_19804_.m_135381_(MUSIC_PHASE, 1);
        this.restrictionBoundaryCreated = false;
        this.waterArenaDetachedForPeppermint = false;
        this.nextPhaseOneAttack = ATTACK_NORMAL_SHOOTING;
        this.phaseTwoAttackHistory.clear();
        this.phaseThreeAttackHistory.clear();
        this.nextPhaseTwoAttack = ATTACK_PHASE_TWO_MAGNETIC;
        this.nextPhaseThreeAttack = ATTACK_PHASE_THREE_WATER_SPEAR_CENTER;
        this.nextPhaseFourAttack = ATTACK_PHASE_FOUR_PHANTOM_ARROW;
        this.waitingForFinalHit = false;
        this.finalHitLandingState = 0;

        // Runs after the resets so HP and every tuning value are reloaded before health is filled
        // to the new maximum.
        setBossDifficulty(individualBossDifficulty);
        m_5634_(m_21233_());
        m_20331_(false);
        setPowered(false);

        return result;
    }

    /**
     * Damage of type DamageTypes.f_286979_ bypasses every phase rule and forces DEATH_PHASE. Any
     * other damage is refused during the three transitions and during phase 4 until
     * waitingForFinalHit is set.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_286979_)) {
            phase = DEATH_PHASE;
            pendingActivePhase = -1;
            m_20331_(false);
            setPowered(false);
            return super.m_6469_(source, amount);
        }

        if (phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3_TRANSITION || (phase == PHASE_4 && !waitingForFinalHit)) {
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Health writes that reach this override are clamped server-side while protection is on,
     * outside DEATH_PHASE and before the final hit; crossing a threshold stops there and starts
     * the matching transition. With 750 max, phase 1 stops at 500, phase 2 at 250 and phase 3 at
     * 1.
     */
    @Override
    public void m_21153_(float health) {
        if (phaseHealthProtectionEnabled && !m_9236_().f_46443_ && phase != DEATH_PHASE && !waitingForFinalHit) {
            // A NaN request keeps the current health.
            if (Float.isNaN(health)) {
                health = m_21223_();
            }

            // During a transition or PHASE_4, health can never fall below its current value or 1.
            if (phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3_TRANSITION || phase == PHASE_4) {
                health = Math.max(health, Math.max(1.0F, m_21223_()));
            } else if (f_19797_ < PHASE_TRANSITION_MIN_AGE) {
                health = Math.max(1.0F, health);
            } else if (phase == PHASE_1 && health <= m_21233_() * (2.0F / 3.0F)) {
                health = m_21233_() * (2.0F / 3.0F);
                beginPhase1Transition();
            } else if (phase == PHASE_2 && health <= m_21233_() / 3.0F) {
                health = m_21233_() / 3.0F;
                beginPhase2Transition();
            } else if (phase == PHASE_3 && health <= 1.0F) {
                health = 1.0F;
                beginPhase3Transition();
            }
        }

        super.m_21153_(health);
    }

    /**
     * The special damage type forces DEATH_PHASE and zero health before the superclass runs.
     * Otherwise, while protection applies, the call turns into m_21153_(0), which clamps at the
     * current threshold and may start a transition, and the superclass is skipped.
     */
    @Override
    public void m_6667_(DamageSource source) {
        if (source.m_276093_(DamageTypes.f_286979_)) {
            phase = DEATH_PHASE;
            pendingActivePhase = -1;
            m_20331_(false);
            setPowered(false);
            super.m_21153_(0.0F);
        } else if (phaseHealthProtectionEnabled && !m_9236_().f_46443_ && phase != DEATH_PHASE && !waitingForFinalHit) {
            m_21153_(0.0F);
            return;
        }
        super.m_6667_(source);
    }

    /**
     * Syncs POWERED, keeps the ring repaired, checks health thresholds again and advances
     * transitions; while waiting for the final hit or before PHASE_TRANSITION_MIN_AGE it only runs
     * the superclass after the first two steps.
     */
    @Override
    public void m_8024_() {
        updatePoweredState();

        // Repair runs on every call once the ring exists, with the current field values, so ring
        // settings reloaded from config apply here too.
        if (restrictionBoundaryCreated) {
            RotatingSoulShieldEntity.repairRestrictionRing(
                    this,
                    RESTRICTION_BOUNDARY_SHIELDS,
                    RESTRICTION_BOUNDARY_RADIUS,
                    (float) (Math.PI * 2.0D / RESTRICTION_BOUNDARY_ORBIT_TICKS),
                    RESTRICTION_BOUNDARY_DAMAGE);
        }

        if (waitingForFinalHit || f_19797_ < PHASE_TRANSITION_MIN_AGE) {
            super.m_8024_();
            return;
        }

        // Same thresholds as m_21153_, checked every call, so health that already sits below one,
        // for example after a load before PHASE_TRANSITION_MIN_AGE, still starts the transition.
        if (phase == PHASE_1 && m_21223_() <= m_21233_() * (2.0F / 3.0F)) {
            beginPhase1Transition();
        } else if (phase == PHASE_2 && m_21223_() <= m_21233_() / 3.0F) {
            beginPhase2Transition();
        } else if (phase == PHASE_3 && m_21223_() <= 1.0F) {
            beginPhase3Transition();
        }

        if (phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3_TRANSITION) {
            // A transition first counts phaseTimer down; finishTransition then either sets
            // pendingActivePhase, after which this branch runs the alignment instead, or moves
            // straight to PHASE_4, which leaves this branch.
            if (pendingActivePhase >= 0) {
                updatePhaseStartAlignment();
            } else if (--phaseTimer <= 0) {
                finishTransition();
            }
        }

        super.m_8024_();
    }

    /**
     * Powered exactly when m_6469_ refuses ordinary damage: during transitions and during phase 4
     * before the final hit.
     */
    private void updatePoweredState() {
        boolean powered = phase == PHASE_1_TRANSITION || phase == PHASE_2_TRANSITION || phase == PHASE_3_TRANSITION || (phase == PHASE_4 && !waitingForFinalHit);
        setPowered(powered);
        m_20331_(powered);
    }

    private void beginPhase1Transition() {
        beginTransition(PHASE_1_TRANSITION);
    }

    private void beginPhase2Transition() {
        beginTransition(PHASE_2_TRANSITION);
    }

    private void beginPhase3Transition() {
        beginTransition(PHASE_3_TRANSITION);
    }

    /**
     * Shared start for all three transitions: sets the TRANSITION_TIME countdown and clears any
     * pending alignment. Ignored before PHASE_TRANSITION_MIN_AGE.
     */
    private void beginTransition(int transitionPhase) {
        if (f_19797_ < PHASE_TRANSITION_MIN_AGE) {
            return;
        }
        phase = transitionPhase;
        phaseTimer = TRANSITION_TIME;
        pendingActivePhase = -1;
        m_20331_(true);
        setPowered(true);
    }

    /**
     * Transitions 1 and 2 lead to an alignment before phase 2 or 3 starts; transition 3 enters
     * phase 4 at once with health held at 1 and the phase-4 cycle restarted from the phantom
     * arrows.
     */
    private void finishTransition() {
        if (phase == PHASE_1_TRANSITION) {
            beginPhaseStartAlignment(PHASE_2);
        } else if (phase == PHASE_2_TRANSITION) {
            beginPhaseStartAlignment(PHASE_3);
        } else if (phase == PHASE_3_TRANSITION) {
            phase = PHASE_4;
            phaseTimer = 0;
            // PHASE_4 is already set, so m_21153_ keeps health at no less than 1 and no less than
            // its current value; the phase-3 clamp left it at 1, so it stays 1.
            m_21153_(1.0F);
            m_20331_(true);
            setPowered(true);
            this.f_19804_.m_135381_(MUSIC_PHASE, 4);
            nextPhaseFourAttack = ATTACK_PHASE_FOUR_PHANTOM_ARROW;
        }
    }

    /**
     * Zeroes motion and hands control to updatePhaseStartAlignment through pendingActivePhase on
     * the next m_8024_ call.
     */
    private void beginPhaseStartAlignment(int nextPhase) {
        pendingActivePhase = nextPhase;
        phaseStartAlignmentState = 0;
        phaseTimer = 0;
        m_20256_(Vec3.f_82478_);
    }

    /**
     * Two stages, each waiting for moveToAttackPosition to report arrival: match the target's
     * height at the current x and z, then sink to the ground measured there. Without a living
     * target the next phase starts at once.
     */
    private void updatePhaseStartAlignment() {
        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) {
            activatePendingPhase();
            return;
        }

        // Stage 0 ends on arrival at the target's height, and the ground is measured from that
        // point.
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

    /**
     * Starts phase 2 or 3: health refilled to max, powered flags cleared, music switched and the
     * first attack chosen with a fresh history. Phase 2 also spawns the ring, which can happen
     * only once per boss.
     */
    private void activatePendingPhase() {
        int nextPhase = pendingActivePhase;
        pendingActivePhase = -1;
        phaseStartAlignmentState = 0;
        phase = nextPhase;
        phaseTimer = 0;
        // phase already holds the new phase, so the full-health write passes m_21153_ without
        // touching a threshold.
        m_21153_(m_21233_());
        m_20331_(false);
        setPowered(false);
        this.f_19804_.m_135381_(MUSIC_PHASE, nextPhase == PHASE_2 ? 2 : 3);
        if (nextPhase == PHASE_2) {
            createRestrictionBoundary();
            selectNextPhaseTwoAttack(-1);
        } else if (nextPhase == PHASE_3) {
            selectNextPhaseThreeAttack(-1);
        }
    }

    /**
     * Called by FinalSparkAttack when it completes: sets waitingForFinalHit so damage is accepted
     * and health can reach 0, and sets nextPhaseFourAttack to -1 so no phase-4 attack starts
     * again.
     */
    private void finishPhaseFourAttack() {
        if (phase != PHASE_4 || waitingForFinalHit) {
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
     * Landing for the final hit: with a living target, first match its height, then descend; with
     * no target, the ground below the current spot is used at once. Once landed, navigation is
     * stopped and motion cleared on every call.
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

    /**
     * Runs exactly while waitingForFinalHit holds; taking MOVE and LOOK at priority 1 keeps the
     * lower-priority wandering and looking goals from moving the landed boss.
     */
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
     * Spawns RESTRICTION_BOUNDARY_SHIELDS shields spread evenly round the boss, 24 shields 15
     * degrees apart at 25 blocks by default, each orbiting its caster with a manual lifetime of
     * -1. Server side and once per boss, guarded by restrictionBoundaryCreated, which is saved.
     */
    private void createRestrictionBoundary() {
        if (m_9236_().f_46443_ || restrictionBoundaryCreated) {
            return;
        }

        restrictionBoundaryCreated = true;
        // The same call with null is used when attacks restore the ring, and with a position when
        // they pin it.
        RotatingSoulShieldEntity.setRestrictionRingCenter(this, null);
        float orbitSpeed = (float) (Math.PI * 2.0D / RESTRICTION_BOUNDARY_ORBIT_TICKS);

        for (int i = 0; i < RESTRICTION_BOUNDARY_SHIELDS; i++) {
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

    /**
     * Records the finished attack and draws the next phase-2 attack; -1 starts a fresh history.
     */
    private void selectNextPhaseTwoAttack(int completedAttack) {
        nextPhaseTwoAttack = selectNextAttack(PHASE_TWO_ATTACK_COUNT, phaseTwoAttackHistory, completedAttack);
    }

    private void selectNextPhaseThreeAttack(int completedAttack) {
        nextPhaseThreeAttack = selectNextAttack(PHASE_THREE_ATTACK_COUNT, phaseThreeAttackHistory, completedAttack);
    }

    /**
     * Picks uniformly among the attacks not in history. A negative completedAttack clears the
     * history; otherwise it is appended and the oldest dropped past ATTACK_HISTORY_SIZE. Example
     * for phase 2: history [0, 1, 2] with completedAttack 3 becomes [1, 2, 3], leaving 0 and 4.
     */
    private int selectNextAttack(int attackCount, List<Integer> history, int completedAttack) {
        if (completedAttack < 0) {
            history.clear();
        } else {
            history.add(completedAttack);
            if (history.size() > ATTACK_HISTORY_SIZE) {
                history.remove(0);
            }
        }

        List<Integer> candidates = new ArrayList<>();
        for (int attack = 0; attack < attackCount; attack++) {
            if (!history.contains(attack)) {
                candidates.add(attack);
            }
        }
        // The candidate list cannot be empty here because both phases have more attacks than
        // ATTACK_HISTORY_SIZE.
        return candidates.get(m_217043_().m_188503_(candidates.size()));
    }

    /**
     * Ground under the boss's current position, using findGroundYAt.
     */
    private double findGroundY() {
        return findGroundYAt(m_20185_(), m_20186_(), m_20189_());
    }

    /**
     * Scans down from y, capped below the build height, one block layer at a time over the boss's
     * footprint. The top of the highest shape in the first layer that has one is used. Boxes shrink
     * by 1.0E-5 so surfaces that only touch do not count. With no ground down to the minimum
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
     * Returns the lowest y at or above the given one where the boss's box, moved to x, y, z,
     * overlaps no collision shape. Each pass lifts y to the highest shape top it overlaps and
     * repeats until nothing overlaps or the build height is reached. Example: a box at 64.2 inside
     * a block topped at 65 moves to 65, and the next pass finds no overlap.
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

    /**
     * Vertical-only move: keeps the current x and z.
     */
    private boolean moveToAttackHeight(double y) {
        return moveToAttackPosition(m_20185_(), y, m_20189_());
    }

    /**
     * Default arrival tolerance is the average size of the boss's box.
     */
    private boolean moveToAttackPosition(double x, double y, double z) {
        return moveToAttackPosition(x, y, z, 1.0D, m_20191_().m_82309_());
    }

    /**
     * Steers toward x and the overlap-free height with the move controller and returns false until
     * within max(tolerance, box size) of that point; on the arriving call it puts the boss there,
     * zeroes motion and returns true. Callers poll this every tick and change stage only on true.
     */
    private boolean moveToAttackPosition(double x, double y, double z, double speed, double tolerance) {
        double safeY = clearGroundPlacement(x, y, z);
        m_21566_().m_6849_(x, safeY, z, speed);
        double arrivalDistance = Math.max(tolerance, m_20191_().m_82309_());
        // Squared comparison: a tolerance of 2 accepts anything within 2 blocks, compared as 4.
        if (m_20182_().m_82557_(new Vec3(x, safeY, z)) > arrivalDistance * arrivalDistance) {
            return false;
        }
        m_6034_(x, safeY, z);
        m_20256_(Vec3.f_82478_);
        m_21566_().m_6849_(x, safeY, z, 1.0D);
        return true;
    }

    /**
     * Protection is off while the superclass reads, so saved health comes back as written. Then
     * the saved difficulty is applied, settings and max health reloaded, phase state and histories
     * restored, music and powered state derived from phase, and health written once more with
     * protection on.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        boolean protectHealth = phaseHealthProtectionEnabled;
        phaseHealthProtectionEnabled = false;
        try {
            super.m_7378_(compound);
        } finally {
            phaseHealthProtectionEnabled = protectHealth;
        }
        phase = compound.m_128451_("Phase");
        this.f_19804_.m_135381_(BOSS_DIFFICULTY, Mth.m_14045_(compound.m_128451_("BossDifficulty"), 0, 2));
        // Without the key, the individual difficulty falls back to the resolved one.
        this.individualBossDifficulty = compound.m_128441_("IndividualBossDifficulty")
            ? Mth.m_14045_(compound.m_128451_("IndividualBossDifficulty"), 0, 2)
            : this.getBossDifficulty();
        this.applyDifficultySettings();
        this.applyDifficultyHealth(false);
        phaseTimer = compound.m_128451_("PhaseTimer");
        // A missing key means no alignment was pending.
        pendingActivePhase = compound.m_128441_("PendingActivePhase") ? compound.m_128451_("PendingActivePhase") : -1;
        phaseStartAlignmentState = compound.m_128451_("PhaseStartAlignmentState");
        phaseStartGroundY = compound.m_128459_("PhaseStartGroundY");
        restrictionBoundaryCreated = compound.m_128471_("RestrictionBoundaryCreated");
        waterArenaDetachedForPeppermint = compound.m_128471_("WaterArenaDetachedForPeppermint");
        waitingForFinalHit = compound.m_128471_("WaitingForFinalHit");
        finalHitLandingState = compound.m_128451_("FinalHitLandingState");
        finalHitGroundY = compound.m_128459_("FinalHitGroundY");
        nextPhaseOneAttack = compound.m_128451_("NextPhaseOneAttack");
        nextPhaseTwoAttack = compound.m_128451_("NextPhaseTwoAttack");
        nextPhaseThreeAttack = compound.m_128451_("NextPhaseThreeAttack");
        nextPhaseFourAttack = compound.m_128451_("NextPhaseFourAttack");
        phaseTwoAttackHistory.clear();
        for (int attack : compound.m_128465_("PhaseTwoAttackHistory")) {
            phaseTwoAttackHistory.add(Integer.valueOf(attack));
        }
        phaseThreeAttackHistory.clear();
        for (int attack : compound.m_128465_("PhaseThreeAttackHistory")) {
            phaseThreeAttackHistory.add(Integer.valueOf(attack));
        }
        waterArenaCenter = new Vec3(compound.m_128459_("WaterArenaCenterX"), compound.m_128459_("WaterArenaCenterY"),
            compound.m_128459_("WaterArenaCenterZ"));
        this.f_19804_.m_135381_(MUSIC_PHASE, this.getMusicPhaseForStage());
        this.updatePoweredState();
        // Re-running the health write with protection on applies the phase clamps to the loaded
        // value; while the age is still below PHASE_TRANSITION_MIN_AGE only the floor of 1
        // applies, and m_8024_ checks the thresholds afterwards.
        this.m_21153_(this.m_21223_());
    }

    /**
     * Every key written here is read back in m_7378_; music and powered state are not stored
     * because they are derived from phase.
     */
    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("Phase", phase);
        compound.m_128405_("BossDifficulty", this.getBossDifficulty());
        compound.m_128405_("IndividualBossDifficulty", this.individualBossDifficulty);
        compound.m_128405_("PhaseTimer", phaseTimer);
        compound.m_128405_("PendingActivePhase", pendingActivePhase);
        compound.m_128405_("PhaseStartAlignmentState", phaseStartAlignmentState);
        compound.m_128347_("PhaseStartGroundY", phaseStartGroundY);
        compound.m_128379_("RestrictionBoundaryCreated", restrictionBoundaryCreated);
        compound.m_128379_("WaterArenaDetachedForPeppermint", waterArenaDetachedForPeppermint);
        compound.m_128379_("WaitingForFinalHit", waitingForFinalHit);
        compound.m_128405_("FinalHitLandingState", finalHitLandingState);
        compound.m_128347_("FinalHitGroundY", finalHitGroundY);
        compound.m_128405_("NextPhaseOneAttack", nextPhaseOneAttack);
        compound.m_128405_("NextPhaseTwoAttack", nextPhaseTwoAttack);
        compound.m_128405_("NextPhaseThreeAttack", nextPhaseThreeAttack);
        compound.m_128405_("NextPhaseFourAttack", nextPhaseFourAttack);
        compound.m_128385_("PhaseTwoAttackHistory",
            phaseTwoAttackHistory.stream().mapToInt(Integer::intValue).toArray());
        compound.m_128385_("PhaseThreeAttackHistory",
            phaseThreeAttackHistory.stream().mapToInt(Integer::intValue).toArray());
        compound.m_128347_("WaterArenaCenterX", waterArenaCenter.f_82479_);
        compound.m_128347_("WaterArenaCenterY", waterArenaCenter.f_82480_);
        compound.m_128347_("WaterArenaCenterZ", waterArenaCenter.f_82481_);
    }

    public MobType m_6336_() {
        return MobType.f_21641_;
    }

    protected SoundEvent m_7515_() {
        return MYFSounds.bellringerIdle.get();
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return MYFSounds.bellringerHurt.get();
    }

    protected SoundEvent m_5592_() {
        return MYFSounds.bellringerDeath.get();
    }

    /**
     * Picks the track from the synced music phase; any value other than 2, 3 or 4, including the
     * default 1, gives the phase-1 track.
     */
    protected SoundEvent getMusic() {
        return switch (this.getMusicPhase()) {
            case 2 -> ModSounds.MUTANT_PHASE_2.get();
            case 3 -> ModSounds.MUTANT_PHASE_3.get();
            case 4 -> ModSounds.MUTANT_PHASE_4.get();
            default -> ModSounds.MUTANT_PHASE_1.get();
        };
    }

    /**
     * Client side only: starts MutantMusic for this entity when spawn data arrives, without
     * reading the buffer.
     */
    @OnlyIn(Dist.CLIENT)
    public void readSpawnData(FriendlyByteBuf additionalData) {
        MutantMusic.start(this);
    }

    /**
     * 4 for PHASE_4, 3 for phase 3 and its transition, 2 for phase 2 and its transition, otherwise
     * 1, which also covers PHASE_1_TRANSITION and DEATH_PHASE.
     */
    private int getMusicPhaseForStage() {
        if (this.phase == PHASE_4) {
            return 4;
        }
        if (this.phase == PHASE_3 || this.phase == PHASE_3_TRANSITION) {
            return 3;
        }
        return (this.phase == PHASE_2 || this.phase == PHASE_2_TRANSITION) ? 2 : 1;
    }

    protected ResourceLocation m_7582_() {
        return FargoBosses.rl("entities/bellringer");
    }

    /**
     * Phase-1 laser barrage: after a 40-tick wind-up, fires one MutantLaserBeamEntity at the
     * target's box centre every NORMAL_SHOOTING_INTERVAL ticks until the drawn shot count runs
     * out, then hands over to the dash.
     */
    private class NormalShootingAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int shotsRemaining;
        private int shotTimer;
        private int preparationTimer;

        private NormalShootingAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        /**
         * Starts only in PHASE_1 when the rotation points at shooting and the target is alive.
         */
        public boolean m_8036_() {
            return mutant.phase == PHASE_1 && mutant.nextPhaseOneAttack == ATTACK_NORMAL_SHOOTING && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return mutant.phase == PHASE_1
                && this.target != null
                && this.target.m_6084_()
                && (this.preparationTimer > 0 || this.shotsRemaining > 0);
        }

        public void m_8056_() {
            this.target = mutant.m_5448_();
            // The random bound is max - min + 1 = 11, so counts from 30 to 40 inclusive are
            // possible.
            this.shotsRemaining = NORMAL_SHOOTING_MIN_SHOTS + mutant.m_217043_().m_188503_(NORMAL_SHOOTING_MAX_SHOTS - NORMAL_SHOOTING_MIN_SHOTS + 1);
            this.shotTimer = 0;
            this.preparationTimer = NORMAL_SHOOTING_PREPARE_TIME;
        }

        public void m_8037_() {
            if (this.target == null) {
                return;
            }

            // NORMAL_ATTACK_LOOK_LIMIT caps the turn toward the target in both axes, during
            // wind-up and while firing.
            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.preparationTimer > 0) {
                this.preparationTimer--;
                return;
            }

            // shotTimer starts at 0, so the first shot fires on the first tick after wind-up and
            // later shots every NORMAL_SHOOTING_INTERVAL ticks.
            this.shotTimer--;
            if (this.shotTimer <= 0) {
                this.fireLaserAtTarget();
                this.shotsRemaining--;
                this.shotTimer = NORMAL_SHOOTING_INTERVAL;
            }
        }

        /**
         * Aims from NORMAL_PROJECTILE_HEIGHT above the feet at the target's box centre; if the
         * target is practically at that point, the boss's look vector is used instead.
         */
        private void fireLaserAtTarget() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT, mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            MutantLaserBeamEntity laser = new MutantLaserBeamEntity(
                ModEntities.MUTANT_LASER_BEAM.get(),
                mutant,
                start.f_82479_,
                start.f_82480_,
                start.f_82481_,
                direction,
                NORMAL_ATTACK_DAMAGE,
                mutant.m_9236_()
            );
            laser.setInitialSpeed(NORMAL_SHOOTING_LASER_INITIAL_SPEED);
            // Yaw comes from atan2(z, x) in degrees plus 90 and pitch from the vertical angle, so
            // the beam's rotation follows its direction.
            float yaw = (float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0D / Math.PI) + 90.0F;
            float pitch = (float) -Math.toDegrees(Math.atan2(
                direction.f_82480_,
                Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)
            ));
            laser.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, yaw, pitch);
            mutant.m_9236_().m_7967_(laser);
        }

        /**
         * Runs however the goal stops, including losing the target, so the rotation always moves
         * on to the dash.
         */
        @Override
        public void m_8041_() {
            mutant.nextPhaseOneAttack = ATTACK_NORMAL_DASH;
        }
    }

    /**
     * Phase-1 dash: three cycles of a hold, a straight dash at the target's box centre that hurts
     * whatever it touches and drops phantom halberds, and a recovery.
     */
    private class NormalDashAttack extends Goal {
        private static final int PHASE_WINDUP = 0;
        private static final int PHASE_DASH = 1;
        private static final int PHASE_RECOVER = 2;
        private static final int PHASE_DONE = 3;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 dashDirection = Vec3.f_82478_;
        private int dashesRemaining;
        private int timer;
        private int attackPhase;

        private NormalDashAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_183429_() {
            return true;
        }

        /**
         * Starts only in PHASE_1 when the rotation points at the dash.
         */
        public boolean m_8036_() {
            return mutant.phase == PHASE_1 && mutant.nextPhaseOneAttack == ATTACK_NORMAL_DASH && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return mutant.phase == PHASE_1 && this.target != null && this.target.m_6084_() && this.attackPhase != PHASE_DONE;
        }

        /**
         * Loads the dash count and begins the first wind-up.
         */
        public void m_8056_() {
            this.target = mutant.m_5448_();
            this.dashesRemaining = NORMAL_DASH_COUNT;
            this.beginWindup();
        }

        public void m_8037_() {
            if (this.target == null) {
                this.attackPhase = PHASE_DONE;
                return;
            }

            // timer drops before any stage check, so a 10-tick stage ends on its 10th tick.
            this.timer--;
            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (this.attackPhase == PHASE_WINDUP) {
                mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), NORMAL_DASH_HOLD_SPEED);
                if (this.timer <= 0) {
                    this.beginDash();
                }
                return;
            }

            if (this.attackPhase == PHASE_DASH) {
                // Motion is set on every dash tick, so an obstacle that stops the boss does not
                // end the dash; only the timer does.
                mutant.m_20256_(this.dashDirection.m_82490_(NORMAL_DASH_SPEED));
                this.hurtDashContacts();
                // Trails fall on even timer values 8, 6, 4, 2 and 0, after the one dropped by
                // beginDash.
                if (this.timer % NORMAL_DASH_TRAIL_INTERVAL == 0) {
                    this.leaveDashTrail();
                }
                if (this.timer <= 0) {
                    this.beginRecover();
                }
                return;
            }

            if (this.attackPhase == PHASE_RECOVER) {
                mutant.m_20256_(mutant.m_20184_().m_82490_(NORMAL_DASH_RECOVER_SLOWDOWN));
                if (this.timer <= 0) {
                    if (this.dashesRemaining > 0) {
                        this.beginWindup();
                    } else {
                        this.attackPhase = PHASE_DONE;
                    }
                }
            }
        }

        /**
         * Zeroes motion and starts the hold countdown.
         */
        private void beginWindup() {
            this.attackPhase = PHASE_WINDUP;
            this.timer = NORMAL_DASH_WINDUP;
            mutant.m_20256_(Vec3.f_82478_);
        }

        /**
         * The heading is fixed for the whole dash from the aim at its start; the target moving
         * afterwards does not steer it.
         */
        private void beginDash() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT, mutant.m_20189_());
            Vec3 destination = this.target.m_20191_().m_82399_();
            this.dashDirection = destination.m_82546_(start).m_82541_();
            if (this.dashDirection.m_82556_() < 0.0001D) {
                this.dashDirection = mutant.m_20154_().m_82541_();
            }

            this.dashesRemaining--;
            this.attackPhase = PHASE_DASH;
            this.timer = NORMAL_DASH_DURATION;
            this.leaveDashTrail();
        }

        /**
         * Zeroes motion; recovery only counts down before the next wind-up or the end.
         */
        private void beginRecover() {
            this.attackPhase = PHASE_RECOVER;
            this.timer = NORMAL_DASH_RECOVER;
            mutant.m_20256_(Vec3.f_82478_);
        }

        /**
         * Damages every living non-allied entity in the box grown by NORMAL_DASH_CONTACT_RANGE;
         * the hit is attempted on every dash tick.
         */
        private void hurtDashContacts() {
            for (LivingEntity entity : mutant.m_9236_().m_6443_(
                LivingEntity.class,
                mutant.m_20191_().m_82400_(NORMAL_DASH_CONTACT_RANGE),
                candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate)
            )) {
                entity.m_6469_(mutant.m_269291_().m_269333_(mutant), NORMAL_ATTACK_DAMAGE);
            }
        }

        /**
         * The halberd is turned to the dash heading in radians from atan2(z, x), and one flame
         * particle is sent at the boss's position.
         */
        private void leaveDashTrail() {
            float rotation = (float) Math.atan2(this.dashDirection.f_82481_, this.dashDirection.f_82479_);
            Phantom_Halberd_Entity halberd = new Phantom_Halberd_Entity(
                mutant.m_9236_(),
                mutant.m_20185_(),
                mutant.m_20186_(),
                mutant.m_20189_(),
                rotation,
                NORMAL_DASH_HALBERD_WARMUP,
                mutant,
                NORMAL_ATTACK_DAMAGE
            );
            mutant.m_9236_().m_7967_(halberd);

            if (mutant.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                    ModParticle.CURSED_FLAME.get(),
                    mutant.m_20185_(),
                    mutant.m_20186_() + NORMAL_PROJECTILE_HEIGHT,
                    mutant.m_20189_(),
                    NORMAL_DASH_PARTICLE_COUNT,
                    0.0D,
                    0.0D,
                    0.0D,
                    0.0D
                );
            }
        }

        /**
         * Always hands over to the howitzer, even if the dash was cut short.
         */
        @Override
        public void m_8041_() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.nextPhaseOneAttack = ATTACK_NORMAL_HOWITZER;
        }
    }

    /**
     * Phase-1 single shot: aims for HOWITZER_ATTACK_PREPARE_TIME, then launches one
     * Void_Howitzer_Entity from eye height at the target's box centre.
     */
    private class HowitzerAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int preparationTimer;
        private boolean fired;

        private HowitzerAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            return mutant.phase == PHASE_1 && mutant.nextPhaseOneAttack == ATTACK_NORMAL_HOWITZER && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return mutant.phase == PHASE_1 && this.target != null && this.target.m_6084_() && !this.fired;
        }

        public void m_8056_() {
            this.target = mutant.m_5448_();
            this.preparationTimer = HOWITZER_ATTACK_PREPARE_TIME;
            this.fired = false;
        }

        /**
         * A null target marks the shot as done so the goal ends.
         */
        public void m_8037_() {
            if (this.target == null) {
                this.fired = true;
                return;
            }

            mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            // Post-decrement: with 40 the shot comes on the 41st tick, once the timer has been
            // seen at 0.
            if (this.preparationTimer-- > 0) {
                return;
            }

            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20188_(), mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            Void_Howitzer_Entity howitzer = new Void_Howitzer_Entity(
                com.github.L_Ender.cataclysm.init.ModEntities.VOID_HOWITZER.get(), mutant.m_9236_(), mutant);
            howitzer.m_6034_(start.f_82479_, start.f_82480_, start.f_82481_);
            howitzer.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, HOWITZER_ATTACK_SPEED, HOWITZER_ATTACK_INACCURACY);
            mutant.m_9236_().m_7967_(howitzer);
            this.fired = true;
        }

        /**
         * Returns the rotation to shooting.
         */
        @Override
        public void m_8041_() {
            mutant.nextPhaseOneAttack = ATTACK_NORMAL_SHOOTING;
            this.target = null;
        }
    }

    /**
     * Phase-2 magnetic attack: match the target's height, land, then stay fixed at the landing
     * point while weapons spawn outside the ring and players inside it are pulled in. Weapons are
     * tracked so stopping the goal removes any left.
     */
    private class MagneticAttack extends Goal {
        private final MutantEntity mutant;
        private final List<MutantMagneticWeaponEntity> weapons = new ArrayList<>();
        @Nullable
        private LivingEntity target;
        /**
         * Landing point; x and z are fixed at the start position and y is updated once grounded.
         */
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
            return mutant.phase == PHASE_2
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_MAGNETIC
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_2 && target != null && target.m_6084_() && timer > 0;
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

        /**
         * Spawns MAGNETIC_WEAPONS_PER_SPAWN weapons on a circle of ring radius plus offset around
         * the landing point.
         */
        private void spawnWeapons() {
            double radius = RESTRICTION_BOUNDARY_RADIUS
                    + Math.max(1.0, MAGNETIC_WEAPON_SPAWN_OFFSET);
            for (int i = 0; i < MAGNETIC_WEAPONS_PER_SPAWN; i++) {
                // Each weapon gets its own random angle and item; positions are measured from
                // stationaryPosition, not from the ring's centre.
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0;
                Item item = MAGNETIC_WEAPON_ITEMS.get(mutant.m_217043_()
                        .m_188503_(MAGNETIC_WEAPON_ITEMS.size()));
                MutantMagneticWeaponEntity weapon = new MutantMagneticWeaponEntity(
                        ModEntities.MUTANT_MAGNETIC_WEAPON.get(),
                        mutant.m_9236_());
                weapon.setItemStack(new ItemStack(item));
                weapon.setMutantController(mutant);
                // The remaining attack time is passed to configureFlight, so weapons spawned later
                // receive less of it.
                weapon.configureFlight(MAGNETIC_WEAPON_SPEED, MAGNETIC_ATTACK_DAMAGE,
                        MAGNETIC_WEAPON_HEIGHT, timer);
                weapon.m_6034_(stationaryPosition.f_82479_ + Math.cos(angle) * radius,
                        stationaryPosition.f_82480_ + MAGNETIC_WEAPON_HEIGHT,
                        stationaryPosition.f_82481_ + Math.sin(angle) * radius);
                mutant.m_9236_().m_7967_(weapon);
                weapons.add(weapon);
            }
        }

        /**
         * Stages: height match, landing, then each tick hold, prepare, pull, spawn and count down.
         */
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
                    stationaryPosition = mutant.m_20182_();
                    grounded = true;
                    mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }

            // The boss is put back on stationaryPosition every tick, so neither pulls nor
            // collisions move it.
            mutant.m_146884_(stationaryPosition);
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(stationaryPosition.f_82479_,
                    stationaryPosition.f_82480_, stationaryPosition.f_82481_, 1.0);

            if (preparationTimer > 0) {
                preparationTimer--;
                return;
            }

            pullPlayers();
            // Weapons that are gone are dropped from the list so the stop method only handles live
            // ones.
            weapons.removeIf(Entity::m_213877_);
            // spawnTimer starts at 0, so the first pair appears on the first tick after
            // preparation.
            if (--spawnTimer <= 0) {
                spawnWeapons();
                spawnTimer = Math.max(1, MAGNETIC_WEAPON_SPAWN_INTERVAL);
            }

            // Only active ticks are counted, so landing and preparation lengthen the attack beyond
            // MAGNETIC_ATTACK_DURATION.
            timer--;
        }

        /**
         * Adds a horizontal velocity toward the boss to each living, non-allied player in a box of
         * RESTRICTION_BOUNDARY_RADIUS that passes the m_5833_ and f_35934_ checks; the vector is
         * scaled by strength / distance, so its length equals strength. Players within 0.0001 or
         * beyond the radius are skipped.
         */
        private void pullPlayers() {
            double radius = RESTRICTION_BOUNDARY_RADIUS;
            AABB arena = new AABB(stationaryPosition, stationaryPosition).m_82400_(radius);
            for (Player player : mutant.m_9236_().m_6443_(Player.class, arena,
                    candidate -> candidate.m_6084_()
                    && !candidate.m_5833_()
                    && !candidate.m_150110_().f_35934_
                    && !mutant.m_7307_(candidate))) {
                Vec3 towardBoss = stationaryPosition.m_82546_(player.m_20182_())
                        .m_82542_(1.0, 0.0, 1.0);
                double distance = towardBoss.m_82553_();
                if (distance < 0.0001 || distance > radius) {
                    continue;
                }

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

        /**
         * Removes surviving weapons, stops the boss and records the attack in phase-2 history.
         */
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
            mutant.selectNextPhaseTwoAttack(ATTACK_PHASE_TWO_MAGNETIC);
        }
    }

    /**
     * Phase-2 lance dashes: match height, land, pin the ring at the landing point, then dash at
     * the target WATER_DASH_COUNT times with side waves, recovering between dashes, and fly back
     * to the centre. An ORTHOLANCE is held while running and the earlier main-hand item is put
     * back on stop.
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
        /**
         * Held item stored on start and put back on stop.
         */
        private ItemStack previousMainHand = ItemStack.f_41583_;
        private double groundY;
        private int attackPhase;
        private int timer;
        private int waveTimer;
        private int dashesRemaining;
        /**
         * True while this goal has pinned the ring; restoreRestrictionRing does nothing without
         * it.
         */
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
            return mutant.phase == PHASE_2
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_WATER
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_2 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        /**
         * Records the start position as the centre, equips the lance and stops navigation before
         * the height match begins.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            arenaCenter = mutant.m_20182_();
            groundY = mutant.m_20186_();
            attackPhase = PHASE_ALIGN;
            timer = WATER_ATTACK_PREPARE_TIME;
            // A negative count becomes 0, which sends the first beginDash straight to
            // PHASE_RETURN.
            dashesRemaining = Math.max(0, WATER_DASH_COUNT);
            ringDetached = false;
            spawnedWaves.clear();
            // Stored before the lance is equipped; m_8041_ puts it back.
            previousMainHand = mutant.m_21205_().m_41777_();
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ACItemRegistry.ORTHOLANCE.get()));
            mutant.m_21573_().m_26573_();
            holdStill();
        }

        /**
         * Dispatches on attackPhase after pruning waves that are gone.
         */
        @Override
        public void m_8037_() {
            if (target == null) {
                attackPhase = PHASE_DONE;
                return;
            }
            // recover() waits for this list to be empty before the return starts.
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

        /**
         * Ends when the boss is at the target's height above the start position; the ground is
         * measured there.
         */
        private void alignToTargetY() {
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, target.m_20186_(), arenaCenter.f_82481_)) {
                groundY = mutant.findGroundY();
                attackPhase = PHASE_DESCEND;
            }
        }

        /**
         * The landing point becomes the arena centre for the ring, the dashes and the return.
         */
        private void descendToGround() {
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, groundY, arenaCenter.f_82481_)) {
                arenaCenter = mutant.m_20182_();
                holdStill();
                detachRestrictionRing();
                attackPhase = PHASE_PREPARE;
            }
        }

        /**
         * Holds still and counts down the preparation before the first dash.
         */
        private void prepare() {
            holdStill();
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (--timer <= 0) {
                beginDash();
            }
        }

        /**
         * With no dashes left, moves to the return; otherwise fixes the heading and starts the
         * dash timer.
         */
        private void beginDash() {
            if (dashesRemaining <= 0) {
                attackPhase = PHASE_RETURN;
                return;
            }

            // Horizontal aim at the target's feet, chosen once per dash; if the target is directly
            // above or below, the flattened look vector is used, and failing that +z.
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
            timer = Math.max(1, WATER_DASH_DURATION);
            waveTimer = 0;
            attackPhase = PHASE_DASH;
            mutant.m_5496_(ACSoundRegistry.ORTHOLANCE_WAVE.get(), 2.0F, 1.0F);
        }

        /**
         * Damage is checked before the timer test, so the final tick's movement is also covered.
         */
        private void dash() {
            hurtDashContacts();
            if (timer <= 0) {
                holdStill();
                // A negative recover time is floored to 0.
                timer = Math.max(0, WATER_DASH_RECOVER_TIME);
                attackPhase = PHASE_RECOVER;
                return;
            }

            mutant.m_20256_(dashDirection.m_82490_(WATER_DASH_SPEED));
            // Yaw from -atan2(x, z) is written to m_146922_, m_5616_ and f_20883_; direction (0,
            // 0, 1) gives 0 and (1, 0, 0) gives -90.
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

        /**
         * Swept hit test: the segment from last tick's box centre to this tick's covers the whole
         * move, so at 2.5 blocks per tick nothing between two positions is skipped. The query box
         * is stretched back along the movement and each candidate's box, grown by half the boss's
         * size plus the contact range, is tested against the segment.
         */
        private void hurtDashContacts() {
            Vec3 end = mutant.m_20191_().m_82399_();
            Vec3 movement = mutant.m_20182_().m_82546_(previousDashPosition);
            Vec3 start = end.m_82546_(movement);
            double contactRange = Math.max(0.0F, WATER_DASH_CONTACT_RANGE);
            AABB searchArea = mutant.m_20191_()
                    .m_82400_(contactRange)
                    .m_82369_(movement.m_82490_(-1.0));

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, searchArea,
                    candidate -> candidate != mutant
                            && candidate.m_6084_()
                            && !mutant.m_7307_(candidate))) {
                AABB contactBox = entity.m_20191_().m_82377_(
                        mutant.m_20205_() * 0.5 + contactRange,
                        mutant.m_20206_() * 0.5 + contactRange,
                        mutant.m_20205_() * 0.5 + contactRange);
                // Hit when the segment start lies inside the grown box or the segment crosses it.
                if (contactBox.m_82390_(start) || contactBox.m_82371_(start, end).isPresent()) {
                    entity.m_6469_(mutant.m_269291_().m_269333_(mutant), NORMAL_ATTACK_DAMAGE);
                }
            }
            // Stored for the next tick's segment; beginDash seeds it so the first segment starts
            // at the dash start.
            previousDashPosition = mutant.m_20182_();
        }

        /**
         * Two waves per call, one each side at half the boss's width plus WATER_WAVE_SIDE_OFFSET
         * from its centre, turned by the side angle: side -1 gets dashYaw - 60 and side +1 dashYaw
         * + 60.
         */
        private void spawnSideWaves(float dashYaw) {
            Vec3 sideways = new Vec3(-dashDirection.f_82481_, 0.0, dashDirection.f_82479_);
            double sideOffset = mutant.m_20205_() * 0.5
                    + Math.max(0.0F, WATER_WAVE_SIDE_OFFSET);

            for (int side = -1; side <= 1; side += 2) {
                Vec3 position = mutant.m_20182_().m_82549_(sideways.m_82490_(side * sideOffset));
                WaveEntity wave = new WaveEntity(mutant.m_9236_(), mutant);
                wave.m_146884_(position);
                wave.setLifespan(Math.max(1, WATER_WAVE_LIFESPAN));
                wave.setWaveScale(Math.max(0.1F, WATER_WAVE_SCALE));
                wave.m_146922_(dashYaw + side * WATER_WAVE_SIDE_ANGLE);
                mutant.m_9236_().m_7967_(wave);
                spawnedWaves.add(wave);
            }
        }

        /**
         * Holds still and looks at the target until the recovery ends.
         */
        private void recover() {
            holdStill();
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (timer > 0) {
                timer--;
                return;
            }

            // More dashes start after recovery; after the last one the boss waits until every wave
            // is gone before returning.
            if (dashesRemaining > 0) {
                beginDash();
            } else if (spawnedWaves.isEmpty()) {
                attackPhase = PHASE_RETURN;
            }
        }

        /**
         * Flies back to the stored centre, including its height, so the boss lands where the ring
         * is pinned.
         */
        private void returnToArena() {
            if (mutant.moveToAttackPosition(arenaCenter.f_82479_, arenaCenter.f_82480_,
                    arenaCenter.f_82481_, Math.max(0.1F, WATER_RETURN_SPEED),
                    mutant.m_20191_().m_82309_())) {
                holdStill();
                attackPhase = PHASE_DONE;
            }
        }

        /**
         * Zeroes motion and sets the move target to the current spot.
         */
        private void holdStill() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(),
                    mutant.m_20189_(), 1.0);
        }

        /**
         * Lifts the centre to an overlap-free height, pins the ring there and switches each shield
         * of this caster found near it to orbit that point.
         */
        private void detachRestrictionRing() {
            arenaCenter = new Vec3(arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_,
                    arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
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

        /**
         * Undoes detachRestrictionRing with the same centre and search box.
         */
        private void restoreRestrictionRing() {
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
            mutant.selectNextPhaseTwoAttack(ATTACK_PHASE_TWO_WATER);
            // The selection above runs first so this check sees the attack just chosen; when it is
            // peppermint and the ring is pinned, the ring stays pinned and its centre is handed
            // over instead of being restored.
            boolean handOffToPeppermint = ringDetached
                    && mutant.m_6084_()
                    && mutant.phase == PHASE_2
                    && target != null
                    && target.m_6084_()
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_PEPPERMINT;
            if (handOffToPeppermint) {
                // Leave the ring detached at this centre for the following attack.
                mutant.waterArenaDetachedForPeppermint = true;
                mutant.waterArenaCenter = arenaCenter;
            } else {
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
            // Puts back the item stored on start.
            mutant.m_8061_(EquipmentSlot.MAINHAND, previousMainHand);
            target = null;
        }
    }

    /**
     * Phase-2 peppermints: during preparation the boss heads for a random point near the target;
     * then two orbiting rings spawn around it, it follows the target, and straight lanes cross the
     * pinned arena every PEPPERMINT_STRAIGHT_INTERVAL ticks until timer runs out.
     */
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
            return mutant.phase == PHASE_2 && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_PEPPERMINT && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_2 && target != null && target.m_6084_() && timer > 0;
        }

        /**
         * Sets the timers, picks the preparation point and either inherits a pinned ring from the
         * previous attack or pins it here.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            // The straight peppermint count is read from config.
            PEPPERMINT_STRAIGHT_COUNT = configInt("PEPPERMINT_STRAIGHT_COUNT");
            int interval = Math.max(1, PEPPERMINT_STRAIGHT_INTERVAL);
            // The product is computed in long and capped at Integer.MAX_VALUE, so large config
            // values cannot overflow.
            long firingDuration = (long) Math.max(0, PEPPERMINT_STRAIGHT_ROUNDS) * interval;
            timer = (int) Math.min(Integer.MAX_VALUE, Math.max(PEPPERMINT_ATTACK_DURATION, firingDuration));
            preparationTimer = PEPPERMINT_ATTACK_PREPARE_TIME;
            // Starting one short of the interval makes the first lane round fire on the first tick
            // after preparation.
            straightTimer = interval - 1;
            straightRounds = 0;
            attackStarted = false;
            peppermints.clear();
            preparationPosition = choosePreparationPosition();

            if (mutant.waterArenaDetachedForPeppermint) {
                // 水攻击已使圈脱离，直接继承其中心。
                arenaCenter = mutant.waterArenaCenter;
                // Marked as pinned so m_8041_ restores the ring from the inherited centre; the
                // shared flag is consumed here so later attacks start without it.
                ringDetached = true;
                mutant.waterArenaDetachedForPeppermint = false;
            } else {
                // Without a hand-off, the current position becomes the centre and the ring is
                // pinned now.
                arenaCenter = mutant.m_20182_();
                ringDetached = false;
                detachRestrictionRing();
            }
        }

        /**
         * Preparation moves toward the chosen point; afterwards rings spawn once, the boss follows
         * the target, and lanes fire on their interval.
         */
        @Override
        public void m_8037_() {
            if (target == null) {
                return;
            }

            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            if (preparationTimer > 0) {
                preparationTimer--;
                mutant.m_20256_(Vec3.f_82478_);
                mutant.m_21566_().m_6849_(preparationPosition.f_82479_, preparationPosition.f_82480_, preparationPosition.f_82481_, PEPPERMINT_FOLLOW_SPEED);
                return;
            }

            // Rings spawn once, on the first tick after preparation, and are given the full attack
            // time then left as their lifetime.
            if (!attackStarted) {
                attackStarted = true;
                spawnOrbitRing(PEPPERMINT_SMALL_RING_COUNT, PEPPERMINT_SMALL_RING_RADIUS);
                spawnOrbitRing(PEPPERMINT_LARGE_RING_COUNT, PEPPERMINT_LARGE_RING_RADIUS);
            }

            // Follow the target while the rings orbit around the Boss.
            mutant.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), PEPPERMINT_FOLLOW_SPEED);

            // Orbiting peppermints are re-centred on the boss every tick so the rings travel with
            // it; straight ones keep their own path.
            for (MutantSpinningPeppermintEntity peppermint : peppermints) {
                if (peppermint.m_213877_() || peppermint.isStraight()) {
                    continue;
                }
                peppermint.setOrbitCenter(mutant.m_20182_());
                peppermint.updateOrbitPosition();
            }

            // straightTimer only advances after preparation; with 30, rounds fire on active ticks
            // 1, 31, 61 and so on until 10 rounds have gone.
            if (straightRounds < PEPPERMINT_STRAIGHT_ROUNDS && ++straightTimer >= Math.max(1, PEPPERMINT_STRAIGHT_INTERVAL)) {
                straightTimer = 0;
                fireParallelPeppermints();
                straightRounds++;
            }

            timer--;
        }

        /**
         * A random point round the target between the small and large ring radii, 2 to 13 blocks
         * out by default, at the target's height.
         */
        private Vec3 choosePreparationPosition() {
            double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0;
            double distance = PEPPERMINT_SMALL_RING_RADIUS
                    + mutant.m_217043_().m_188500_() * (PEPPERMINT_LARGE_RING_RADIUS - PEPPERMINT_SMALL_RING_RADIUS);
            return new Vec3(
                    target.m_20185_() + Math.cos(angle) * distance,
                    target.m_20186_(),
                    target.m_20189_() + Math.sin(angle) * distance);
        }

        /**
         * Spawns count peppermints evenly round the boss at the given radius, each starting at i ×
         * 360 / count degrees.
         */
        private void spawnOrbitRing(int count, float radius) {
            for (int i = 0; i < count; i++) {
                float startAngle = i * 360.0F / count;
                MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
                peppermint.configure(radius, PEPPERMINT_SPIN_SPEED, startAngle, timer, PEPPERMINT_DAMAGE, PEPPERMINT_HIT_RANGE);
                peppermint.setOwner(mutant);
                peppermint.setOrbitCenter(mutant.m_20182_());
                Vec3 offset = new Vec3(0.0, 0.0, radius).m_82524_((float) -Math.toRadians(startAngle));
                peppermint.m_146884_(mutant.m_20182_().m_82549_(offset));
                mutant.m_9236_().m_7967_(peppermint);
                peppermints.add(peppermint);
            }
        }

        /**
         * Places PEPPERMINT_STRAIGHT_COUNT parallel lanes on the arena rim toward (1, 0, -1), all
         * heading at the target. Each starts where its sideways offset meets the rim, at
         * sqrt(radius² - offset²). With defaults: shift s in [-1, 1], spacing min(3, (12.5 - 1) /
         * 2) = 3, offsets s - 3, s and s + 3, starts about 24.8 to 25 blocks out.
         */
        private void fireParallelPeppermints() {
            double radius = RESTRICTION_BOUNDARY_RADIUS;
            if (PEPPERMINT_STRAIGHT_COUNT <= 0 || radius <= 0.0D) return;

            Vec3 targetPosition = target.m_20191_().m_82399_();
            Vec3 northeast = new Vec3(1.0, 0.0, -1.0).m_82541_();
            Vec3 lateral = new Vec3(-northeast.f_82481_, 0.0, northeast.f_82479_);
            // The shift is capped at a quarter of the radius so the launch point stays inside the
            // circle.
            double shiftRange = Math.min(Math.max(0.0F, PEPPERMINT_STRAIGHT_START_SHIFT), radius * 0.25D);
            // Random sideways shift of the launch lanes.
            double startShift = (mutant.m_217043_().m_188500_() * 2.0D - 1.0D) * shiftRange;
            Vec3 launchCenter = new Vec3(arenaCenter.f_82479_, targetPosition.f_82480_, arenaCenter.f_82481_)
                    .m_82549_(northeast.m_82490_(Math.sqrt(radius * radius - startShift * startShift)))
                    .m_82549_(lateral.m_82490_(startShift));
            Vec3 direction = targetPosition.m_82546_(launchCenter);
            if (direction.m_82556_() < 0.0001D) {
                direction = northeast.m_82490_(-1.0D);
            }
            direction = direction.m_82541_();
            // One shared yaw for every lane, so the lanes run parallel instead of meeting.
            float yaw = 180.0F - (float) Math.toDegrees(Math.atan2(direction.f_82479_, direction.f_82481_));

            int centerLaneIndex = PEPPERMINT_STRAIGHT_COUNT / 2;
            int maximumLaneOffset = Math.max(centerLaneIndex, PEPPERMINT_STRAIGHT_COUNT - 1 - centerLaneIndex);
            // Spacing is capped so the outermost lane, shift included, stays within half the
            // radius.
            double spacing = Math.min(Math.max(0.0F, PEPPERMINT_STRAIGHT_SPACING),
                    (radius * 0.5D - shiftRange) / (maximumLaneOffset + 1.0D));
            for (int i = 0; i < PEPPERMINT_STRAIGHT_COUNT; i++) {
                double laneOffset = startShift + (i - centerLaneIndex) * spacing;
                double distanceToRim = Math.sqrt(Math.max(0.0D, radius * radius - laneOffset * laneOffset));
                Vec3 start = new Vec3(arenaCenter.f_82479_, targetPosition.f_82480_, arenaCenter.f_82481_)
                        .m_82549_(northeast.m_82490_(distanceToRim))
                        .m_82549_(lateral.m_82490_(laneOffset));
                MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
                // Straight peppermints reuse the small-ring radius and spin settings and are given
                // the remaining attack time.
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

        /**
         * Pins the ring at the centre lifted to an overlap-free height and switches this caster's
         * shields to orbit it.
         */
        private void detachRestrictionRing() {
            arenaCenter = new Vec3(
                    arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class, searchArea,
                    candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        /**
         * Undoes the pinning with the same centre.
         */
        private void restoreRestrictionRing() {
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

        /**
         * Restores the ring, removes every peppermint still present and records the attack.
         */
        @Override
        public void m_8041_() {
            restoreRestrictionRing();
            for (MutantSpinningPeppermintEntity peppermint : peppermints) {
                if (!peppermint.m_213877_()) {
                    peppermint.m_146870_();
                }
            }
            peppermints.clear();
            mutant.selectNextPhaseTwoAttack(ATTACK_PHASE_TWO_PEPPERMINT);
            target = null;
        }
    }

    /**
     * Phase-2 spear throws: after matching the target's height the boss pins the ring where it
     * stands, then for each throw flies to a point on a 12-block circle round that centre, 6
     * blocks above the target, winds up, throws a MutantExtinctionSpearEntity and waits for it to
     * go; at the end it flies back to the centre.
     */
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
            return mutant.phase == PHASE_2
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_DINOSAUR
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {

            return mutant.phase == PHASE_2
                    && target != null
                    && target.m_6084_()
                    && attackPhase != PHASE_DONE;
        }

        /**
         * Resets the throw state and equips the extinction spear for the attack.
         */
        @Override
        public void m_8056_() {

            target = mutant.m_5448_();

            attackPhase = PHASE_PREPARE;
            timer = DINOSAUR_ATTACK_PREPARE_TIME;

            // At least one throw is made whatever the config says.
            throwsRemaining = Math.max(1, DINOSAUR_THROW_COUNT);
            // NaN marks that no toss has happened yet, so chooseTossAngle picks freely.
            previousTossAngle = Double.NaN;

            ringDetached = false;
            spear = null;

            // 攻击期间主手持灭绝之矛
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(
                    ACItemRegistry.EXTINCTION_SPEAR.get()
            ));
        }

        @Override
        public void m_8037_() {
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

        /**
         * Moves to the target's height at the current x and z while counting down.
         */
        private void prepare() {

            boolean aligned = mutant.moveToAttackPosition(
                    mutant.m_20185_(),
                    target.m_20186_(),
                    mutant.m_20189_(),
                    DINOSAUR_TOSS_MOVE_SPEED,
                    // 容差取自身碰撞箱的平均尺寸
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

            // Both the countdown and the height match are needed, so a slow climb delays the first
            // toss past the prepare time.
            if (timer <= 0 && aligned) {
                beginToss();
            }
        }

        /**
         * Picks the next toss point on the circle round the pinned centre.
         */
        private void beginToss() {

            // The ring is pinned only on the first toss; later tosses reuse the same centre.
            if (!ringDetached) {
                arenaCenter = mutant.m_20182_();

                detachRestrictionRing();
            }

            double angle = chooseTossAngle();
            previousTossAngle = angle;

            double radius = Math.max(1.0D, DINOSAUR_TOSS_DISTANCE);

            tossPosition = new Vec3(
                    arenaCenter.f_82479_ + Math.cos(angle) * radius,
                    target.m_20186_() + DINOSAUR_TOSS_HEIGHT,
                    arenaCenter.f_82481_ + Math.sin(angle) * radius
            );

            attackPhase = PHASE_MOVE_TO_TOSS;
        }

        /**
         * First toss: any angle. Later tosses: previous angle plus a random gap between the
         * clamped minimum and 179.999 degrees.
         */
        private double chooseTossAngle() {

            if (Double.isNaN(previousTossAngle)) {

                return mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            }

            double minimumDifference = Math.toRadians(Mth.m_14036_(
                    DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE,
                    0.0F,
                    179.0F
            ) + 0.001D);

            double maximumDifference = Math.toRadians(179.999D);
            double difference = minimumDifference + mutant.m_217043_().m_188500_() * (maximumDifference - minimumDifference);

            // Adds the gap and wraps into [0, 2π): previous 5.5 rad plus 2.5 rad gives 8.0 mod
            // 6.283 ≈ 1.717.
            return (previousTossAngle + difference) % (Math.PI * 2.0D);
        }

        /**
         * Steers to the toss point while looking at the target.
         */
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

            double toleranceSquared = DINOSAUR_TOSS_POSITION_TOLERANCE * DINOSAUR_TOSS_POSITION_TOLERANCE;

            // Squared distance against the squared tolerance: within 2 blocks, compared as 4.
            if (mutant.m_20182_().m_82557_(tossPosition) <= toleranceSquared) {

                beginSpearWindup();
            }
        }

        /**
         * Puts the boss exactly on the toss point, stops it and records where to aim.
         */
        private void beginSpearWindup() {

            mutant.m_6034_(
                    tossPosition.f_82479_,
                    tossPosition.f_82480_,
                    tossPosition.f_82481_
            );

            mutant.m_21566_().m_6849_(
                    tossPosition.f_82479_,
                    tossPosition.f_82480_,
                    tossPosition.f_82481_,
                    0.0D
            );

            mutant.m_20256_(Vec3.f_82478_);

            // 瞄准目标碰撞箱的中心高度
            spearTargetPosition = new Vec3(
                    target.m_20185_(),
                    target.m_20191_().m_82399_().f_82480_,
                    target.m_20189_()
            );

            // The aim point is fixed at the start of the wind-up, so the spear goes where the
            // target stood 20 ticks earlier.
            timer = DINOSAUR_SPEAR_WINDUP_TIME;
            attackPhase = PHASE_SPEAR_WINDUP;
        }

        /**
         * Holds motion at zero during the countdown.
         */
        private void windUpSpearThrow() {

            mutant.m_20256_(Vec3.f_82478_);

            timer--;

            if (timer <= 0) {

                tossSpear();
            }
        }

        /**
         * Throws from eye height toward the stored aim point.
         */
        private void tossSpear() {

            Vec3 start = new Vec3(
                    mutant.m_20185_(),
                    mutant.m_20188_(),
                    mutant.m_20189_()
            );

            // A zero vector falls back to the look vector.
            Vec3 direction = spearTargetPosition.m_82546_(start).m_82541_();

            if (direction.m_82556_() < 0.0001D) {
                direction = mutant.m_20154_().m_82541_();
            }

            spear = new MutantExtinctionSpearEntity(
                    ModEntities.MUTANT_EXTINCTION_SPEAR.get(),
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

            // Counted on release, so beginToss runs again only while throws remain.
            throwsRemaining--;

            timer = DINOSAUR_SPEAR_MAX_FLIGHT_TIME;
            attackPhase = PHASE_WAIT_FOR_SPEAR;
        }

        /**
         * Motion is held at zero while the spear is in flight.
         */
        private void waitForSpear() {

            mutant.m_20256_(Vec3.f_82478_);

            // 矛消失或飞行超时后，进行下一次投掷或返回场地中心
            if (spear == null || spear.m_213877_() || --timer <= 0) {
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

        /**
         * DINOSAUR_TOSS_POSITION_TOLERANCE is the arrival tolerance here, so moveToAttackPosition
         * accepts the larger of it and the box size.
         */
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

        /**
         * Pins the ring at the centre lifted to an overlap-free height and switches this caster's
         * shields to orbit it.
         */
        private void detachRestrictionRing() {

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

        /**
         * Undoes the pinning with the same centre.
         */
        private void restoreRestrictionRing() {

            if (!ringDetached) {
                return;
            }

            RotatingSoulShieldEntity.setRestrictionRingCenter(
                    mutant,
                    null
            );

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

        /**
         * Removes a spear still in flight, restores the ring, stops motion, empties the main hand
         * and records the attack.
         */
        @Override
        public void m_8041_() {

            if (spear != null && !spear.m_213877_()) {
                spear.m_146870_();
            }

            restoreRestrictionRing();

            mutant.m_20256_(Vec3.f_82478_);

            // The main hand is emptied; no earlier item is put back.
            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);

            // Passes this attack's own id, the value that selected it.
            mutant.selectNextPhaseTwoAttack(ATTACK_PHASE_TWO_DINOSAUR);

            target = null;
        }
    }

    /**
     * Phase-2 arrows: pins the ring where the boss stands, then jumps to ARROW_ATTACK_POSITIONS
     * spots round the target and fires volleys of dark arrows from each, while waste drums are
     * thrown from the pinned centre. After arrows and drums finish it rests, then stops.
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
            return mutant.phase == PHASE_2
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_ARROW
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_2
                    && target != null
                    && target.m_6084_()
                    && !finished;
        }

        /**
         * Resets the state, pins the ring and jumps to the first spot.
         */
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
            // The ring is pinned before the first jump, at the starting position, which stays the
            // drum origin for the whole attack.
            detachRestrictionRing();

            // With no spot or no volleys configured, the goal goes straight to drums and rest.
            if (!beginNextPosition()) {
                arrowsFinished = true;
                preparationTimer = Math.max(0, ARROW_ATTACK_PREPARE_TIME);
            }
        }

        /**
         * Holds still and looks at the target, then runs rest, drums, preparation, volleys and
         * jumps in that order.
         */
        @Override
        public void m_8037_() {
            if (target == null) {
                finished = true;
                return;
            }

            // All movement in this attack happens through the jumps in beginNextPosition.
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (recovering) {
                if (--postAttackRestTimer <= 0) {
                    finished = true;
                }
                return;
            }

            // Drums start on the first tick the preparation timer is seen at 0 and then keep their
            // own schedule through later preparations.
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

            if (arrowsFinished) {
                if (drumThrowsFinished()) {
                    beginRecovery();
                }
                return;
            }

            // volleyTimer is 0 after a jump, so the first volley fires right after preparation;
            // later volleys wait ARROW_ATTACK_VOLLEY_INTERVAL ticks.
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

        /**
         * Done when drums are disabled or every round has been thrown.
         */
        private boolean drumThrowsFinished() {
            return ARROW_ATTACK_DRUM_COUNT <= 0
                    || drumRounds >= Math.max(0, ARROW_ATTACK_DRUM_ROUNDS);
        }

        /**
         * drumTimer starts at 0, so the first round is thrown on the first drum tick.
         */
        private void updateDrumThrows() {
            if (drumThrowsFinished()) {
                return;
            }

            if (--drumTimer <= 0) {
                throwWasteDrums();
                drumRounds++;
                drumTimer = Math.max(1, ARROW_ATTACK_DRUM_INTERVAL);
            }
        }

        /**
         * Throws ARROW_ATTACK_DRUM_COUNT drums from NORMAL_PROJECTILE_HEIGHT above the pinned
         * centre, turned evenly from the boss's flattened facing: four drums go 90 degrees apart,
         * each with 1.5 horizontal speed plus 0.8 upward.
         */
        private void throwWasteDrums() {
            Vec3 forward = mutant.m_20154_().m_82542_(1.0D, 0.0D, 1.0D).m_82541_();
            if (forward.m_82556_() < 0.0001D) {
                forward = new Vec3(0.0D, 0.0D, 1.0D);
            }

            for (int i = 0; i < ARROW_ATTACK_DRUM_COUNT; i++) {
                Vec3 direction = forward.m_82524_((float)(i * Math.PI * 2.0D / ARROW_ATTACK_DRUM_COUNT));
                ThrownWasteDrumEntity drum = new ThrownWasteDrumEntity(ACEntityRegistry.THROWN_WASTE_DRUM.get(), mutant.m_9236_());
                drum.m_6034_(arenaCenter.f_82479_, arenaCenter.f_82480_ + NORMAL_PROJECTILE_HEIGHT, arenaCenter.f_82481_);
                drum.m_20256_(direction.m_82490_(ARROW_ATTACK_DRUM_THROW_SPEED).m_82520_(0.0D, ARROW_ATTACK_DRUM_THROW_HEIGHT, 0.0D));
                mutant.m_9236_().m_7967_(drum);
            }
        }

        /**
         * Jumps to a new spot, clears motion, refills the volley count and starts a fresh
         * preparation; returns false once no spots remain or volleys are disabled.
         */
        private boolean beginNextPosition() {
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

        /**
         * The first spot is random on the circle round the target; later ones are retried up to 32
         * times until at least about 20.8 blocks from the previous spot, then other fallbacks
         * apply.
         */
        private Vec3 findNextTeleportPosition() {
            // Chord length of a 120 degree arc on the teleport circle
            double minimumDistance = 2.0D * Math.sin(Math.toRadians(60.0D)) * ARROW_ATTACK_DISTANCE;
            double minimumDistanceSqr = minimumDistance * minimumDistance;
            // Height follows the target's current y plus ARROW_ATTACK_Y_OFFSET.
            double y = target.m_20186_() + ARROW_ATTACK_Y_OFFSET;

            if (previousTeleportPosition == null) {
                double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
                return new Vec3(
                        target.m_20185_() + Math.cos(angle) * ARROW_ATTACK_DISTANCE,
                        y,
                        target.m_20189_() + Math.sin(angle) * ARROW_ATTACK_DISTANCE
                );
            }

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

            // Puts the spot on the far side of the target from the previous one,
            // ARROW_ATTACK_DISTANCE out.
            Vec3 fromTargetToPrevious = previousTeleportPosition.m_82546_(target.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            if (fromTargetToPrevious.m_82556_() > 0.0001D) {
                return new Vec3(target.m_20185_(), y, target.m_20189_())
                        .m_82546_(fromTargetToPrevious.m_82541_().m_82490_(ARROW_ATTACK_DISTANCE));
            }

            // Last resort when the previous spot is straight above or below the target.
            double angle = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            return new Vec3(
                    target.m_20185_() + Math.cos(angle) * ARROW_ATTACK_DISTANCE,
                    y,
                    target.m_20189_() + Math.sin(angle) * ARROW_ATTACK_DISTANCE
            );
        }

        /**
         * Arrows fan out round the aim at (i - ARROWS_PER_VOLLEY / 2) × spread degrees; with three
         * arrows that is -30, 0 and +30. Each arrow is tracked for removal on stop.
         */
        private void fireVolley() {
            int centerArrow = ARROW_ATTACK_ARROWS_PER_VOLLEY / 2;
            for (int i = 0; i < ARROW_ATTACK_ARROWS_PER_VOLLEY; i++) {
                DarkArrowEntity arrow = new DarkArrowEntity(mutant.m_9236_(), mutant);
                arrow.setShadowArrowDamage(ARROW_ATTACK_DAMAGE);

                Vec3 direction = target.m_20191_().m_82399_().m_82546_(arrow.m_20182_()).m_82541_();
                if (direction.m_82556_() < 0.0001D) {
                    direction = mutant.m_20154_().m_82541_();
                }

                double angle = (i - centerArrow) * ARROW_ATTACK_SPREAD_DEGREES;
                Vec3 arrowDirection = direction.m_82524_((float)Math.toRadians(angle));
                arrow.m_20242_(true);
                arrow.m_6686_(arrowDirection.f_82479_, arrowDirection.f_82480_, arrowDirection.f_82481_, ARROW_ATTACK_SPEED, ARROW_ATTACK_INACCURACY);
                mutant.m_9236_().m_7967_(arrow);
                spawnedArrows.add(arrow);
            }
        }

        /**
         * Rest is ARROW_ATTACK_RECOVERY_TIME, plus the difficulty-two extra at difficulty 2; a
         * total of 0 finishes at once.
         */
        private void beginRecovery() {
            recovering = true;
            postAttackRestTimer = Math.max(0, ARROW_ATTACK_RECOVERY_TIME);
            if (mutant.getBossDifficulty() == 2) {
                postAttackRestTimer += Math.max(0, ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME);
            }
            if (postAttackRestTimer == 0) {
                finished = true;
            }
        }

        /**
         * Pins the ring at the centre lifted to an overlap-free height and switches this caster's
         * shields to orbit it.
         */
        private void detachRestrictionRing() {
            arenaCenter = new Vec3(
                    arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_
            );
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, entity -> entity.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        /**
         * Undoes the pinning with the same centre.
         */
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

        /**
         * Records the attack first; if peppermint was just chosen and the target is alive, the
         * ring stays pinned at this attack's centre for the hand-off, otherwise it is restored.
         * Remaining arrows are removed.
         */
        @Override
        public void m_8041_() {
            mutant.selectNextPhaseTwoAttack(ATTACK_PHASE_TWO_ARROW);
            // m_8056_ always pins the ring, so this check does not test ringDetached.
            boolean handOffToPeppermint = mutant.phase == PHASE_2
                    && target != null
                    && target.m_6084_()
                    && mutant.nextPhaseTwoAttack == ATTACK_PHASE_TWO_PEPPERMINT;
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
     * Phase-3 spear rings: after matching height and landing, fires WATER_SPEAR_CENTER_WAVES
     * waves, each a circle of spears 15 blocks round the target's current position, all heading
     * toward it.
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
            return mutant.phase == PHASE_3
                    && mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_WATER_SPEAR_CENTER
                    && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_3
                    && target != null
                    && target.m_6084_()
                    && (preparationTimer > 0 || wavesRemaining > 0);
        }

        /**
         * Sets the counters; the preparation only counts down after landing.
         */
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
            // The phase-3 goals share this two-stage approach: match the target's height, then
            // descend to the ground found there.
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

            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (preparationTimer > 0) {
                preparationTimer--;
                return;
            }

            // waveTimer starts at 0, so the first wave comes right after preparation.
            if (--waveTimer <= 0) {
                spawnWaterSpearWave();
                wavesRemaining--;
                waveTimer = WATER_SPEAR_CENTER_INTERVAL;
            }
        }

        /**
         * Each wave gets a fresh random rotation.
         */
        private void spawnWaterSpearWave() {
            double angleOffset = mutant.m_217043_().m_188500_() * Math.PI * 2.0D;
            for (int i = 0; i < WATER_SPEAR_CENTER_SPEARS_PER_WAVE; i++) {
                // Evenly spaced with a random offset; with 8 spears they are 45 degrees apart.
                double angle = angleOffset + i * Math.PI * 2.0D / WATER_SPEAR_CENTER_SPEARS_PER_WAVE;
                Vec3 direction = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                // Each spear starts WATER_SPEAR_CENTER_RANGE blocks back from the target along its
                // own direction, so every direction points at the target.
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

        /**
         * The attack is recorded only when all waves were fired; if it stops early,
         * nextPhaseThreeAttack still names this attack, so it can start again from the top.
         */
        @Override
        public void m_8041_() {
            if (mutant.phase == PHASE_3 && wavesRemaining <= 0) {
                mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_WATER_SPEAR_CENTER);
            }
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

    /**
     * Phase-3 parallel spears: for each wave, pick a heading at least
     * WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES from the last, record the target's position, show
     * warning lines for WATER_SPEAR_PARALLEL_INTERVAL ticks, then fire a row of parallel spears
     * through the recorded position.
     */
    private class WaterSpearParallelAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private int wavesRemaining;
        private int waveTimer;
        private int preparationTimer;
        private double lastAngle;
        /**
         * NaN while no wave is pending; set together with pendingTargetPosition when a warning
         * starts.
         */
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
            return this.mutant.phase == PHASE_3 && this.mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_WATER_SPEAR_PARALLEL && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.mutant.phase == PHASE_3 && this.target != null && this.target.m_6084_()
                    && (this.preparationTimer > 0 || this.wavesRemaining > 0);
        }

        /**
         * NaN angles mean no wave has fired and none is pending.
         */
        @Override
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.wavesRemaining = WATER_SPEAR_PARALLEL_WAVES;
            this.waveTimer = 0;
            this.preparationTimer = PHASE_THREE_PREPARE_TIME;
            this.lastAngle = Double.NaN;
            this.pendingAngle = Double.NaN;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        /**
         * After landing and preparation, each tick either starts a warning or continues one, and
         * fires the wave when the countdown ends.
         */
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
            // A new warning begins only after the previous wave fired, so warnings and waves
            // alternate.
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

        /**
         * Spears start WATER_SPEAR_PARALLEL_RANGE blocks behind the recorded position along the
         * heading and are spread sideways by the spacing; with 13 spears, index 6 passes through
         * that position and the outer ones 18 blocks either side.
         */
        private void spawnWaterSpearWave(double angle, Vec3 targetPosition) {
            Vec3 direction = new Vec3(Math.cos(angle), 0.0d, Math.sin(angle));
            Vec3 side = new Vec3(-direction.f_82481_, 0.0d, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    targetPosition.f_82480_,
                    targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE);
            int centerIndex = WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE / 2;

            for (int i = 0; i < WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE; ++i) {
                Vec3 spawnPosition = startingPoint.m_82549_(side.m_82490_((i - centerIndex) * WATER_SPEAR_PARALLEL_SPACING));
                Water_Spear_Entity spear = new Water_Spear_Entity(this.mutant, direction, this.mutant.m_9236_(),
                        WATER_SPEAR_PARALLEL_DAMAGE, WATER_SPEAR_PARALLEL_ACCELERATION);
                spear.m_146922_((float) (Math.atan2(direction.f_82481_, direction.f_82479_) * 180.0d / Math.PI) + 90.0f);
                spear.m_146926_(0.0f);
                spear.m_20343_(spawnPosition.f_82479_, spawnPosition.f_82480_, spawnPosition.f_82481_);
                this.mutant.m_9236_().m_7967_(spear);
            }

            // Kept for chooseWaveAngle's minimum-gap check.
            this.lastAngle = angle;
        }

        /**
         * Runs on even countdown values and only on a ServerLevel; lines start 0.25 above the
         * recorded position and span WATER_SPEAR_PARALLEL_PREDICTION_LENGTH blocks, points spaced
         * length / (points - 1).
         */
        private void showPredictionLines() {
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
                    double distance = point * (double) WATER_SPEAR_PARALLEL_PREDICTION_LENGTH
                            / (WATER_SPEAR_PARALLEL_PREDICTION_POINTS - 1);
                    Vec3 particlePosition = lineStart.m_82549_(direction.m_82490_(distance));
                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                            particlePosition.f_82479_, particlePosition.f_82480_, particlePosition.f_82481_, 1,
                            0.0d, 0.0d, 0.0d, 0.0d);
                }
            }
        }

        /**
         * Uses the short-way gap: last 0.1 rad and candidate 6.2 rad give 6.1, folded to 2π - 6.1
         * ≈ 0.18 rad, about 10.5 degrees, rejected against 60. Up to 32 random tries are made.
         */
        private double chooseWaveAngle() {
            double minimumDifference = Math.toRadians(WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES);
            if (Double.isNaN(this.lastAngle)) {
                return this.mutant.m_217043_().m_188500_() * Math.PI * 2.0d;
            }

            for (int attempt = 0; attempt < 32; ++attempt) {
                double candidate = this.mutant.m_217043_().m_188500_() * Math.PI * 2.0d;
                double difference = Math.abs(candidate - this.lastAngle) % (Math.PI * 2.0d);
                difference = Math.min(difference, Math.PI * 2.0d - difference);
                if (difference >= minimumDifference) {
                    return candidate;
                }
            }

            // No random candidate was far enough away: use the opposite direction
            return (this.lastAngle + Math.PI) % (Math.PI * 2.0d);
        }

        /**
         * Records the attack only when every wave was fired.
         */
        @Override
        public void m_8041_() {
            if (this.mutant.phase == PHASE_3 && this.wavesRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_WATER_SPEAR_PARALLEL);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    /**
     * Shared by phase 3 and phase 4: after matching height and landing, fires bursts of
     * LASER_SPREAD_ARMS beams spaced evenly round the boss, the whole spread turned by game time
     * each burst.
     */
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

        /**
         * Phase 3 needs its history pick; phase 4 needs the fixed cycle to point at laser spread.
         */
        @Override
        public boolean m_8036_() {
            boolean selectedForPhaseThree = this.mutant.phase == PHASE_3 && this.mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_LASER_SPREAD;
            boolean selectedForPhaseFour = this.mutant.phase == PHASE_4 && this.mutant.nextPhaseFourAttack == ATTACK_PHASE_FOUR_LASER_SPREAD;
            return (selectedForPhaseThree || selectedForPhaseFour) && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return (this.mutant.phase == PHASE_3 || this.mutant.phase == PHASE_4) && this.target != null && this.target.m_6084_()
                    && (this.preparationTimer > 0 || this.burstsRemaining > 0);
        }

        /**
         * The phase is read once here to pick the preparation time.
         */
        @Override
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.burstsRemaining = LASER_SPREAD_BURSTS;
            this.burstTimer = 0;
            // Phase 4 uses its own preparation time.
            this.preparationTimer = this.mutant.phase == PHASE_4 ? PHASE_FOUR_ATTACK_PREPARE_TIME : PHASE_THREE_PREPARE_TIME;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

        /**
         * After landing and preparation, a burst fires right away and then every
         * LASER_SPREAD_INTERVAL ticks.
         */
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
                // Game time is added straight to the angle in radians; bursts two ticks apart are
                // turned 2 radians, about 114.6 degrees, on top of the 90-degree arm spacing.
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

        /**
         * Only when every burst was fired: phase 3 records the attack and phase 4 moves on to the
         * final spark.
         */
        @Override
        public void m_8041_() {
            if (this.mutant.phase == PHASE_3 && this.burstsRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_LASER_SPREAD);
            } else if (this.mutant.phase == PHASE_4 && this.burstsRemaining <= 0) {
                this.mutant.nextPhaseFourAttack = ATTACK_PHASE_FOUR_FINAL_SPARK;
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    /**
     * Phase-3 missiles: after matching height and landing, launches a MutantWitherMissileEntity
     * every LASER_MISSILE_MISSILE_INTERVAL ticks, turned aside from the aim, then rests
     * LASER_MISSILE_REST_TIME ticks before the goal may end.
     */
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
            return this.mutant.phase == PHASE_3 && this.mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_LASER_MISSILE && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Keeps running through the rest after the last missile.
            return this.mutant.phase == PHASE_3 && this.target != null && this.target.m_6084_()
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

        /**
         * After landing and preparation, fires missiles on the interval and then counts the rest
         * down.
         */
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
                    // The rest is armed on the tick the last missile fires.
                    if (this.missileBurstsRemaining == 0) {
                        this.restTimer = LASER_MISSILE_REST_TIME;
                    }
                }
            } else if (this.restTimer > 0) {
                --this.restTimer;
            }
        }

        /**
         * Aims from LASER_MISSILE_ORIGIN_HEIGHT at the target's box centre, turns the aim by side
         * × angle plus a random extra, and passes the target, speed and launch time to the
         * missile.
         */
        private void fireMissile() {
            Vec3 start = new Vec3(this.mutant.m_20185_(), this.mutant.m_20186_() + LASER_MISSILE_ORIGIN_HEIGHT,
                    this.mutant.m_20189_());
            Vec3 direction = this.target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            Vec3 shotDirection = this.rotateWithRandomness(direction,
                    LASER_MISSILE_MISSILE_SIDE * LASER_MISSILE_MISSILE_SIDE_ANGLE);
            MutantWitherMissileEntity missile = new MutantWitherMissileEntity(this.mutant, shotDirection,
                    this.mutant.m_9236_(), LASER_MISSILE_MISSILE_DAMAGE, this.target, LASER_MISSILE_MISSILE_SPEED,
                    LASER_MISSILE_MISSILE_LAUNCH_TIME);
            missile.m_20343_(start.f_82479_, start.f_82480_, start.f_82481_);
            missile.m_146922_((float) (Math.atan2(shotDirection.f_82481_, shotDirection.f_82479_) * 180.0d / Math.PI)
                    + 90.0f);
            missile.m_146926_((float) -Math.toDegrees(Math.atan2(shotDirection.f_82480_,
                    Math.sqrt(shotDirection.f_82479_ * shotDirection.f_82479_
                            + shotDirection.f_82481_ * shotDirection.f_82481_))));
            this.mutant.m_9236_().m_7967_(missile);
        }

        /**
         * Turns the direction by baseAngle plus a uniform random value within
         * ±LASER_MISSILE_ANGLE_RANDOMNESS degrees, for example 45 + 2.1 = 47.1, then renormalises.
         */
        private Vec3 rotateWithRandomness(Vec3 direction, float baseAngle) {
            float randomAngle = (this.mutant.m_217043_().m_188501_() * 2.0f - 1.0f) * LASER_MISSILE_ANGLE_RANDOMNESS;
            return direction.m_82524_((float) Math.toRadians(baseAngle + randomAngle)).m_82541_();
        }

        /**
         * Records the attack only when all missiles fired and the rest ran out.
         */
        @Override
        public void m_8041_() {
            if (this.mutant.phase == PHASE_3 && this.missileBurstsRemaining <= 0 && this.restTimer <= 0) {
                this.mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_LASER_MISSILE);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    /* ========== HALBERD SLAM ========== */
    private class HalberdAttack extends Goal {
        /**
         * Stages of one slam attack; MARK to REST repeat per round after the single align and
         * descend.
         */
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_MARK = 2;
        private static final int PHASE_FLY_TO_SMASH = 3;
        private static final int PHASE_SMASH = 4;
        private static final int PHASE_REST = 5;
        private static final int PHASE_DONE = 6;
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private Vec3 slamPosition = Vec3.f_82478_;
        private int attackPhase;
        private int phaseTimer;
        /**
         * The stop method records the attack only when this has reached HALBERD_ATTACK_ROUNDS.
         */
        private int roundsCompleted;
        private double previousSlamAngle;
        private double groundY;
        private boolean ringDetached;

        private HalberdAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8036_() {
            return this.mutant.phase == PHASE_3 && this.mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_HALBERD && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            return this.mutant.phase == PHASE_3 && this.target != null && this.target.m_6084_()
                    && this.attackPhase != PHASE_DONE;
        }

        /**
         * Starts at the height match; the centre and ring are set when the boss lands.
         */
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.ringDetached = false;
            this.roundsCompleted = 0;
            this.previousSlamAngle = Double.NaN;
            this.groundY = this.mutant.m_20186_();
            this.attackPhase = PHASE_ALIGN;
        }

        /**
         * PHASE_DONE has no branch and does nothing until m_8045_ ends the goal.
         */
        public void m_8037_() {
            if (this.target == null) {
                this.attackPhase = PHASE_DONE;
                return;
            }
            switch (this.attackPhase) {
                case PHASE_ALIGN -> this.alignToTargetY();
                case PHASE_DESCEND -> this.descendToGround();
                case PHASE_MARK -> this.markSlamPosition();
                case PHASE_FLY_TO_SMASH -> this.flyToSlamPosition();
                case PHASE_SMASH -> this.smashGround();
                case PHASE_REST -> this.rest();
            }
        }

        /**
         * Measures the ground once the target's height is reached.
         */
        private void alignToTargetY() {
            if (this.mutant.moveToAttackHeight(this.target.m_20186_())) {
                this.groundY = this.mutant.findGroundY();
                this.mutant.m_20256_(Vec3.f_82478_);
                this.attackPhase = PHASE_DESCEND;
            }
        }

        /**
         * The landing point becomes the pinned centre, and the first mark is chosen at once.
         */
        private void descendToGround() {
            if (this.mutant.moveToAttackHeight(this.groundY)) {
                this.mutant.m_20256_(Vec3.f_82478_);
                this.arenaCenter = this.mutant.m_20182_();
                this.detachRestrictionRing();
                this.beginMark();
            }
        }

        /**
         * Mark point: an angle kept apart from the last and a distance of sqrt(u) × (radius -
         * padding), so marks spread evenly over the disc instead of bunching at the centre; its
         * height is the ground found under that point.
         */
        private void beginMark() {
            double angle = this.chooseSlamAngle();
            double maximumDistance = RESTRICTION_BOUNDARY_RADIUS - HALBERD_ARENA_EDGE_PADDING;
            // u = 0.25 gives half the maximum distance, 10.5 of 21 blocks.
            double distance = Math.sqrt(this.mutant.m_217043_().m_188500_()) * maximumDistance;
            double x = this.arenaCenter.f_82479_ + Math.cos(angle) * distance;
            double z = this.arenaCenter.f_82481_ + Math.sin(angle) * distance;
            double y = this.mutant.findGroundYAt(x, this.arenaCenter.f_82480_, z);
            this.slamPosition = new Vec3(x, y, z);
            this.previousSlamAngle = angle;
            this.phaseTimer = HALBERD_MARK_TIME;
            this.attackPhase = PHASE_MARK;
        }

        // Random angle far enough from the previous slam; falls back to the opposite side.
        private double chooseSlamAngle() {
            // First mark: any angle. Later marks: up to 32 random tries for a gap of at least
            // HALBERD_MIN_MARK_ANGLE_DIFFERENCE, measured the short way round.
            if (Double.isNaN(this.previousSlamAngle)) {
                return this.mutant.m_217043_().m_188500_() * Math.PI * 2.0;
            }
            double minimumDifference = Math.toRadians(HALBERD_MIN_MARK_ANGLE_DIFFERENCE);
            for (int attempt = 0; attempt < 32; attempt++) {
                double candidate = this.mutant.m_217043_().m_188500_() * Math.PI * 2.0;
                double difference = Math.abs(candidate - this.previousSlamAngle) % (Math.PI * 2.0);
                difference = Math.min(difference, Math.PI * 2.0 - difference);
                if (difference >= minimumDifference) return candidate;
            }
            return (this.previousSlamAngle + Math.PI) % (Math.PI * 2.0);
        }

        /**
         * Shows the mark with flame particles spread ±HALBERD_MARK_RADIUS horizontally while the
         * boss holds still for HALBERD_MARK_TIME ticks.
         */
        private void markSlamPosition() {
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(), 1.0);
            if (this.mutant.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ModParticle.CURSED_FLAME.get(), this.slamPosition.f_82479_,
                        this.slamPosition.f_82480_ + 0.1, this.slamPosition.f_82481_, HALBERD_MARK_PARTICLE_COUNT,
                        HALBERD_MARK_RADIUS, 0.05, HALBERD_MARK_RADIUS, 0.0);
            }
            if (--this.phaseTimer <= 0) this.attackPhase = PHASE_FLY_TO_SMASH;
        }

        /**
         * Steers to the point HALBERD_SMASH_HEIGHT above the mark.
         */
        private void flyToSlamPosition() {
            Vec3 aboveSlam = this.slamPosition.m_82520_(0.0, HALBERD_SMASH_HEIGHT, 0.0);
            this.mutant.m_21566_().m_6849_(aboveSlam.f_82479_, aboveSlam.f_82480_, aboveSlam.f_82481_,
                    HALBERD_MOVE_SPEED);
            // Arrives within the box size of that point, then is put exactly on it before the
            // dive.
            if (this.mutant.m_20182_().m_82557_(aboveSlam) <= this.mutant.m_20191_().m_82309_()
                    * this.mutant.m_20191_().m_82309_()) {
                this.mutant.m_6021_(aboveSlam.f_82479_, aboveSlam.f_82480_, aboveSlam.f_82481_);
                this.mutant.m_20256_(Vec3.f_82478_);
                this.attackPhase = PHASE_SMASH;
            }
        }

        /**
         * Dives until at or below the mark's height, then lands on it, damages around it and
         * spawns the halberd spiral; the last landing ends the attack with no rest.
         */
        private void smashGround() {
            this.mutant.m_20334_(0.0, -HALBERD_SMASH_SPEED, 0.0);
            if (this.mutant.m_20186_() <= this.slamPosition.f_82480_) {
                this.mutant.m_6021_(this.slamPosition.f_82479_, this.slamPosition.f_82480_, this.slamPosition.f_82481_);
                this.mutant.m_20256_(Vec3.f_82478_);
                this.hurtSlamContacts();
                this.spawnHalberdSpiral();
                this.roundsCompleted++;
                if (this.roundsCompleted >= HALBERD_ATTACK_ROUNDS) {
                    this.attackPhase = PHASE_DONE;
                    return;
                }
                this.phaseTimer = HALBERD_REST_TIME;
                this.attackPhase = PHASE_REST;
            }
        }

        /**
         * The damage area is a cube of half-size HALBERD_SMASH_HITBOX_RADIUS round the mark, not a
         * sphere.
         */
        private void hurtSlamContacts() {
            AABB slamArea = new AABB(this.slamPosition, this.slamPosition).m_82400_(HALBERD_SMASH_HITBOX_RADIUS);
            for (LivingEntity entity : this.mutant.m_9236_().m_6443_(LivingEntity.class, slamArea,
                    living -> living != this.mutant && living.m_6084_() && !this.mutant.m_7307_(living))) {
                entity.m_6469_(this.mutant.m_269291_().m_269333_(this.mutant), HALBERD_SMASH_DAMAGE);
            }
        }

        /**
         * Each arm starts from theta = 360 × arm / arms degrees; along an arm phi grows to 60 and
         * each halberd sits at 90 - phi/2 + theta, so the arm bends from about 88 to 60 degrees
         * off theta as it reaches outward. A slam places 8 × 18 = 144 halberds.
         */
        private void spawnHalberdSpiral() {
            for (int arm = 0; arm < HALBERD_SPIRAL_ARMS; arm++) {
                double theta = 360.0 * arm / HALBERD_SPIRAL_ARMS;
                for (int index = 1; index <= HALBERD_SPIRAL_PER_ARM; index++) {
                    double phi = 60.0 * index / HALBERD_SPIRAL_PER_ARM;
                    double angle = 90.0 - phi / 2.0 + theta;
                    // Chord length for angle phi of a circle of radius HALBERD_SPIRAL_RADIUS / 2.
                    // The first halberd is about 3.1 blocks out and the last 54.
                    double length = HALBERD_SPIRAL_RADIUS * Math.sin(Math.toRadians(phi / 2.0));
                    double radians = Math.toRadians(angle);
                    double x = this.slamPosition.f_82479_ + Math.cos(radians) * length;
                    double z = this.slamPosition.f_82481_ + Math.sin(radians) * length;
                    Phantom_Halberd_Entity halberd = new Phantom_Halberd_Entity(this.mutant.m_9236_(), x,
                            this.slamPosition.f_82480_, z, (float) radians, HALBERD_SPIRAL_WARMUP, this.mutant,
                            HALBERD_SPIRAL_DAMAGE);
                    this.mutant.m_9236_().m_7967_(halberd);
                }
            }
        }

        /**
         * Holds still, then picks the next mark when the rest ends.
         */
        private void rest() {
            this.mutant.m_20256_(Vec3.f_82478_);
            this.mutant.m_21566_().m_6849_(this.mutant.m_20185_(), this.mutant.m_20186_(), this.mutant.m_20189_(), 1.0);
            if (--this.phaseTimer <= 0) this.beginMark();
        }

        /**
         * Pins the ring at the centre lifted to an overlap-free height and switches this caster's
         * shields to orbit it.
         */
        private void detachRestrictionRing() {
            this.arenaCenter = new Vec3(this.arenaCenter.f_82479_,
                    this.mutant.clearGroundPlacement(this.arenaCenter.f_82479_, this.arenaCenter.f_82480_,
                            this.arenaCenter.f_82481_),
                    this.arenaCenter.f_82481_);
            RotatingSoulShieldEntity.setRestrictionRingCenter(this.mutant, this.arenaCenter);
            AABB searchArea = new AABB(this.arenaCenter, this.arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : this.mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, otherShield -> otherShield.getCaster() == this.mutant)) {
                shield.switchToAroundPosition(this.arenaCenter.f_82479_, this.arenaCenter.f_82480_,
                        this.arenaCenter.f_82481_);
            }
            this.ringDetached = true;
        }

        /**
         * Undoes the pinning with the same centre.
         */
        private void restoreRestrictionRing() {
            if (!this.ringDetached) return;
            RotatingSoulShieldEntity.setRestrictionRingCenter(this.mutant, null);
            AABB searchArea = new AABB(this.arenaCenter, this.arenaCenter)
                    .m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : this.mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, otherShield -> otherShield.getCaster() == this.mutant)) {
                shield.switchToAroundCaster();
            }
            this.ringDetached = false;
        }

        /**
         * The ring is restored whether or not the attack finished.
         */
        public void m_8041_() {
            if (this.mutant.phase == PHASE_3 && this.roundsCompleted >= HALBERD_ATTACK_ROUNDS) {
                this.mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_HALBERD);
            }
            this.restoreRestrictionRing();
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

    /* ========== VOID RUNE BARRAGE ========== */
    private class VoidRuneAttack extends Goal {
        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        /**
         * Set to the landing point; every rune line starts there.
         */
        private Vec3 runeOrigin = Vec3.f_82478_;
        private int preparationTimer;
        private int roundTimer;
        private int roundsRemaining;
        private double groundY;
        private boolean yAligned;
        private boolean grounded;

        private VoidRuneAttack(MutantEntity mutant) {
            this.mutant = mutant;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_183429_() {
            return true;
        }

        public boolean m_8036_() {
            return this.mutant.phase == PHASE_3 && this.mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_VOID_RUNE && this.mutant.m_5448_() != null
                    && this.mutant.m_5448_().m_6084_();
        }

        public boolean m_8045_() {
            // Preparation counts as running because roundsRemaining stays positive until it is
            // done.
            return this.mutant.phase == PHASE_3 && this.target != null && this.target.m_6084_()
                    && this.roundsRemaining > 0;
        }

        /**
         * runeOrigin is a placeholder until the boss lands.
         */
        public void m_8056_() {
            this.target = this.mutant.m_5448_();
            this.runeOrigin = Vec3.f_82478_;
            this.preparationTimer = VOID_RUNE_ATTACK_PREPARE_TIME;
            this.roundTimer = 0;
            this.roundsRemaining = VOID_RUNE_ATTACK_ROUNDS;
            this.groundY = this.mutant.m_20186_();
            this.yAligned = false;
            this.grounded = false;
        }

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
                    this.runeOrigin = this.mutant.m_20182_();
                    this.mutant.m_20256_(Vec3.f_82478_);
                }
                return;
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            // The move target stays on runeOrigin so the boss holds the point the lines come from.
            this.mutant.m_21566_().m_6849_(this.runeOrigin.f_82479_, this.runeOrigin.f_82480_, this.runeOrigin.f_82481_, 1.0);
            this.mutant.m_21563_().m_24960_(this.target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (this.preparationTimer > 0) {
                this.preparationTimer--;
                return;
            }
            if (--this.roundTimer <= 0) {
                this.spawnRuneLine();
                this.roundsRemaining--;
                this.roundTimer = VOID_RUNE_ATTACK_INTERVAL;
            }
        }

        /**
         * One line per round: VOID_RUNE_LINE_LENGTH runes at distances 2, 3 and so on, along an
         * angle from game time modulo VOID_RUNE_ROTATION_PERIOD; game time 1000 gives 1000 mod 23
         * = 11 and an angle of 11/23 × 2π ≈ 3.0 rad.
         */
        private void spawnRuneLine() {
            double angle = (this.mutant.m_9236_().m_46467_() % VOID_RUNE_ROTATION_PERIOD)
                    / (double) VOID_RUNE_ROTATION_PERIOD * Math.PI * 2.0;
            for (int index = 1; index <= VOID_RUNE_LINE_LENGTH; index++) {
                double distance = index + 1.0;
                double x = this.runeOrigin.f_82479_ + Math.cos(angle) * distance;
                double z = this.runeOrigin.f_82481_ + Math.sin(angle) * distance;
                Void_Rune_Entity rune = new Void_Rune_Entity(this.mutant.m_9236_(), x, this.runeOrigin.f_82480_, z,
                        (float) angle, VOID_RUNE_WARMUP, VOID_RUNE_DAMAGE, this.mutant);
                this.mutant.m_9236_().m_7967_(rune);
            }
        }

        /**
         * Records the attack only when every round fired.
         */
        public void m_8041_() {
            if (this.mutant.phase == PHASE_3 && this.roundsRemaining <= 0) {
                this.mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_VOID_RUNE);
            }
            this.mutant.m_20256_(Vec3.f_82478_);
            this.target = null;
        }
    }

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
        /**
         * Ticks held still after the laser stops being active, before the attack ends.
         */
        private static final int POST_LASER_RECOVERY_TIME = 20;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        /**
         * Discarded with its beam on stop, whatever stage the goal is in.
         */
        @Nullable
        private MutantLeviathanLaserEntity laser;
        private Vec3 arenaCenter = Vec3.f_82478_;
        private double groundY;
        private float initialYaw;
        /**
         * Facing reached at the end of the turn, held until the laser stops.
         */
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
            return mutant.phase == PHASE_3
                && mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_ABYSSAL
                && mutant.m_5448_() != null
                && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_3
                && target != null
                && target.m_6084_()
                && attackPhase != PHASE_DONE;
        }

        /**
         * Starts at the height match with no laser.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;
            laser = null;
        }

        /**
         * No target check here; m_8045_ ends the goal if the target is gone.
         */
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

        /**
         * Measures the ground once the target's height is reached.
         */
        private void alignToTarget() {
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
                // Mines are spawned as soon as the boss lands, before the warning wall appears.
                spawnMines();

                // The start yaw is the yaw toward the target plus or minus
                // ABYSSAL_INITIAL_ANGLE_DEGREES, picked by a coin flip, so the sweep comes from a
                // random side.
                float offset = mutant.m_217043_().m_188499_()
                    ? ABYSSAL_INITIAL_ANGLE_DEGREES
                    : -ABYSSAL_INITIAL_ANGLE_DEGREES;
                initialYaw = Mth.m_14177_(yawTowardsTarget() + offset);
                setFacing(initialYaw);
                phaseTimer = ABYSSAL_PREDICTION_TIME;
                attackPhase = PHASE_PREDICT;
            }
        }

        /**
         * Scatters ABYSSAL_MINE_COUNT mines on the ground under random points of a disc of radius
         * RESTRICTION_BOUNDARY_RADIUS - ABYSSAL_MINE_ARENA_PADDING round the landing point.
         */
        private void spawnMines() {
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

        /**
         * During the countdown, facing and look stay on the start yaw and the warning wall marks
         * the beam line; at zero the laser spawns at half the boss's height with a lifespan of
         * rotation time plus the portal buffer.
         */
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
                laser.setLifespan(ABYSSAL_LASER_ROTATION_TIME
                    + MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER);
                laser.setBeamDuration(ABYSSAL_LASER_ROTATION_TIME);
                laser.setBeamDamage(ABYSSAL_LASER_DAMAGE, ABYSSAL_LASER_HP_DAMAGE);
                // If the level refuses the entity, it is discarded along with its beam.
                if (!mutant.m_9236_().m_7967_(laser)) {
                    laser.discardWithBeam();
                }
                phaseTimer = ABYSSAL_LASER_ROTATION_TIME;
                attackPhase = PHASE_ROTATE;
            }
        }

        /**
         * Each tick the yaw moves toward the target by at most
         * ABYSSAL_LASER_TURN_DEGREES_PER_TICK; a 10-degree gap at 2.7 per tick closes in four
         * ticks.
         */
        private void rotateLaserTowardTarget() {
            holdPosition();

            float yawDifference = Mth.m_14177_(yawTowardsTarget() - mutant.m_6080_());
            float nextYaw = mutant.m_6080_() + Mth.m_14036_(yawDifference,
                -ABYSSAL_LASER_TURN_DEGREES_PER_TICK, ABYSSAL_LASER_TURN_DEGREES_PER_TICK);
            setFacing(nextYaw);
            lockLookToYaw(nextYaw);

            if (--phaseTimer <= 0) {
                lockedYaw = Mth.m_14177_(nextYaw);
                attackPhase = PHASE_WAIT_FOR_LASER;
            }
        }

        /**
         * Holds the final facing until the laser is gone or reports inactive, then starts a
         * 20-tick recovery.
         */
        private void waitForLaser() {
            holdFinalFacing();
            if (laser == null || !laser.isLaserActive()) {
                phaseTimer = POST_LASER_RECOVERY_TIME;
                attackPhase = PHASE_RECOVER;
            }
        }

        /**
         * Keeps the final facing through the recovery before the goal ends.
         */
        private void recoverAfterLaser() {
            holdFinalFacing();
            if (--phaseTimer <= 0) {
                attackPhase = PHASE_DONE;
            }
        }

        /**
         * Position and both facing values are held on lockedYaw.
         */
        private void holdFinalFacing() {
            holdPosition();
            setFacing(lockedYaw);
            lockLookToYaw(lockedYaw);
        }

        /**
         * Motion is zeroed and the move target kept on the landing point.
         */
        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0);
        }

        /**
         * Yaw of the horizontal direction to the target: atan2(z, x) in degrees minus 90, so a
         * target along +x gives -90.
         */
        private float yawTowardsTarget() {
            Vec3 direction = target.m_20182_().m_82546_(mutant.m_20182_());
            return (float) Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0f;
        }

        /**
         * Wraps the yaw and writes it to all three rotation values with zero pitch.
         */
        private void setFacing(float yaw) {
            float wrappedYaw = Mth.m_14177_(yaw);
            mutant.m_146922_(wrappedYaw);
            mutant.m_5616_(wrappedYaw);
            mutant.m_5618_(wrappedYaw);
            mutant.m_146926_(0.0f);
        }

        /**
         * Look point 16 blocks ahead along the yaw with the -sin, +cos convention matching
         * yawTowardsTarget: yaw -90 looks along +x. The 360-degree limits leave the turn uncapped.
         */
        private void lockLookToYaw(float yaw) {
            double yawRadians = Math.toRadians(yaw);
            double lookX = mutant.m_20185_() - Math.sin(yawRadians) * 16.0;
            double lookZ = mutant.m_20189_() + Math.cos(yawRadians) * 16.0;
            mutant.m_21563_().m_24950_(lookX, mutant.m_20188_(), lookZ, 360.0f, 360.0f);
        }

        /**
         * Drawn on even countdown values along the start yaw: ABYSSAL_PREDICTION_PARTICLES columns
         * 1 block apart, each from the feet up to ABYSSAL_PREDICTION_WALL_HEIGHT in vertical
         * steps, 30 × 6 = 180 particles per redraw by default.
         */
        private void spawnPredictionWall() {
            if (phaseTimer % ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL != 0
                || !(mutant.m_9236_() instanceof ServerLevel serverLevel)) {
                return;
            }

            double yawRadians = Math.toRadians(initialYaw);
            double directionX = -Math.sin(yawRadians);
            double directionZ = Math.cos(yawRadians);
            double startY = mutant.m_20186_();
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

        /**
         * Records the attack only when it reached PHASE_DONE, discards the laser and removes every
         * mine of this caster near the landing point.
         */
        @Override
        public void m_8041_() {
            if (mutant.phase == PHASE_3 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_ABYSSAL);
            }
            if (laser != null) {
                laser.discardWithBeam();
                laser = null;
            }
            clearAbyssMines();
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }

        /**
         * Searches RESTRICTION_BOUNDARY_RADIUS + 4 blocks round the landing point, enough to cover
         * the mine disc.
         */
        private void clearAbyssMines() {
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
            return mutant.phase == PHASE_3
                && mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_FLARE
                && mutant.m_5448_() != null
                && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_3
                && target != null
                && target.m_6084_()
                && (preparationTimer > 0 || bombsRemaining > 0);
        }

        /**
         * Sets the counters and the orbit start; the preparation only counts after landing.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            bombsRemaining = FLARE_ATTACK_BOMBS;
            bombTimer = 0;
            preparationTimer = PHASE_THREE_PREPARE_TIME;
            // The orbit starts from the boss's current bearing from the target, so the circling
            // begins where it stands.
            orbitAngle = (float) Math.atan2(mutant.m_20189_() - target.m_20189_(),
                mutant.m_20185_() - target.m_20185_());
            // A coin flip picks the orbit direction.
            orbitDirection = mutant.m_217043_().m_188499_() ? 1.0f : -1.0f;
            groundY = mutant.m_20186_();
            yAligned = false;
            grounded = false;
        }

        /**
         * After landing, holds still for the preparation, then circles and throws.
         */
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
                mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0);
                mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT,
                    NORMAL_ATTACK_LOOK_LIMIT);
                preparationTimer--;
                return;
            }

            // Each tick the orbit point moves FLARE_STRAFE_ANGULAR_SPEED radians round the
            // target's current position at FLARE_STRAFE_RADIUS, and the boss is steered to it at
            // the target's height.
            orbitAngle += orbitDirection * FLARE_STRAFE_ANGULAR_SPEED;
            double x = target.m_20185_() + Math.cos(orbitAngle) * FLARE_STRAFE_RADIUS;
            double z = target.m_20189_() + Math.sin(orbitAngle) * FLARE_STRAFE_RADIUS;
            mutant.m_21566_().m_6849_(x, target.m_20186_(), z, FLARE_STRAFE_MOVE_SPEED);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT,
                NORMAL_ATTACK_LOOK_LIMIT);

            // bombTimer starts at 0, so the first bomb follows preparation at once; 12 bombs 20
            // ticks apart span 1 + 11 × 20 = 221 ticks.
            if (--bombTimer <= 0) {
                throwFlareBomb();
                bombsRemaining--;
                bombTimer = FLARE_ATTACK_INTERVAL;
            }
        }

        /**
         * Thrown from eye height toward the target's box centre.
         */
        private void throwFlareBomb() {
            Vec3 start = new Vec3(mutant.m_20185_(), mutant.m_20188_(), mutant.m_20189_());
            Vec3 direction = target.m_20191_().m_82399_().m_82546_(start).m_82541_();
            MutantFlareBombEntity bomb = new MutantFlareBombEntity(mutant.m_9236_(), mutant);
            bomb.m_146884_(start);
            bomb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, FLARE_BOMB_SPEED, FLARE_BOMB_INACCURACY);
            mutant.m_9236_().m_7967_(bomb);
        }

        /**
         * Records the attack only when every bomb was thrown.
         */
        @Override
        public void m_8041_() {
            if (mutant.phase == PHASE_3 && bombsRemaining <= 0) {
                mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_FLARE);
            }
            target = null;
        }
    }

    /**
     * Phase-3 Ignis: after matching height and landing, holds the landing point and spawns rings
     * of falling blocks in three bands of the arena radius, IGNIS_WAVE_INTERVAL apart, with a
     * flame strike at the centre on the first band; each band also damages entities inside it.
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
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public boolean m_8036_() {
            // Only phase-three Mutant can use Ignis from the phase-three scheduler; it also needs a living target.
            return mutant.phase == PHASE_3 && mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_IGNIS && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Stops once the outer wave has been spawned.
            return mutant.phase == PHASE_3 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        /**
         * Starts at the height match and equips the incinerator for the attack.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;

            // m_8041_ empties the main hand afterwards.
            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.THE_INCINERATOR.get()));
        }

        /**
         * No target check here; m_8045_ ends the goal if the target is gone.
         */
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

        /**
         * Measures the ground once the target's height is reached.
         */
        private void alignToTargetY() {
            if (mutant.moveToAttackHeight(target.m_20186_())) {
                groundY = mutant.findGroundY();
                mutant.m_20256_(Vec3.f_82478_);
                attackPhase = PHASE_DESCEND;
            }
        }

        /**
         * The landing point becomes the centre of every band.
         */
        private void descendToGround() {
            if (mutant.moveToAttackHeight(groundY)) {
                mutant.m_20256_(Vec3.f_82478_);
                arenaCenter = mutant.m_20182_();
                phaseTimer = PHASE_THREE_PREPARE_TIME;
                attackPhase = PHASE_PREPARE;
            }
        }

        /**
         * Counts down PHASE_THREE_PREPARE_TIME, then fires the inner band.
         */
        private void prepareAttack() {
            holdPosition();

            if (--phaseTimer <= 0) {
                // Defaults: after 40 ticks the inner band 0 to 8.33 blocks plus the flame strike,
                // 40 ticks later the middle band 8.33 to 16.67, 40 ticks after that the outer band
                // 16.67 to 25 and the inner band again.
                spawnFallingBlockBand(0.0D, RESTRICTION_BOUNDARY_RADIUS / 3.0D);
                spawnFlameStrike();
                phaseTimer = IGNIS_WAVE_INTERVAL;
                attackPhase = PHASE_WAIT_FOR_MIDDLE_WAVE;
            }
        }

        /**
         * Holds position, then fires the middle band.
         */
        private void waitForMiddleWave() {
            holdPosition();

            if (--phaseTimer <= 0) {
                spawnFallingBlockBand(RESTRICTION_BOUNDARY_RADIUS / 3.0D, RESTRICTION_BOUNDARY_RADIUS * 2.0D / 3.0D);
                phaseTimer = IGNIS_WAVE_INTERVAL;
                attackPhase = PHASE_WAIT_FOR_OUTER_WAVE;
            }
        }

        /**
         * Holds position, then fires the last two bands and ends.
         */
        private void waitForOuterWave() {
            holdPosition();

            if (--phaseTimer <= 0) {
                // Outer band, then the inner band again.
                spawnFallingBlockBand(RESTRICTION_BOUNDARY_RADIUS * 2.0D / 3.0D, RESTRICTION_BOUNDARY_RADIUS);
                spawnFallingBlockBand(0.0D, RESTRICTION_BOUNDARY_RADIUS / 3.0D);
                attackPhase = PHASE_DONE;
            }
        }

        /**
         * Zeroes motion, keeps the move target on the centre and looks at the target.
         */
        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
        }

        /**
         * One flame strike at the centre with the configured duration, wait, delay, radius and
         * damage.
         */
        private void spawnFlameStrike() {
            Flame_Strike_Entity flameStrike = new Flame_Strike_Entity(mutant.m_9236_(), arenaCenter.f_82479_,
                    arenaCenter.f_82480_, arenaCenter.f_82481_, 0.0F, IGNIS_FLAME_STRIKE_DURATION,
                    IGNIS_FLAME_STRIKE_WAIT_TIME, IGNIS_FLAME_STRIKE_DELAY, IGNIS_FLAME_STRIKE_RADIUS,
                    IGNIS_FLAME_STRIKE_DAMAGE, IGNIS_FLAME_STRIKE_HP_DAMAGE, false, mutant);
            mutant.m_9236_().m_7967_(flameStrike);
        }

        /**
         * Spawns blocks on each whole radius from ceil(min) to floor(max), then damages the band.
         * Inner band at radius 25: radii 0 to 8, ring r holding ceil(2πr) blocks, 7 for r = 1 and
         * 51 for r = 8.
         */
        private void spawnFallingBlockBand(double minimumRadius, double maximumRadius) {
            int firstRadius = Math.max(0, Mth.m_14165_(minimumRadius));
            int lastRadius = Mth.m_14107_(maximumRadius);

            for (int radius = firstRadius; radius <= lastRadius; radius++) {
                // Radius 0 spawns one block at the center; each other ring gets one block per block of circumference.
                if (radius == 0) {
                    spawnFallingBlockAt(arenaCenter.f_82479_, arenaCenter.f_82481_);
                } else {
                    int points = Mth.m_14165_(radius * Math.PI * 2.0D);
                    for (int point = 0; point < points; point++) {
                        double angle = point * Math.PI * 2.0D / points;
                        spawnFallingBlockAt(arenaCenter.f_82479_ + Math.cos(angle) * radius,
                                arenaCenter.f_82481_ + Math.sin(angle) * radius);
                    }
                }
            }

            damageFallingBlockBand(minimumRadius, maximumRadius);
        }

        /**
         * Damages each living non-allied entity whose horizontal distance from the centre lies in
         * [min, max], both ends included; the query box is a cube of half-size max, so entities
         * more than max away vertically are left out.
         */
        private void damageFallingBlockBand(double minimumRadius, double maximumRadius) {
            double minimumRadiusSqr = minimumRadius * minimumRadius;
            double maximumRadiusSqr = maximumRadius * maximumRadius;
            AABB area = new AABB(arenaCenter, arenaCenter).m_82377_(maximumRadius, maximumRadius, maximumRadius);

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, area,
                    candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate))) {
                double xDifference = entity.m_20185_() - arenaCenter.f_82479_;
                double zDifference = entity.m_20189_() - arenaCenter.f_82481_;
                double horizontalDistanceSqr = xDifference * xDifference + zDifference * zDifference;
                if (horizontalDistanceSqr >= minimumRadiusSqr && horizontalDistanceSqr <= maximumRadiusSqr) {
                    entity.m_6469_(mutant.m_269291_().m_269333_(mutant), IGNIS_FALLING_BLOCK_DAMAGE);
                }
            }
        }

        /**
         * The block state comes from the first MODEL-shaped block at or below the floor layer in
         * that column, air if none is found within 256 layers; upward speed is
         * IGNIS_FALLING_BLOCK_UPWARD_SPEED plus a random term scaled by
         * IGNIS_FALLING_BLOCK_UPWARD_VARIANCE.
         */
        private void spawnFallingBlockAt(double x, double z) {
            int blockX = Mth.m_14107_(x);
            // Floor layer just under the centre's height: centre y 64.0 gives 63.
            int blockY = Mth.m_14107_(arenaCenter.f_82480_ - 0.5D);
            int blockZ = Mth.m_14107_(z);

            BlockPos position = new BlockPos(blockX, blockY, blockZ);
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

            // The block is always spawned one above blockY, even when its state came from a block
            // found further down.
            Cm_Falling_Block_Entity fallingBlock = new Cm_Falling_Block_Entity(mutant.m_9236_(), blockX + 0.5D,
                    blockY + 1.0D, blockZ + 0.5D, block, IGNIS_FALLING_BLOCK_DURATION);
            fallingBlock.m_5997_(0.0D,
                    IGNIS_FALLING_BLOCK_UPWARD_SPEED
                            + mutant.m_217043_().m_188583_() * IGNIS_FALLING_BLOCK_UPWARD_VARIANCE,
                    0.0D);
            mutant.m_9236_().m_7967_(fallingBlock);
        }

        /**
         * Records the attack only after every band fired; the main hand is emptied either way.
         */
        @Override
        public void m_8041_() {
            if (mutant.phase == PHASE_3 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_IGNIS);
            }

            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

    /**
     * Phase-3 maelstrom: after matching height, landing and preparing, pins the ring at the
     * landing point, spawns sandstorms that orbit the boss and void vortexes round the centre,
     * then chases the target for SANDSTORM_ATTACK_DURATION ticks, hurting whatever it touches.
     */
    private class SandstormAttack extends Goal {
        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_ACTIVE = 3;
        private static final int PHASE_DONE = 4;

        private final MutantEntity mutant;
        /**
         * Tracked, as are the vortexes, so stopping removes any still present.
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
            return true;
        }

        @Override
        public boolean m_8036_() {
            return mutant.phase == PHASE_3 && mutant.nextPhaseThreeAttack == ATTACK_PHASE_THREE_SANDSTORM && mutant.m_5448_() != null
                    && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return mutant.phase == PHASE_3 && target != null && target.m_6084_() && attackPhase != PHASE_DONE;
        }

        /**
         * Starts at the height match with empty lists and equips the maelstrom gauntlet.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            phaseTimer = 0;
            attackPhase = PHASE_ALIGN;
            ringDetached = false;
            sandstorms.clear();
            voidVortexes.clear();

            mutant.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.GAUNTLET_OF_MAELSTROM.get()));
        }

        /**
         * No target check here; m_8045_ ends the goal if the target is gone.
         */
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

        /**
         * Holds the landing point; at the end of the preparation the ring is pinned and both
         * entity kinds spawn.
         */
        private void prepareAttack() {
            mutant.m_20256_(Vec3.f_82478_);
            mutant.m_21566_().m_6849_(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_, 1.0D);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);

            if (--phaseTimer <= 0) {
                detachRestrictionRing();
                spawnSandstorms();
                spawnVoidVortexes();
                phaseTimer = SANDSTORM_ATTACK_DURATION;
                attackPhase = PHASE_ACTIVE;
            }
        }

        /**
         * Each active tick: chase the target, keep the sandstorms on their orbit, apply contact
         * damage and, at difficulty 2, the inversion effect.
         */
        private void followTarget() {
            mutant.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SANDSTORM_FOLLOW_SPEED);
            mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
            orbitSandstormsAroundMutant();
            hurtCollisionContacts();
            applyMutantInversion();

            if (--phaseTimer <= 0) {
                attackPhase = PHASE_DONE;
            }
        }

        /**
         * At difficulty 2, on each 20th count of the boss's age, living players passing the
         * m_5833_ check within RESTRICTION_BOUNDARY_RADIUS of the boss get MUTANT_INVERSION for
         * the remaining attack time plus 20 ticks, at least 20.
         */
        private void applyMutantInversion() {
            if (mutant.getBossDifficulty() != 2 || mutant.f_19797_ % 20 != 0) {
                return;
            }

            double range = RESTRICTION_BOUNDARY_RADIUS;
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
                if (sandstorm.m_213877_()) {
                    continue;
                }

                // Each sandstorm's offset is added to the shared angle, which advances 0.04
                // radians per count of age, a full turn in about 157.
                float angle = currentAngle + sandstorm.getOffset();
                double x = mutant.m_20185_() + Math.cos(angle) * SANDSTORM_RADIUS;
                double z = mutant.m_20189_() + Math.sin(angle) * SANDSTORM_RADIUS;
                sandstorm.m_6027_(x, mutant.m_20186_(), z);
            }
        }

        /**
         * The contact box is the body box grown by half its size on each axis, twice the body's
         * width, height and depth.
         */
        private void hurtCollisionContacts() {
            AABB bodyBox = mutant.m_20191_();
            AABB contactBox = bodyBox.m_82377_(bodyBox.m_82362_() * 0.5D, bodyBox.m_82376_() * 0.5D,
                    bodyBox.m_82385_() * 0.5D);

            for (LivingEntity entity : mutant.m_9236_().m_6443_(LivingEntity.class, contactBox,
                    candidate -> candidate != mutant && candidate.m_6084_() && !mutant.m_7307_(candidate))) {
                entity.m_6469_(mutant.m_269291_().m_269333_(mutant), SANDSTORM_CONTACT_DAMAGE);
            }
        }

        /**
         * SANDSTORM_COUNT sandstorms evenly round the centre at SANDSTORM_RADIUS, each given its
         * angle, the attack duration and the boss.
         */
        private void spawnSandstorms() {
            for (int index = 0; index < SANDSTORM_COUNT; index++) {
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

        /**
         * Places SANDSTORM_VOID_VORTEX_COUNT vortexes at random points round the centre, each
         * lasting the attack duration.
         */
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

        /**
         * Pins the ring at the centre lifted to an overlap-free height and switches this caster's
         * shields to orbit it.
         */
        private void detachRestrictionRing() {
            arenaCenter = new Vec3(arenaCenter.f_82479_,
                    mutant.clearGroundPlacement(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_),
                    arenaCenter.f_82481_);
            // Pin the shield ring to the arena center while Mutant moves around.
            RotatingSoulShieldEntity.setRestrictionRingCenter(mutant, arenaCenter);
            AABB searchArea = new AABB(arenaCenter, arenaCenter).m_82400_(RESTRICTION_BOUNDARY_RADIUS + 8.0D);
            for (RotatingSoulShieldEntity shield : mutant.m_9236_().m_6443_(RotatingSoulShieldEntity.class,
                    searchArea, candidate -> candidate.getCaster() == mutant)) {
                shield.switchToAroundPosition(arenaCenter.f_82479_, arenaCenter.f_82480_, arenaCenter.f_82481_);
            }
            ringDetached = true;
        }

        /**
         * Undoes the pinning with the same centre.
         */
        private void restoreRestrictionRing() {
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

        /**
         * Removes sandstorms and vortexes still present and empties both lists.
         */
        private void clearSpawnedEntities() {
            for (Sandstorm_Entity sandstorm : sandstorms) {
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

        /**
         * Records the attack only if it ran to the end; always restores the ring, removes spawned
         * entities and empties the main hand.
         */
        @Override
        public void m_8041_() {
            if (mutant.phase == PHASE_3 && attackPhase == PHASE_DONE) {
                mutant.selectNextPhaseThreeAttack(ATTACK_PHASE_THREE_SANDSTORM);
            }

            restoreRestrictionRing();
            clearSpawnedEntities();
            mutant.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

    /**
     * Phase 6 attack: moves to the target's height, descends to the ground, then
     * repeats rounds of a centred spear wave followed by a warned parallel spear wave.
     */
    private class SuperWaterSpearAttack extends Goal {

        private static final int PHASE_ALIGN = 0;
        private static final int PHASE_DESCEND = 1;
        private static final int PHASE_PREPARE = 2;
        private static final int PHASE_PARALLEL_WARNING = 3;
        private static final int PHASE_NEXT_CENTER = 4;
        private static final int PHASE_DONE = 5;

        private final MutantEntity mutant;
        @Nullable
        private LivingEntity target;
        /**
         * Target position and heading fixed when a round starts; the warning lines and the
         * parallel wave both use them.
         */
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
            return mutant.phase == PHASE_4 && mutant.nextPhaseFourAttack == ATTACK_PHASE_FOUR_SUPER_WATER_SPEAR
                    && mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // No target test here; m_8037_ marks the attack done when the target is gone or dead,
            // which also moves the cycle on.
            return mutant.phase == PHASE_4 && attackPhase != PHASE_DONE;
        }

        /**
         * Starts at the height match with no rounds done.
         */
        @Override
        public void m_8056_() {
            target = mutant.m_5448_();
            groundY = mutant.m_20186_();
            attackPhase = PHASE_ALIGN;
            phaseTimer = 0;
            roundsCompleted = 0;
        }

        /**
         * A missing or dead target ends the attack through PHASE_DONE.
         */
        @Override
        public void m_8037_() {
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

        /**
         * Measures the ground once the target's height is reached.
         */
        private void alignToTargetY() {
            if (mutant.moveToAttackHeight(target.m_20186_())) {
                groundY = mutant.findGroundY();
                mutant.m_20256_(Vec3.f_82478_);
                attackPhase = PHASE_DESCEND;
            }
        }

        /**
         * Starts the phase-4 preparation once landed.
         */
        private void descendToGround() {
            if (mutant.moveToAttackHeight(groundY)) {
                mutant.m_20256_(Vec3.f_82478_);
                phaseTimer = PHASE_FOUR_ATTACK_PREPARE_TIME;
                attackPhase = PHASE_PREPARE;
            }
        }

        /**
         * Holds position and looks at the target until the first round.
         */
        private void prepareAttack() {
            holdPosition();
            if (--phaseTimer <= 0) {
                beginCenterWave();
            }
        }

        /**
         * Fires the centred wave at the target now, then records the target position and a random
         * heading for the parallel wave.
         */
        private void beginCenterWave() {
            spawnCenteredWaterSpears(target.m_20182_());
            parallelTargetPosition = target.m_20182_();
            // The heading is fully random here, with no minimum gap from the last one.
            parallelAngle = mutant.m_217043_().m_188500_() * Math.PI * 2D;
            phaseTimer = PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL;
            attackPhase = PHASE_PARALLEL_WARNING;
        }

        /**
         * Warning lines show for PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL ticks before the parallel
         * wave fires through the recorded position.
         */
        private void warnAndReleaseParallelSpears() {
            holdPosition();
            showParallelPredictionLines();
            if (--phaseTimer <= 0) {
                spawnParallelWaterSpears(parallelAngle, parallelTargetPosition);
                phaseTimer = PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL;
                attackPhase = PHASE_NEXT_CENTER;
            }
        }

        /**
         * Rounds are counted after the pause that follows each parallel wave; 8 rounds give 8
         * centred and 8 parallel waves.
         */
        private void waitForNextCenterWave() {
            holdPosition();
            if (--phaseTimer <= 0) {
                roundsCompleted++;
                if (roundsCompleted >= PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS) {
                    attackPhase = PHASE_DONE;
                } else {
                    beginCenterWave();
                }
            }
        }

        /**
         * Zeroes motion, sets the move target to the current spot and looks at the target.
         */
        private void holdPosition() {
            mutant.m_20256_(Vec3.f_82478_);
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

        /**
         * Same ring layout as WaterSpearCenterAttack, centred on the given position.
         */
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
                spear.m_20343_(
                        targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_CENTER_RANGE,
                        targetPosition.f_82480_,
                        targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_CENTER_RANGE
                );
                mutant.m_9236_().m_7967_(spear);
            }
        }

        /**
         * Same row layout as WaterSpearParallelAttack's wave, using the parallel settings.
         */
        private void spawnParallelWaterSpears(double angle, Vec3 targetPosition) {
            Vec3 direction = new Vec3(Math.cos(angle), 0D, Math.sin(angle));
            Vec3 side = new Vec3(-direction.f_82481_, 0D, direction.f_82479_);
            Vec3 startingPoint = new Vec3(
                    targetPosition.f_82479_ - direction.f_82479_ * WATER_SPEAR_PARALLEL_RANGE,
                    targetPosition.f_82480_,
                    targetPosition.f_82481_ - direction.f_82481_ * WATER_SPEAR_PARALLEL_RANGE
            );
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

        /**
         * Redrawn on even countdown values and only on a ServerLevel, 0.25 above the recorded
         * position.
         */
        private void showParallelPredictionLines() {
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

        /**
         * Moves the cycle to laser spread only on completion, including a completion forced by
         * losing the target.
         */
        @Override
        public void m_8041_() {
            if (attackPhase == PHASE_DONE) {
                mutant.nextPhaseFourAttack = ATTACK_PHASE_FOUR_LASER_SPREAD;
            }
            mutant.m_20256_(Vec3.f_82478_);
            target = null;
        }
    }

	// Descends to the ground, spawns spiraling peppermints, then fires two rotating Leviathan lasers.
	private class FinalSparkAttack extends Goal {
		private static final int PHASE_ALIGN = 0;
		private static final int PHASE_DESCEND = 1;
		private static final int PHASE_WAIT_FIRST_LASER = 2;
		private static final int PHASE_ROTATE_FIRST_LASER = 3;
		private static final int PHASE_WAIT_SECOND_LASER = 4;
		private static final int PHASE_ROTATE_SECOND_LASER = 5;
		private static final int PHASE_DONE = 6;

		private final MutantEntity mutant;
		private final List<MutantSpinningPeppermintEntity> peppermints = new ArrayList<>();
		/**
		 * Lasers and peppermints are tracked for removal; abyss-blast beams tied to the boss are
		 * found by area search instead.
		 */
		private final List<MutantLeviathanLaserEntity> lasers = new ArrayList<>();
		@Nullable
		private LivingEntity target;
		private double groundY;
		private int attackPhase;
		private int phaseTimer;
		private int peppermintTimer;

		private FinalSparkAttack(MutantEntity mutant) {
			this.mutant = mutant;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8036_() {
			return mutant.phase == PHASE_4 && mutant.nextPhaseFourAttack == ATTACK_PHASE_FOUR_FINAL_SPARK
				&& mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
		}

		public boolean m_8045_() {
			// Like the other phase-4 goals, only the phase and the DONE stage keep it running.
			return mutant.phase == PHASE_4 && attackPhase != PHASE_DONE;
		}

		/**
		 * Starts at the height match with empty lists and the peppermint timer at 0.
		 */
		public void m_8056_() {
			target = mutant.m_5448_();
			groundY = mutant.m_20186_();
			attackPhase = PHASE_ALIGN;
			phaseTimer = 0;
			peppermintTimer = 0;
			peppermints.clear();
			lasers.clear();
		}

		/**
		 * A missing or dead target ends the attack through PHASE_DONE, which still hands over to
		 * the final-hit wait.
		 */
		public void m_8037_() {
			if (target == null || !target.m_6084_()) {
				attackPhase = PHASE_DONE;
				return;
			}

			switch (attackPhase) {
				case PHASE_ALIGN:
					alignToTargetY();
					break;
				case PHASE_DESCEND:
					descendToGround();
					break;
				case PHASE_WAIT_FIRST_LASER:
					waitForFirstLaser();
					break;
				case PHASE_ROTATE_FIRST_LASER:
					rotateFirstLaser();
					break;
				case PHASE_WAIT_SECOND_LASER:
					waitForSecondLaser();
					break;
				case PHASE_ROTATE_SECOND_LASER:
					rotateSecondLaser();
					break;
				default:
					break;
			}
		}

		/**
		 * Measures the ground once the target's height is reached.
		 */
		private void alignToTargetY() {
			if (mutant.moveToAttackHeight(target.m_20186_())) {
				groundY = mutant.findGroundY();
				mutant.m_20256_(Vec3.f_82478_);
				attackPhase = PHASE_DESCEND;
			}
		}

		/**
		 * Starts the first wait once landed.
		 */
		private void descendToGround() {
			if (mutant.moveToAttackHeight(groundY)) {
				mutant.m_20256_(Vec3.f_82478_);
				phaseTimer = FINAL_SPARK_FIRST_LASER_WAIT_TIME;
				attackPhase = PHASE_WAIT_FIRST_LASER;
			}
		}

		/**
		 * Peppermint batches begin on the first waiting tick because peppermintTimer starts at 0.
		 */
		private void waitForFirstLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			phaseTimer--;
			if (phaseTimer <= 0) {
				spawnLeviathanLaser(1, FINAL_SPARK_FIRST_LASER_TURN_TIME);
				phaseTimer = FINAL_SPARK_FIRST_LASER_TURN_TIME;
				attackPhase = PHASE_ROTATE_FIRST_LASER;
			}
		}

		/**
		 * The first laser turns for FINAL_SPARK_FIRST_LASER_TURN_TIME ticks, then the second wait
		 * starts.
		 */
		private void rotateFirstLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			// 36 / 20 = 1.8 degrees per tick for the first laser and 54 / 20 = 2.7 for the second,
			// turning the boss toward the target.
			rotateFacingTowardTarget(FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND / 20.0F);
			phaseTimer--;
			if (phaseTimer <= 0) {
				phaseTimer = FINAL_SPARK_SECOND_LASER_WAIT_TIME;
				attackPhase = PHASE_WAIT_SECOND_LASER;
			}
		}

		/**
		 * Keeps spawning peppermints, then starts the second laser on the other side.
		 */
		private void waitForSecondLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			phaseTimer--;
			if (phaseTimer <= 0) {
				spawnLeviathanLaser(-1, FINAL_SPARK_SECOND_LASER_TURN_TIME);
				phaseTimer = FINAL_SPARK_SECOND_LASER_TURN_TIME;
				attackPhase = PHASE_ROTATE_SECOND_LASER;
			}
		}

		/**
		 * The attack ends when the second turn time runs out.
		 */
		private void rotateSecondLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			rotateFacingTowardTarget(FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND / 20.0F);
			if (--phaseTimer <= 0) {
				attackPhase = PHASE_DONE;
			}
		}

		/**
		 * Zeroes motion and sets the move target to the current spot.
		 */
		private void holdPosition() {
			mutant.m_20256_(Vec3.f_82478_);
			mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
		}

		/**
		 * Spawns FINAL_SPARK_PEPPERMINT_COUNT peppermints in two groups spinning opposite ways;
		 * with 6, group +1 starts at 0, 120 and 240 degrees and group -1 at 60, 180 and 300. Each
		 * spirals out from the caster to RESTRICTION_BOUNDARY_RADIUS and lives for all laser
		 * stages plus the buffer, 700 ticks by default.
		 */
		private void spawnPeppermintsOnInterval() {
			peppermintTimer--;
			if (peppermintTimer > 0) {
				return;
			}

			int lifetime = FINAL_SPARK_FIRST_LASER_WAIT_TIME
				+ FINAL_SPARK_FIRST_LASER_TURN_TIME
				+ FINAL_SPARK_SECOND_LASER_WAIT_TIME
				+ FINAL_SPARK_SECOND_LASER_TURN_TIME
				+ FINAL_SPARK_LASER_LIFESPAN_BUFFER;

			for (int i = 0; i < FINAL_SPARK_PEPPERMINT_COUNT; i++) {
				MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
				int groupSize = FINAL_SPARK_PEPPERMINT_COUNT / 2;
				int groupIndex = i % groupSize;
				float direction = i < groupSize ? 1.0F : -1.0F;
				float groupOffset = direction > 0.0F ? 0.0F : (180.0F / groupSize);
				float startAngle = groupIndex * 360.0F / groupSize + groupOffset;
				peppermint.configure(0.0F, FINAL_SPARK_PEPPERMINT_SPIN_SPEED, startAngle, lifetime, PEPPERMINT_DAMAGE, PEPPERMINT_HIT_RANGE, direction);
				peppermint.setOwner(mutant);
				peppermint.startSpiralFromCaster(RESTRICTION_BOUNDARY_RADIUS, FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH);
				mutant.m_9236_().m_7967_(peppermint);
				peppermints.add(peppermint);
			}

			peppermintTimer = FINAL_SPARK_PEPPERMINT_INTERVAL;
		}

		/**
		 * Faces 90 degrees to one side of the target, +1 for the first laser and -1 for the
		 * second, before spawning; the boss then turns toward the target. Beam duration is the
		 * turn time and the entity lives the portal buffer longer.
		 */
		private void spawnLeviathanLaser(int perpendicularDirection, int turnTime) {
			setFacing(yawTowardsTarget() + perpendicularDirection * 90.0F);
			MutantLeviathanLaserEntity laser = new MutantLeviathanLaserEntity(ModEntities.MUTANT_LEVIATHAN_LASER.get(), mutant.m_9236_(), mutant);
			laser.m_6034_(
				mutant.m_20185_(),
				mutant.m_20186_() + mutant.m_20206_() * 0.5D,
				mutant.m_20189_()
			);
			laser.setLifespan(turnTime + MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER);
			laser.setBeamDuration(turnTime);
			laser.setBeamDamage(FINAL_SPARK_LASER_DAMAGE, FINAL_SPARK_LASER_HP_DAMAGE);
			mutant.m_9236_().m_7967_(laser);
			lasers.add(laser);
		}

		/**
		 * Same yaw convention as in AbyssalAttack: atan2(z, x) in degrees minus 90.
		 */
		private float yawTowardsTarget() {
			Vec3 direction = target.m_20182_().m_82546_(mutant.m_20182_());
			return (float)Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0F;
		}

		/**
		 * Turns by the wrapped yaw gap, capped at maximumTurnPerTick either way.
		 */
		private void rotateFacingTowardTarget(float maximumTurnPerTick) {
			float yawDifference = Mth.m_14177_(yawTowardsTarget() - mutant.m_6080_());
			setFacing(mutant.m_6080_() + Mth.m_14036_(yawDifference, -maximumTurnPerTick, maximumTurnPerTick));
		}

		/**
		 * Wraps the yaw and writes it to all three rotation values with zero pitch.
		 */
		private void setFacing(float yaw) {
			float wrappedYaw = Mth.m_14177_(yaw);
			mutant.m_146922_(wrappedYaw);
			mutant.m_5616_(wrappedYaw);
			mutant.m_5618_(wrappedYaw);
			mutant.m_146926_(0.0F);
		}

		/**
		 * Removes tracked peppermints and lasers, then every MutantPortalAbyssBlastEntity within
		 * four arena radii, 100 blocks by default, for which belongsTo(mutant) holds.
		 */
		private void clearFinalSparkEntities() {
			for (MutantSpinningPeppermintEntity peppermint : peppermints) {
				if (!peppermint.m_213877_()) {
					peppermint.m_146870_();
				}
			}
			for (MutantLeviathanLaserEntity laser : lasers) {
				if (!laser.m_213877_()) {
					laser.m_146870_();
				}
			}

			AABB searchArea = mutant.m_20191_().m_82400_(RESTRICTION_BOUNDARY_RADIUS * 4.0D);
			for (MutantPortalAbyssBlastEntity beam : mutant.m_9236_().m_6443_(
				MutantPortalAbyssBlastEntity.class,
				searchArea,
				candidate -> candidate.belongsTo(mutant)
			)) {
				beam.m_146870_();
			}

			peppermints.clear();
			lasers.clear();
		}

		/**
		 * Clean-up runs first; only a completed attack moves the boss into the final-hit wait.
		 */
		@Override
		public void m_8041_() {
			clearFinalSparkEntities();
			if (attackPhase == PHASE_DONE) {
				mutant.finishPhaseFourAttack();
			}
			mutant.m_20256_(Vec3.f_82478_);
			target = null;
		}
	}

	// Descends to the ground, then fires rings of phantom arrows outward from the caster.
	private class PhantomArrowAttack extends Goal {
		private static final int PHASE_ALIGN = 0;
		private static final int PHASE_DESCEND = 1;
		private static final int PHASE_PREPARE = 2;
		private static final int PHASE_WARNING = 3;
		private static final int PHASE_FIRST_GROUP = 4;
		private static final int PHASE_SECOND_GROUP = 5;
		private static final int PHASE_DONE = 6;

		private final MutantEntity mutant;
		@Nullable
		private LivingEntity target;
		private double groundY;
		private int attackPhase;
		private int phaseTimer;
		/**
		 * Waves finished; each wave is a warning, a first ring and a second ring.
		 */
		private int wavesCompleted;

		private PhantomArrowAttack(MutantEntity mutant) {
			this.mutant = mutant;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8036_() {
			return mutant.phase == PHASE_4 && mutant.nextPhaseFourAttack == ATTACK_PHASE_FOUR_PHANTOM_ARROW
				&& mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
		}

		public boolean m_8045_() {
			return mutant.phase == PHASE_4 && attackPhase != PHASE_DONE;
		}

		/**
		 * Starts at the height match with no waves done.
		 */
		public void m_8056_() {
			target = mutant.m_5448_();
			groundY = mutant.m_20186_();
			phaseTimer = 0;
			wavesCompleted = 0;
			attackPhase = PHASE_ALIGN;
		}

		/**
		 * A missing or dead target ends the attack through PHASE_DONE.
		 */
		public void m_8037_() {
			if (target == null || !target.m_6084_()) {
				attackPhase = PHASE_DONE;
				return;
			}

			switch (attackPhase) {
				case PHASE_ALIGN:
					alignToTargetY();
					break;
				case PHASE_DESCEND:
					descendToGround();
					break;
				case PHASE_PREPARE:
					prepareAttack();
					break;
				case PHASE_WARNING:
					showWarning();
					break;
				case PHASE_FIRST_GROUP:
					fireFirstGroup();
					break;
				case PHASE_SECOND_GROUP:
					fireSecondGroup();
					break;
				default:
					break;
			}
		}

		/**
		 * Measures the ground once the target's height is reached.
		 */
		private void alignToTargetY() {
			if (mutant.moveToAttackHeight(target.m_20186_())) {
				groundY = mutant.findGroundY();
				mutant.m_20256_(Vec3.f_82478_);
				attackPhase = PHASE_DESCEND;
			}
		}

		/**
		 * Starts the phase-4 preparation once landed.
		 */
		private void descendToGround() {
			if (mutant.moveToAttackHeight(groundY)) {
				mutant.m_20256_(Vec3.f_82478_);
				phaseTimer = PHASE_FOUR_ATTACK_PREPARE_TIME;
				attackPhase = PHASE_PREPARE;
			}
		}

		/**
		 * Per wave: countdown to the warning (15 ticks for the first, 12 after each later wave),
		 * particles, 12 ticks to the first ring, 6 to the second.
		 */
		private void prepareAttack() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				phaseTimer = PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME;
				attackPhase = PHASE_WARNING;
			}
		}

		/**
		 * Particles appear when this countdown ends, just before the first ring's delay starts.
		 */
		private void showWarning() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				spawnWarningParticles();
				phaseTimer = PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY;
				attackPhase = PHASE_FIRST_GROUP;
			}
		}

		private void fireFirstGroup() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				// The first group fires FIRST_GROUP_DELAY ticks after the warning with +3. The
				// second fires GROUP_INTERVAL ticks later with 3 - GROUP_INTERVAL. Both equal the
				// warning's FIRST_GROUP_DELAY + 3 at the same game time mod 4, so all three use the
				// same angles.
				spawnArrowGroup(3);
				phaseTimer = PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL;
				attackPhase = PHASE_SECOND_GROUP;
			}
		}

		/**
		 * After the second ring, either the attack ends or the next wave's warning countdown
		 * starts.
		 */
		private void fireSecondGroup() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				spawnArrowGroup(3 - PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL);
				wavesCompleted++;
				if (wavesCompleted >= PHASE_FOUR_PHANTOM_ARROW_WAVES) {
					attackPhase = PHASE_DONE;
				} else {
					phaseTimer = PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY;
					attackPhase = PHASE_WARNING;
				}
			}
		}

		/**
		 * Zeroes motion, sets the move target to the current spot and looks at the target.
		 */
		private void holdPosition() {
			mutant.m_20256_(Vec3.f_82478_);
			mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
			mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
		}

		/**
		 * Draws PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS particles, 1 block apart, along each line
		 * the first ring will use.
		 */
		private void spawnWarningParticles() {
			if (!(mutant.m_9236_() instanceof ServerLevel serverLevel)) {
				return;
			}

			// Offset matches the first group, which fires FIRST_GROUP_DELAY ticks later with a time
			// offset of 3.
			float offset = waveOffset(PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY + 3);
			for (int arrowIndex = 0; arrowIndex < PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP; arrowIndex++) {
				double angle = ((arrowIndex + offset) / PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP) * Math.PI * 2.0D;
				for (int point = 1; point <= PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS; point++) {
					double distance = point * PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING;
					serverLevel.m_8767_(
						ModParticle.PHANTOM_WING_FLAME.get(),
						mutant.m_20185_() + Math.cos(angle) * distance,
						mutant.m_20186_() + PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT,
						mutant.m_20189_() + Math.sin(angle) * distance,
						1,
						0.0D,
						0.0D,
						0.0D,
						0.0D
					);
				}
			}
		}

		/**
		 * A ring of PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP arrows, 10 degrees apart for 36,
		 * spawned 1.5 blocks out and 1 block up and flying outward horizontally.
		 */
		private void spawnArrowGroup(int timeOffset) {
			float offset = waveOffset(timeOffset);
			for (int arrowIndex = 0; arrowIndex < PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP; arrowIndex++) {
				double angle = ((arrowIndex + offset) / PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP) * Math.PI * 2.0D;
				Vec3 direction = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
				double x = mutant.m_20185_() + direction.f_82479_ * PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS;
				double y = mutant.m_20186_() + PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT;
				double z = mutant.m_20189_() + direction.f_82481_ * PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS;

				Phantom_Arrow_Entity arrow = new Phantom_Arrow_Entity(mutant.m_9236_(), mutant);
				arrow.m_6034_(x, y, z);
				arrow.m_5602_(mutant);
				// An arrow hits for its base damage times its speed, so the base is divided by it.
				arrow.m_36781_(PHASE_FOUR_PHANTOM_ARROW_DAMAGE / PHASE_FOUR_PHANTOM_ARROW_SPEED);
				arrow.m_6686_(
					direction.f_82479_,
					direction.f_82480_,
					direction.f_82481_,
					PHASE_FOUR_PHANTOM_ARROW_SPEED,
					0.0F
				);
				mutant.m_9236_().m_7967_(arrow);
			}
		}

		/**
		 * Quarter-step offset from game time modulo 4: 0, 0.25, 0.5 or 0.75 of one arrow spacing,
		 * 0 to 7.5 degrees with 36 arrows.
		 */
		private float waveOffset(int timeOffset) {
			return (mutant.m_9236_().m_46467_() + timeOffset) % 4L / 4.0F;
		}

		/**
		 * Hands over to the super water spear attack only on completion.
		 */
		@Override
		public void m_8041_() {
			if (attackPhase == PHASE_DONE) {
				mutant.nextPhaseFourAttack = ATTACK_PHASE_FOUR_SUPER_WATER_SPEAR;
			}
			mutant.m_20256_(Vec3.f_82478_);
			target = null;
		}
	}
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import java.util.ArrayList;
import java.util.List;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class MutantEntity extends BossEntity implements PowerableMob {
	/**
	 * Each call takes the next free synced data id for this class in declaration order, so
	 * reordering these lines changes which id each value uses. The two integers and the boolean
	 * are sent to clients.
	 */
	private static final EntityDataAccessor<Integer> MUSIC_PHASE = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> BOSS_DIFFICULTY = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> POWERED = SynchedEntityData.m_135353_(MutantEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Every active phase has an even id and its transition the next odd id. DEATH_PHASE follows
	 * PHASE_4 with no transition, so phase ids run 0 to 7.
	 */
	public static final int PHASE_1 = 0;
	public static final int PHASE_1_TRANSITION = 1;
	public static final int PHASE_2 = 2;
	public static final int PHASE_2_TRANSITION = 3;
	public static final int PHASE_3 = 4;
	public static final int PHASE_3_TRANSITION = 5;
	public static final int PHASE_4 = 6;
	public static final int DEATH_PHASE = 7;
	private static final int PHASE_TRANSITION_MIN_AGE = 20;
	/**
	 * Attack ids restart at 0 in each phase, so the same number names a different attack per phase
	 * and only means something next to that phase's pointer.
	 */
	private static final int ATTACK_NORMAL_SHOOTING = 0;
	private static final int ATTACK_NORMAL_DASH = 1;
	private static final int ATTACK_NORMAL_HOWITZER = 2;
	private static final int ATTACK_PHASE_TWO_MAGNETIC = 0;
	private static final int ATTACK_PHASE_TWO_WATER = 1;
	private static final int ATTACK_PHASE_TWO_PEPPERMINT = 2;
	private static final int ATTACK_PHASE_TWO_DINOSAUR = 3;
	private static final int ATTACK_PHASE_TWO_ARROW = 4;
	/**
	 * Equals the number of phase 2 ids, 0 to 4.
	 */
	private static final int PHASE_TWO_ATTACK_COUNT = 5;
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
	 * Equals the number of phase 3 ids, 0 to 9. Phase 4 ids run 0 to 3 and have no count constant.
	 */
	private static final int PHASE_THREE_ATTACK_COUNT = 10;
	private static final int ATTACK_PHASE_FOUR_PHANTOM_ARROW = 0;
	private static final int ATTACK_PHASE_FOUR_SUPER_WATER_SPEAR = 1;
	private static final int ATTACK_PHASE_FOUR_LASER_SPREAD = 2;
	private static final int ATTACK_PHASE_FOUR_FINAL_SPARK = 3;
	/**
	 * Size for the history lists, which exist only for phases 2 and 3.
	 */
	private static final int ATTACK_HISTORY_SIZE = 3;

	public int HP = 750;
	/**
	 * Fields set from this one copy its value once, in declaration order, when the entity is
	 * constructed. Changing it afterwards leaves them at 66-based values; for example
	 * GREAT_LASER_DAMAGE stays 2 × 66 = 132.
	 */
	private int NORMAL_ATTACK_DAMAGE = 66;
	/**
	 * Written as a literal: 99 is 1.5 × 66 but does not follow NORMAL_ATTACK_DAMAGE.
	 */
	private int RESTRICTION_BOUNDARY_DAMAGE = 99;
	//Shared laser damage baseline.
	private float GREAT_LASER_DAMAGE = 2.0F * NORMAL_ATTACK_DAMAGE;
	/**
	 * Ticks; at 20 ticks per second, 40 is two seconds.
	 */
	private int TRANSITION_TIME = 40;
	//Restriction-boundary shield parameters.
	private int RESTRICTION_BOUNDARY_SHIELDS = 24;
	private int RESTRICTION_BOUNDARY_RADIUS = 25;
	/**
	 * 20 × 8 = 160 ticks, eight seconds per orbit.
	 */
	private int RESTRICTION_BOUNDARY_ORBIT_TICKS = 20 * 8;

	//Phase 2 attack parameters.
	//Magnetic Attack: duration in ticks (10 seconds).
	private int MAGNETIC_ATTACK_DURATION = 20 * 10;
	private int MAGNETIC_ATTACK_PREPARE_TIME = 30;
	private int MAGNETIC_ATTACK_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private int MAGNETIC_WEAPON_HEIGHT = 1;
	private int MAGNETIC_WEAPON_SPAWN_INTERVAL = 10;
	private int MAGNETIC_WEAPONS_PER_SPAWN = 2;
	private float MAGNETIC_WEAPON_SPAWN_OFFSET = 2.0F;
	private float MAGNETIC_WEAPON_SPEED = 0.65F;
	private float MAGNETIC_PLAYER_PULL_PER_BLOCK = 0.003F;
	private float MAGNETIC_PLAYER_MAX_PULL = 0.12F;
	/**
	 * Shared by all instances; List.of gives an immutable list.
	 */
	private static final List<Item> MAGNETIC_WEAPON_ITEMS = List.of(Items.f_42383_, Items.f_42386_, Items.f_42430_, Items.f_42433_, Items.f_42388_, Items.f_42391_, Items.f_42393_, Items.f_42396_);
	//Water Attack: four dashes with recovery time between them.
	private int WATER_ATTACK_PREPARE_TIME = 30;
	private int WATER_DASH_COUNT = 4;
	private int WATER_DASH_DURATION = 10;
	private int WATER_DASH_RECOVER_TIME = 10;
	private float WATER_DASH_SPEED = 2.5F;
	private float WATER_DASH_CONTACT_RANGE = 1.0F;
	//Side waves: 60 degree cones, 0.5 blocks in front.
	private int WATER_WAVE_INTERVAL = 2;
	private int WATER_WAVE_LIFESPAN = 10;
	private float WATER_WAVE_SCALE = 1.0F;
	private float WATER_WAVE_SIDE_ANGLE = 60.0F;
	private float WATER_WAVE_SIDE_OFFSET = 0.5F;
	private float WATER_RETURN_SPEED = 1.5F;
	/**
	 * 20 × 15 = 300 ticks, fifteen seconds.
	 */
	private int PEPPERMINT_ATTACK_DURATION = 20 * 15;
	private int PEPPERMINT_ATTACK_PREPARE_TIME = 30;
	private int PEPPERMINT_SMALL_RING_COUNT = 3;
	private float PEPPERMINT_SMALL_RING_RADIUS = 2.0F;
	private int PEPPERMINT_LARGE_RING_COUNT = 9;
	private float PEPPERMINT_LARGE_RING_RADIUS = 13.0F;
	//Degrees per tick.
	private float PEPPERMINT_SPIN_SPEED = 14.0F / 2.0F;
	private int PEPPERMINT_STRAIGHT_ROUNDS = 10;
	private int PEPPERMINT_STRAIGHT_INTERVAL = 30;
	private int PEPPERMINT_STRAIGHT_COUNT = 3;
	private float PEPPERMINT_STRAIGHT_SPACING = 3.0F;
	private float PEPPERMINT_STRAIGHT_START_SHIFT = 1.0F;
	private float PEPPERMINT_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float PEPPERMINT_HIT_RANGE = 0.5F;
	private float PEPPERMINT_FOLLOW_SPEED = 1.0F;
	//Dinosaur Attack: three spear throws.
	private int DINOSAUR_ATTACK_PREPARE_TIME = 40;
	private int DINOSAUR_THROW_COUNT = 3;
	/**
	 * 40 × 3 = 120 degrees between tosses.
	 */
	private float DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE = 40.0F * 3.0F;
	private float DINOSAUR_TOSS_HEIGHT = 6.0F;
	private float DINOSAUR_TOSS_DISTANCE = 12.0F;
	private float DINOSAUR_TOSS_MOVE_SPEED = 1.0F;
	private float DINOSAUR_TOSS_POSITION_TOLERANCE = 2.0F;
	private float DINOSAUR_SPEAR_SPEED = 2.5F;
	private int DINOSAUR_SPEAR_WINDUP_TIME = 20;
	/**
	 * 20 × 5 = 100 ticks, five seconds.
	 */
	private int DINOSAUR_SPEAR_MAX_FLIGHT_TIME = 20 * 5;
	private float DINOSAUR_RETURN_SPEED = 3.0F;
	//Arrow Attack: the Mutant fires from one of four positions around the arena.
	private int ARROW_ATTACK_POSITIONS = 4;
	private int ARROW_ATTACK_DISTANCE = 12;
	private int ARROW_ATTACK_Y_OFFSET = 1;
	private int ARROW_ATTACK_VOLLEYS_PER_POSITION = 3;
	private int ARROW_ATTACK_ARROWS_PER_VOLLEY = 3;
	private int ARROW_ATTACK_PREPARE_TIME = 30;
	private int ARROW_ATTACK_VOLLEY_INTERVAL = 5;
	private int ARROW_ATTACK_SPREAD_DEGREES = 30;
	private float ARROW_ATTACK_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float ARROW_ATTACK_SPEED = 3.0F;
	private float ARROW_ATTACK_INACCURACY = 0.0F;
	private int ARROW_ATTACK_RECOVERY_TIME = 20;
	private int ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME = 30;
	private int ARROW_ATTACK_DRUM_ROUNDS = 3;
	/**
	 * 20 × 4 = 80 ticks between drum rounds.
	 */
	private int ARROW_ATTACK_DRUM_INTERVAL = 20 * 4;
	private int ARROW_ATTACK_DRUM_COUNT = 4;
	private float ARROW_ATTACK_DRUM_THROW_SPEED = 1.5F;
	private float ARROW_ATTACK_DRUM_THROW_HEIGHT = 0.8F;
	private int WATER_SPEAR_CENTER_WAVES = 8;
	private int WATER_SPEAR_CENTER_SPEARS_PER_WAVE = 8;
	private int WATER_SPEAR_CENTER_INTERVAL = 30;
	private int WATER_SPEAR_CENTER_RANGE = 15;
	private float WATER_SPEAR_CENTER_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float WATER_SPEAR_CENTER_ACCELERATION = 1.0F;

	//Phase 3 Water Spear Parallel: 12 waves of 13 spears, fired every 20 ticks.
	private int WATER_SPEAR_PARALLEL_WAVES = 12;
	private int WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE = 13;
	private int WATER_SPEAR_PARALLEL_INTERVAL = 20;
	private int WATER_SPEAR_PARALLEL_RANGE = 15;
	private float WATER_SPEAR_PARALLEL_SPACING = 3.0F;
	private float WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES = 60.0F;
	private float WATER_SPEAR_PARALLEL_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float WATER_SPEAR_PARALLEL_ACCELERATION = 1.0F;
	private int WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL = 2;
	private int WATER_SPEAR_PARALLEL_PREDICTION_POINTS = 30;
	private int WATER_SPEAR_PARALLEL_PREDICTION_LENGTH = 30;
	//Phase 3 Laser Spread: 50 bursts, four arms per burst.
	private int LASER_SPREAD_BURSTS = 50;
	private int LASER_SPREAD_ARMS = 4;
	private int LASER_SPREAD_INTERVAL = 2;
	private float LASER_SPREAD_ORIGIN_HEIGHT = 0.5F;
	private float LASER_SPREAD_INITIAL_SPEED = 0.01F;
	private float LASER_SPREAD_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;

	//Phase 3 Laser Missile: missiles launched 45 degrees to the side of the target.
	private int LASER_MISSILE_MISSILE_BURSTS = 8;
	private int LASER_MISSILE_MISSILE_INTERVAL = 5;
	private int LASER_MISSILE_REST_TIME = 60;
	private float LASER_MISSILE_MISSILE_SIDE_ANGLE = 45.0F;
	private int LASER_MISSILE_MISSILE_SIDE = 1;
	private float LASER_MISSILE_ANGLE_RANDOMNESS = 3.0F;
	private float LASER_MISSILE_ORIGIN_HEIGHT = 1.5F;
	private float LASER_MISSILE_MISSILE_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float LASER_MISSILE_MISSILE_SPEED = 1.0F;
	private int LASER_MISSILE_MISSILE_LAUNCH_TIME = 10;

	private int HALBERD_ATTACK_ROUNDS = 3;
	private int HALBERD_MARK_TIME = 20;
	private int HALBERD_REST_TIME = 20;
	private float HALBERD_MARK_RADIUS = 3.0F;
	private int HALBERD_MARK_PARTICLE_COUNT = 8;
	private float HALBERD_MOVE_SPEED = 3.0F;
	private float HALBERD_SMASH_HEIGHT = 10.0F;
	private float HALBERD_SMASH_SPEED = 6.0F;
	private float HALBERD_SMASH_DAMAGE = (float) NORMAL_ATTACK_DAMAGE * 2.0F;
	private float HALBERD_SMASH_HITBOX_RADIUS = 4.0F;
	//Eight arms of 18 projectiles each.
	private int HALBERD_SPIRAL_ARMS = 8;
	/**
	 * 3 × 6 = 18 per arm; with 8 arms that is 144 projectiles.
	 */
	private int HALBERD_SPIRAL_PER_ARM = 3 * 6;
	private float HALBERD_SPIRAL_RADIUS = 108.0F;
	private int HALBERD_SPIRAL_WARMUP = 0;
	private float HALBERD_SPIRAL_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float HALBERD_ARENA_EDGE_PADDING = 4.0F;
	/**
	 * 60 × 2 = 120 degrees between marks.
	 */
	private float HALBERD_MIN_MARK_ANGLE_DIFFERENCE = 60.0F * 2.0F;

	private int VOID_RUNE_ATTACK_PREPARE_TIME = 40;
	private int VOID_RUNE_ATTACK_ROUNDS = 60;
	private int VOID_RUNE_ATTACK_INTERVAL = 2;
	/**
	 * Takes the boundary radius of 25 at construction and does not track later changes to that
	 * field.
	 */
	private int VOID_RUNE_LINE_LENGTH = RESTRICTION_BOUNDARY_RADIUS;
	private int VOID_RUNE_ROTATION_PERIOD = 23;
	private int VOID_RUNE_WARMUP = 0;
	private float VOID_RUNE_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private int ABYSSAL_MINE_COUNT = 40;
	private float ABYSSAL_MINE_ARENA_PADDING = 2.0F;
	private int ABYSSAL_MINE_WARMUP = 0;
	private float ABYSSAL_INITIAL_ANGLE_DEGREES = 30.0F;
	private int ABYSSAL_PREDICTION_TIME = 40;
	private int ABYSSAL_PREDICTION_PARTICLES = 30;
	private float ABYSSAL_PREDICTION_PARTICLE_SPACING = 1.0F;
	private float ABYSSAL_PREDICTION_WALL_HEIGHT = 5.0F;
	private float ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING = 1.0F;
	private int ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL = 2;
	private int ABYSSAL_LASER_ROTATION_TIME = 20 * 10;
	private float ABYSSAL_LASER_TURN_DEGREES_PER_SECOND = 54.0F;
	/**
	 * 54 / 20 = 2.7 degrees per tick; over the 200 ticks above that is 540 degrees, a turn and a
	 * half.
	 */
	private float ABYSSAL_LASER_TURN_DEGREES_PER_TICK = ABYSSAL_LASER_TURN_DEGREES_PER_SECOND / 20.0F;
	private float ABYSSAL_LASER_DAMAGE = GREAT_LASER_DAMAGE;
	private float ABYSSAL_LASER_HP_DAMAGE = 0.0F;
	private int FLARE_ATTACK_BOMBS = 12;
	private int FLARE_ATTACK_INTERVAL = 20;
	private float FLARE_STRAFE_RADIUS = 12.0F;
	/**
	 * 0.16 × 0.5 = 0.08.
	 */
	private float FLARE_STRAFE_ANGULAR_SPEED = 0.16F * 0.5F;
	private float FLARE_STRAFE_MOVE_SPEED = 1.0F;
	private float FLARE_BOMB_SPEED = 1.25F;
	private float FLARE_BOMB_INACCURACY = 0.0F;
	public int FLARE_BOMB_JET_DIRECTIONS = 6;
	/**
	 * 6 directions × 12 jets = 72 jets per bomb.
	 */
	public int FLARE_BOMB_JETS_PER_DIRECTION = 12;
	public float FLARE_BOMB_JET_SPACING = 1.0F;
	public int FLARE_BOMB_JET_DELAY_PER_BLOCK = 2;
	public float FLARE_BOMB_JET_DAMAGE = (float) (NORMAL_ATTACK_DAMAGE);
	/**
	 * 20 × 2 = 40 ticks between waves.
	 */
	private int IGNIS_WAVE_INTERVAL = 20 * 2;
	private int IGNIS_FALLING_BLOCK_DURATION = 10;
	private float IGNIS_FALLING_BLOCK_UPWARD_SPEED = 0.2F;
	private float IGNIS_FALLING_BLOCK_UPWARD_VARIANCE = 0.15F;
	private float IGNIS_FALLING_BLOCK_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private int IGNIS_FLAME_STRIKE_DURATION = 60;
	private int IGNIS_FLAME_STRIKE_WAIT_TIME = 0;
	private int IGNIS_FLAME_STRIKE_DELAY = 0;
	private float IGNIS_FLAME_STRIKE_RADIUS = 3.0F;
	private float IGNIS_FLAME_STRIKE_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private float IGNIS_FLAME_STRIKE_HP_DAMAGE = 0.0F;
	/**
	 * 20 × 12.0 = 240 ticks after the int cast.
	 */
	private int SANDSTORM_ATTACK_DURATION = (int) (20 * 12.0F);
	private int SANDSTORM_COUNT = 3;
	private float SANDSTORM_RADIUS = 8.0F;
	private float SANDSTORM_ORBIT_SPEED = 0.04F;
	private int SANDSTORM_VOID_VORTEX_COUNT = 8;
	/**
	 * 25 × 0.75 = 18.75 blocks, copied from the boundary radius at construction.
	 */
	private float SANDSTORM_VOID_VORTEX_RADIUS = RESTRICTION_BOUNDARY_RADIUS * 0.75F;
	private float SANDSTORM_FOLLOW_SPEED = 1.0F;
	private float SANDSTORM_CONTACT_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;

	//Normal mode attack parameters.
	private int NORMAL_SHOOTING_INTERVAL = 2;
	/**
	 * At one shot every 2 ticks, 30 to 40 shots span 60 to 80 ticks.
	 */
	private int NORMAL_SHOOTING_PREPARE_TIME = 40;
	private int NORMAL_SHOOTING_MIN_SHOTS = 30;
	private int NORMAL_SHOOTING_MAX_SHOTS = 40;
	private float NORMAL_SHOOTING_LASER_INITIAL_SPEED = 0.2F;
	private int NORMAL_DASH_COUNT = 3;
	private int NORMAL_DASH_WINDUP = 10;
	private int NORMAL_DASH_DURATION = 10;
	private int NORMAL_DASH_RECOVER = 10;
	private float NORMAL_DASH_SPEED = 2.0F;
	private int NORMAL_DASH_HOLD_SPEED = 1;
	private int NORMAL_DASH_CONTACT_RANGE = 1;
	private float NORMAL_DASH_RECOVER_SLOWDOWN = 0.6F;
	private int NORMAL_DASH_TRAIL_INTERVAL = 2;
	private int NORMAL_DASH_HALBERD_WARMUP = 0;
	private int NORMAL_DASH_PARTICLE_COUNT = 1;
	private int NORMAL_ATTACK_LOOK_LIMIT = 30;
	private int NORMAL_PROJECTILE_HEIGHT = 1;
	private int HOWITZER_ATTACK_PREPARE_TIME = 40;
	private float HOWITZER_ATTACK_SPEED = 1.5F;
	private float HOWITZER_ATTACK_INACCURACY = 0.0F;

	//Phase 3 preparation and Phase 4 attack parameters.
	private int PHASE_THREE_PREPARE_TIME = 40;
	private int PHASE_FOUR_PHANTOM_ARROW_WAVES = 4;
	/**
	 * 3 × 12 = 36 arrows per group.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP = 3 * 12;
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME = 15;
	private int PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY = 12;
	/**
	 * 2 × 3 = 6 ticks between groups.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL = 2 * 3;
	private int PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY = 12;
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS = 10;
	private float PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING = 1.0F;
	/**
	 * 3.0 × 0.5 = 1.5 blocks.
	 */
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS = 3.0F * 0.5F;
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT = 1.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_SPEED = 8.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_DAMAGE = (float) NORMAL_ATTACK_DAMAGE;
	private int PHASE_FOUR_ATTACK_PREPARE_TIME = 40;
	private int PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS = 8;
	private int PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL = 20;
	private int FINAL_SPARK_PEPPERMINT_INTERVAL = 45;
	private int FINAL_SPARK_PEPPERMINT_COUNT = 6;
	private float FINAL_SPARK_PEPPERMINT_SPIN_SPEED = 3.0F;
	private float FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH = 0.2F;
	private int FINAL_SPARK_FIRST_LASER_WAIT_TIME = 20 * 2;
	/**
	 * 200 ticks at 36 degrees per second is 360 degrees, one full turn.
	 */
	private int FINAL_SPARK_FIRST_LASER_TURN_TIME = 20 * 10;
	private float FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND = 36.0F;
	private int FINAL_SPARK_SECOND_LASER_WAIT_TIME = 20 * 2;
	/**
	 * 400 ticks at 54 degrees per second is 1080 degrees, three full turns.
	 */
	private int FINAL_SPARK_SECOND_LASER_TURN_TIME = 20 * 20;
	private float FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND = 54.0F;
	private float FINAL_SPARK_LASER_DAMAGE = GREAT_LASER_DAMAGE;
	private float FINAL_SPARK_LASER_HP_DAMAGE = 0.0F;
	private int FINAL_SPARK_LASER_LIFESPAN_BUFFER = 20;
	private int MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER = 40;

	public int phase;
	private int phaseTimer;
	/**
	 * -1 lies outside the phase ids 0 to 7, so it cannot be taken for a real phase.
	 */
	private int pendingActivePhase = -1;
	private int phaseStartAlignmentState;
	private double phaseStartGroundY;
	//Each phase keeps its own next-attack pointer.
	private int nextPhaseOneAttack = ATTACK_NORMAL_SHOOTING;
	private int nextPhaseTwoAttack = ATTACK_PHASE_TWO_MAGNETIC;
	private int nextPhaseThreeAttack = ATTACK_PHASE_THREE_WATER_SPEAR_CENTER;
	private int nextPhaseFourAttack = ATTACK_PHASE_FOUR_PHANTOM_ARROW;
	/**
	 * Both lists start empty, and being final they are never replaced, only changed in place.
	 */
	private final List<Integer> phaseTwoAttackHistory = new ArrayList<>();
	private final List<Integer> phaseThreeAttackHistory = new ArrayList<>();
	private boolean restrictionBoundaryCreated;
}

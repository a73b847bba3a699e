/*
 * Builds one Forge config spec when the class loads. It holds two top-level client particle
 * settings, then an "Abomination Boss" section and a "Mutant Boss" section of three-entry lists,
 * one entry per difficulty. Each list is stored in a map for its boss and value type, keyed by its
 * upper-case key. Gameplay code reads an entry through a lookup method that takes that key and a
 * difficulty index. The static initialisers run in textual order, so the builder, the fields and
 * the maps must exist before the static block defines lists and calls build. onLoad copies the two
 * particle settings into plain static ints.
 */
package com.valnonix.fargo_bosses.fargo_bosses;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = FargoBosses.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * One shared builder collects every definition at its current push path. It must be
     * initialised first, because the field initialisers below and the static block all append to
     * it, and Java runs them in source order.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Defined before any push, so the key sits at the top level of the file. Forge validates it
     * against the range 1 to 200, with a default of 5.
     */
    private static final ForgeConfigSpec.IntValue ROTATING_SOUL_SHIELD_PARTICLE_INTERVAL = BUILDER
            .comment("Client-side tick interval between Rotating Soul Shield particle bursts. Higher values mean fewer particles.")
            .defineInRange("rotatingSoulShieldParticleInterval", 5, 1, 200);
    /**
     * Also top-level, with the range 0 to 10 and a default of 1. The entry is read only in onLoad.
     */
    private static final ForgeConfigSpec.IntValue ROTATING_SOUL_SHIELD_PARTICLES_PER_BURST = BUILDER
            .comment("Client-side ghostly soul particles emitted by each Rotating Soul Shield burst.")
            .defineInRange("rotatingSoulShieldParticlesPerBurst", 1, 0, 10);

    // ====== Mutant Boss 配置 ======
    private static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends Integer>>> MUTANT_INT_SETTINGS = new HashMap<>();
    /**
     * Mutant settings have only int and double maps, so no boolean lookup exists for that boss.
     */
    private static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends Double>>> MUTANT_DOUBLE_SETTINGS = new HashMap<>();

    /**
     * The Abomination maps are keyed by the raw constant, for example "DICE_DELAY", while the file
     * key is the converted name "Dice Delay". They must be declared above the static block,
     * because the block calls put on them and a map declared later would still be null.
     */
    private static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends Integer>>> ABOMINATION_INT_SETTINGS = new HashMap<>();
    private static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends Double>>> ABOMINATION_DOUBLE_SETTINGS = new HashMap<>();
    private static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends Boolean>>> ABOMINATION_BOOLEAN_SETTINGS = new HashMap<>();

    /**
     * Kept as a field because abominationDoubleList returns its ConfigValue. The same value is
     * also in ABOMINATION_DOUBLE_SETTINGS under "BOSS_DAMAGE", so abominationDouble reaches it
     * too.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> ABOMINATION_BOSS_DAMAGE;
    /**
     * Assigned exactly once, at the end of the static block, after both sections are popped.
     */
    static final ForgeConfigSpec SPEC;

    static {
        // Every list defined until the matching pop lives under this section. For example, the
        // first entry becomes "HP" inside "Abomination Boss", because bossSettingName keeps
        // two-letter words as they are.
        BUILDER.push("Abomination Boss");

        // The three values are the defaults for difficulty indices 0, 1 and 2. For example,
        // abominationInt("HP", 1) returns 300 while the file keeps its default.
        abominationIntList("HP", "Boss HP", 200, 300, 500);
        // The int arguments go through doubleList, so the stored default is [22.0, 33.0, 44.0].
        // The returned handle fills the static field declared above.
        ABOMINATION_BOSS_DAMAGE = abominationDoubleList("BOSS_DAMAGE", "Damage dealt by standard Abomination attacks", 22, 33, 44);
        abominationDoubleList("BORDER_DAMAGE", "Restriction boundary damage", 33, 66, 88);
        abominationDoubleList("LASER_DAMAGE", "Laser damage", 44, 88, 132);
        // Read through abominationBoolean. With the defaults, only difficulty index 2 (or higher,
        // after clamping) yields true.
        abominationBooleanList("ENABLE_SOUL_FRACTURE", "Whether daggers and shields apply Soul Fracture", false, false, true);
        // Defaults may be fractional. Index 1 and index 2 both hold 2/3, about 0.6667, while index
        // 0 holds 0.5.
        abominationDoubleList("PHASE_1_THRESHOLD", "Phase 1 health threshold", 0.5D, 2.0D / 3.0D, 2.0D / 3.0D);

        abominationIntList("DICE_DELAY", "Dice attack delay", 30, 15, 10);
        abominationIntList("DICE_COOLDOWN", "Dice attack cooldown", 40, 20, 0);
        abominationIntList("DICE_PHASE_1_AMOUNT", "Phase 1 dice directions", 6, 8, 8);
        abominationIntList("DICE_PHASE_2_AMOUNT", "Phase 2 dice directions", 8, 12, 12);

        abominationIntList("CHIPS_DELAY", "Chips attack delay", 40, 20, 10);
        abominationIntList("CHIPS_CIRCLE_DELAY", "Chips circle delay", 20, 10, 10);
        abominationIntList("CHIPS_COOLDOWN", "Chips attack cooldown", 40, 20, 0);

        abominationIntList("DAGGER_WAVES", "Dagger waves", 3, 4, 5);
        abominationIntList("DAGGERS_PER_WAVE", "Daggers per wave", 8, 12, 12);
        abominationIntList("DAGGER_ALIGN_TIME", "Dagger alignment time", 10, 10, 10);
        abominationIntList("DAGGER_WAVE_INTERVAL", "Dagger wave interval", 30, 20, 16);
        abominationIntList("DAGGER_REST_TIME", "Dagger rest time", 200, 160, 160);
        abominationIntList("DAGGER_DRIFT_INTERVAL", "Dagger drift interval", 15, 15, 15);
        abominationDoubleList("DAGGER_SPEED", "Dagger speed", 0.7D, 0.7D, 0.6D);
        abominationIntList("DAGGER_RETURN_TICK", "Dagger return tick", 90, 80, 70);

        abominationIntList("DASH_COOLDOWN", "Dash cooldown", 40, 20, 0);
        abominationIntList("DASH_COUNT", "Dash count", 5, 5, 5);
        abominationIntList("DASH_WINDUP", "Dash windup", 10, 5, 3);
        abominationIntList("DASH_TIME", "Dash duration", 10, 10, 10);
        abominationIntList("DASH_RECOVER", "Dash recovery", 10, 5, 3);
        abominationDoubleList("DASH_SPEED", "Dash speed", 1.5D, 2D, 2.5D);

        // The comment string written to the file ("half-width") can differ from the key-derived
        // name ("Linear Amount"). Lookups use only the raw key.
        abominationIntList("LINEAR_AMOUNT", "Linear attack half-width", 5, 10, 10);
        abominationIntList("LINEAR_WINDUP", "Linear attack windup", 40, 30, 20);
        abominationIntList("LINEAR_COUNT", "Linear attack volley count", 15, 20, 25);
        abominationIntList("LINEAR_INTERVAL", "Linear attack initial interval", 40, 30, 30);
        abominationIntList("LINEAR_FINAL_INTERVAL", "Linear attack final interval", 20, 10, 8);
        abominationIntList("LINEAR_DISTANCE", "Linear attack distance", 7, 7, 7);

        abominationDoubleList("ROSE_HEALTH", "Summoned Rose Spirit health", 20D, 40D, 60D);
        abominationDoubleList("ROSE_ARMOR", "Summoned Rose Spirit armor", 0D, 5D, 5D);
        abominationIntList("SUMMON_PHASE_1_COUNT", "Phase 1 Rose Spirit count", 2, 3, 3);
        abominationIntList("SUMMON_PHASE_2_COUNT", "Phase 2 Rose Spirit count", 4, 6, 6);
        abominationIntList("SUMMON_REST_TIME", "Summon rest time", 300, 300, 300);
        abominationDoubleList("SUMMON_RADIUS", "Summon radius", 3D, 3D, 3D);

        abominationIntList("BOMB_PHASE_1_ROUNDS", "Phase 1 bomb rounds", 1, 1, 1);
        abominationIntList("BOMB_PHASE_2_ROUNDS", "Phase 2 bomb rounds", 2, 3, 3);
        abominationIntList("BOMB_MINE_COUNT", "Mines per bomb round", 12, 12, 12);
        abominationIntList("BOMB_INTERVAL", "Bomb safety-circle duration", 100, 80, 70);
        abominationIntList("BOMB_DETONATION_GRACE_TIME", "Bomb detonation safety grace time", 20, 20, 20);
        abominationDoubleList("BOMB_SAFETY_RADIUS", "Bomb safety-circle radius", 4D, 3D, 2D);
        abominationDoubleList("BOMB_SAFETY_DISTANCE", "Minimum distance between bomb safety circles", 10D, 12D, 13D);
        abominationDoubleList("BOMB_BOSS_OFFSET", "Boss vertical offset from bomb safety circle", 2D, 2D, 2D);
        abominationDoubleList("BOMB_BOSS_SPEED", "Boss speed toward bomb safety circle", 2D, 2D, 2.5D);
        abominationIntList("BOMB_SAFETY_PARTICLES", "Safety-circle particles", 16, 16, 16);
        abominationIntList("BOMB_SAFETY_PARTICLE_INTERVAL", "Safety-circle particle interval", 5, 5, 5);

        abominationIntList("LASER_ALIGN_TIME", "Laser alignment time", 40, 20, 20);
        abominationDoubleList("LASER_MOVE_SPEED", "Laser move speed", 3D, 3D, 3D);
        abominationDoubleList("LASER_START_REACH_DISTANCE", "Laser start reach distance", 0.5D, 0.5D, 0.5D);
        abominationIntList("LASER_CHARGE_TIME", "Laser charge time", 20, 10, 10);
        abominationIntList("LASER_SWEEP_TIME", "Laser sweep time", 120, 80, 60);
        abominationIntList("LASER_BEAM_END_BUFFER", "Laser beam end buffer", 0, 0, 0);
        abominationIntList("LASER_REPEATS", "Laser sweep repeats", 2, 2, 3);
        abominationDoubleList("LASER_MAX_HEALTH_DAMAGE", "Laser max-health damage fraction", 0D, 0D, 0D);
        abominationDoubleList("LASER_RING_CLEARANCE", "Laser clearance from restriction ring", 8D, 8D, 7D);
        abominationDoubleList("LASER_SIDE_OFFSET", "Laser side offset", 2D, 2D, 2D);
        abominationIntList("LASER_COOLDOWN", "Laser cooldown", 40, 20, 0);
        abominationIntList("LASER_THUNDER_ROUNDS", "Lightning rows per laser", 3, 4, 5);
        abominationIntList("LASER_THUNDER_WARMUP", "Lightning warmup", 0, 0, 0);
        abominationDoubleList("LASER_THUNDER_JITTER", "Lightning position randomness", 2D, 4D, 4D);

        abominationIntList("RESTRICTION_SHIELDS", "Restriction shield count", 24, 24, 24);
        abominationDoubleList("RESTRICTION_RADIUS", "Restriction radius", 25D, 25D, 20D);
        // Closes the Abomination section, so the next push starts from the top level rather than
        // nesting inside it.
        BUILDER.pop();

        // Mutant lists pass no comment string. The helpers reuse the generated name as the file
        // comment, except for "HP".
        BUILDER.push("Mutant Boss");

        // Both sections have an "HP" key. There is no clash, because they sit in separate maps and
        // separate file sections.
        mutantIntList("HP", 500, 750, 1000);
        mutantIntList("NORMAL_ATTACK_DAMAGE", 44, 66, 99);
        mutantIntList("RESTRICTION_BOUNDARY_DAMAGE", 66, 99, 132);
        // Integer literals are accepted as Number and widened to doubles, giving [99.0, 132.0,
        // 198.0]. The key is therefore read with mutantDouble, not mutantInt.
        mutantDoubleList("GREAT_LASER_DAMAGE", 99, 132, 198);

        mutantIntList("TRANSITION_TIME", 40, 40, 40);

        mutantIntList("RESTRICTION_BOUNDARY_SHIELDS", 24, 24, 24);
        // Stored in the int map, so it must be read with mutantInt. mutantDouble throws
        // IllegalArgumentException for it, even though the Abomination radius is a decimal
        // setting.
        mutantIntList("RESTRICTION_BOUNDARY_RADIUS", 25, 25, 20);
        mutantIntList("RESTRICTION_BOUNDARY_ORBIT_TICKS", 160, 160, 160);

        mutantIntList("MAGNETIC_ATTACK_DURATION", 150, 200, 200);
        mutantIntList("MAGNETIC_ATTACK_PREPARE_TIME", 50, 30, 10);
        mutantIntList("MAGNETIC_WEAPON_HEIGHT", 1, 1, 1);
        mutantIntList("MAGNETIC_WEAPON_SPAWN_INTERVAL", 15, 10, 8);
        mutantIntList("MAGNETIC_WEAPONS_PER_SPAWN", 1, 2, 3);
        mutantDoubleList("MAGNETIC_WEAPON_SPAWN_OFFSET", 2D, 2D, 2D);
        mutantDoubleList("MAGNETIC_WEAPON_SPEED", 0.5D, 0.65D, 0.8D);
        mutantDoubleList("MAGNETIC_PLAYER_PULL_PER_BLOCK", 0.002D, 0.003D, 0.004D);
        mutantDoubleList("MAGNETIC_PLAYER_MAX_PULL", 0.08D, 0.12D, 0.16D);

        mutantIntList("WATER_ATTACK_PREPARE_TIME", 50, 30, 20);
        mutantIntList("WATER_DASH_COUNT", 3, 4, 6);
        mutantIntList("WATER_DASH_DURATION", 10, 10, 8);
        mutantIntList("WATER_DASH_RECOVER_TIME", 20, 12, 7);
        mutantDoubleList("WATER_DASH_SPEED", 2D, 2.5D, 3D);
        mutantDoubleList("WATER_DASH_CONTACT_RANGE", 1D, 1D, 1D);
        mutantIntList("WATER_WAVE_INTERVAL", 3, 2, 2);
        mutantIntList("WATER_WAVE_LIFESPAN", 8, 10, 12);
        mutantDoubleList("WATER_WAVE_SCALE", 1D, 1D, 1D);
        mutantDoubleList("WATER_WAVE_SIDE_ANGLE", 60D, 60D, 60D);
        mutantDoubleList("WATER_WAVE_SIDE_OFFSET", 0.5D, 0.5D, 0.5D);
        mutantDoubleList("WATER_RETURN_SPEED", 1.5D, 1.5D, 1.5D);

        mutantIntList("PEPPERMINT_ATTACK_DURATION", 240, 300, 360);
        mutantIntList("PEPPERMINT_ATTACK_PREPARE_TIME", 50, 30, 10);
        mutantIntList("PEPPERMINT_SMALL_RING_COUNT", 3, 3, 3);
        mutantDoubleList("PEPPERMINT_SMALL_RING_RADIUS", 1D, 2D, 3D);
        mutantIntList("PEPPERMINT_LARGE_RING_COUNT", 9, 9, 9);
        mutantDoubleList("PEPPERMINT_LARGE_RING_RADIUS", 15D, 13D, 11D);
        mutantDoubleList("PEPPERMINT_SPIN_SPEED", 7D, 7D, 7D);
        mutantIntList("PEPPERMINT_STRAIGHT_ROUNDS", 6, 9, 12);
        mutantIntList("PEPPERMINT_STRAIGHT_INTERVAL", 50, 40, 30);
        mutantIntList("PEPPERMINT_STRAIGHT_COUNT", 8, 10, 13);
        mutantDoubleList("PEPPERMINT_STRAIGHT_SPACING", 7D, 6D, 5D);
        mutantDoubleList("PEPPERMINT_STRAIGHT_START_SHIFT", 1D, 1D, 1D);
        mutantDoubleList("PEPPERMINT_HIT_RANGE", 0.5D, 0.5D, 0.5D);
        mutantDoubleList("PEPPERMINT_FOLLOW_SPEED", 0.75D, 1D, 1.25D);

        mutantIntList("DINOSAUR_ATTACK_PREPARE_TIME", 60, 40, 20);
        mutantIntList("DINOSAUR_THROW_COUNT", 3, 3, 3);
        mutantDoubleList("DINOSAUR_MIN_TOSS_ANGLE_DIFFERENCE", 120D, 120D, 120D);
        mutantDoubleList("DINOSAUR_TOSS_HEIGHT", 6D, 6D, 9D);
        mutantDoubleList("DINOSAUR_TOSS_DISTANCE", 12D, 12D, 18D);
        mutantDoubleList("DINOSAUR_TOSS_MOVE_SPEED", 1D, 1D, 2D);
        mutantDoubleList("DINOSAUR_TOSS_POSITION_TOLERANCE", 2D, 2D, 2D);
        mutantDoubleList("DINOSAUR_SPEAR_SPEED", 1.5D, 2.5D, 4D);
        mutantIntList("DINOSAUR_SPEAR_WINDUP_TIME", 30, 20, 10);
        mutantIntList("DINOSAUR_SPEAR_MAX_FLIGHT_TIME", 100, 100, 100);
        mutantDoubleList("DINOSAUR_RETURN_SPEED", 3D, 3D, 3D);

        mutantIntList("ARROW_ATTACK_POSITIONS", 3, 4, 5);
        mutantIntList("ARROW_ATTACK_DISTANCE", 22, 17, 17);
        mutantIntList("ARROW_ATTACK_Y_OFFSET", 1, 1, 1);
        mutantIntList("ARROW_ATTACK_VOLLEYS_PER_POSITION", 3, 3, 3);
        mutantIntList("ARROW_ATTACK_ARROWS_PER_VOLLEY", 10, 15, 12);
        mutantIntList("ARROW_ATTACK_PREPARE_TIME", 50, 40, 30);
        mutantIntList("ARROW_ATTACK_VOLLEY_INTERVAL", 2, 1, 1);
        mutantIntList("ARROW_ATTACK_SPREAD_DEGREES", 45, 37, 30);
        mutantDoubleList("ARROW_ATTACK_SPEED", 3D, 3D, 4D);
        mutantDoubleList("ARROW_ATTACK_INACCURACY", 0D, 0D, 0D);
        mutantIntList("ARROW_ATTACK_RECOVERY_TIME", 20, 20, 20);
        mutantIntList("ARROW_ATTACK_DIFFICULTY_TWO_REST_TIME", 0, 0, 30);
        mutantIntList("ARROW_ATTACK_DRUM_ROUNDS", 3, 3, 2);
        mutantIntList("ARROW_ATTACK_DRUM_INTERVAL", 120, 80, 80);
        mutantIntList("ARROW_ATTACK_DRUM_COUNT", 4, 4, 4);
        mutantDoubleList("ARROW_ATTACK_DRUM_THROW_SPEED", 2D, 1.5D, 1.2D);
        mutantDoubleList("ARROW_ATTACK_DRUM_THROW_HEIGHT", 0.8D, 0.8D, 0.8D);

        mutantIntList("WATER_SPEAR_CENTER_WAVES", 6, 8, 8);
        mutantIntList("WATER_SPEAR_CENTER_SPEARS_PER_WAVE", 6, 8, 7);
        mutantIntList("WATER_SPEAR_CENTER_INTERVAL", 40, 30, 25);
        mutantIntList("WATER_SPEAR_CENTER_RANGE", 20, 15, 20);
        mutantDoubleList("WATER_SPEAR_CENTER_ACCELERATION", 1D, 1D, 1.5D);

        mutantIntList("WATER_SPEAR_PARALLEL_WAVES", 8, 12, 24);
        mutantIntList("WATER_SPEAR_PARALLEL_SPEARS_PER_WAVE", 13, 13, 13);
        mutantIntList("WATER_SPEAR_PARALLEL_INTERVAL", 30, 20, 10);
        mutantIntList("WATER_SPEAR_PARALLEL_RANGE", 15, 15, 15);
        mutantDoubleList("WATER_SPEAR_PARALLEL_SPACING", 4D, 3D, 2.5D);
        mutantDoubleList("WATER_SPEAR_PARALLEL_MIN_ANGLE_DEGREES", 60D, 60D, 60D);
        mutantDoubleList("WATER_SPEAR_PARALLEL_ACCELERATION", 1D, 1D, 1.5D);
        mutantIntList("WATER_SPEAR_PARALLEL_PREDICTION_INTERVAL", 2, 2, 2);
        mutantIntList("WATER_SPEAR_PARALLEL_PREDICTION_POINTS", 30, 30, 30);
        mutantIntList("WATER_SPEAR_PARALLEL_PREDICTION_LENGTH", 30, 30, 30);

        mutantIntList("LASER_SPREAD_BURSTS", 30, 50, 80);
        mutantIntList("LASER_SPREAD_ARMS", 3, 4, 5);
        mutantIntList("LASER_SPREAD_INTERVAL", 3, 2, 2);
        mutantDoubleList("LASER_SPREAD_ORIGIN_HEIGHT", 0.5D, 0.5D, 0.5D);
        mutantDoubleList("LASER_SPREAD_INITIAL_SPEED", 0.008D, 0.01D, 0.015D);

        mutantIntList("LASER_MISSILE_MISSILE_BURSTS", 4, 8, 12);
        mutantIntList("LASER_MISSILE_MISSILE_INTERVAL", 5, 5, 4);
        mutantIntList("LASER_MISSILE_REST_TIME", 80, 60, 60);
        mutantDoubleList("LASER_MISSILE_MISSILE_SIDE_ANGLE", 45D, 45D, 30D);
        mutantIntList("LASER_MISSILE_MISSILE_SIDE", 1, 1, 1);
        mutantDoubleList("LASER_MISSILE_ANGLE_RANDOMNESS", 0D, 3D, 6D);
        mutantDoubleList("LASER_MISSILE_ORIGIN_HEIGHT", 1.5D, 1.5D, 1.5D);
        mutantDoubleList("LASER_MISSILE_MISSILE_DAMAGE", 1.5D, 1.5D, 1.5D);
        mutantDoubleList("LASER_MISSILE_MISSILE_SPEED", 0.8D, 1D, 1.2D);
        mutantIntList("LASER_MISSILE_MISSILE_LAUNCH_TIME", 10, 10, 8);

        mutantIntList("HALBERD_ATTACK_ROUNDS", 3, 3, 4);
        mutantIntList("HALBERD_MARK_TIME", 30, 20, 10);
        mutantIntList("HALBERD_REST_TIME", 40, 20, 0);
        mutantDoubleList("HALBERD_MARK_RADIUS", 3D, 3D, 3D);
        mutantIntList("HALBERD_MARK_PARTICLE_COUNT", 8, 8, 8);
        mutantDoubleList("HALBERD_MOVE_SPEED", 2D, 3D, 6D);
        mutantDoubleList("HALBERD_SMASH_HEIGHT", 12D, 10D, 8D);
        mutantDoubleList("HALBERD_SMASH_SPEED", 4D, 6D, 12D);
        mutantDoubleList("HALBERD_SMASH_HITBOX_RADIUS", 3D, 4D, 5D);
        mutantIntList("HALBERD_SPIRAL_ARMS", 6, 8, 12);
        mutantIntList("HALBERD_SPIRAL_PER_ARM", 12, 18, 24);
        mutantDoubleList("HALBERD_SPIRAL_RADIUS", 54D, 108D, 108D);
        mutantIntList("HALBERD_SPIRAL_WARMUP", 0, 0, 0);
        mutantDoubleList("HALBERD_ARENA_EDGE_PADDING", 4D, 4D, 4D);
        mutantDoubleList("HALBERD_MIN_MARK_ANGLE_DIFFERENCE", 120D, 120D, 120D);

        mutantIntList("VOID_RUNE_ATTACK_PREPARE_TIME", 60, 40, 10);
        mutantIntList("VOID_RUNE_ATTACK_ROUNDS", 40, 60, 120);
        mutantIntList("VOID_RUNE_ATTACK_INTERVAL", 3, 2, 2);
        mutantIntList("VOID_RUNE_ROTATION_PERIOD", 23, 23, 37);
        mutantIntList("VOID_RUNE_WARMUP", 0, 0, 0);

        mutantIntList("ABYSSAL_MINE_COUNT", 30, 40, 50);
        mutantDoubleList("ABYSSAL_MINE_ARENA_PADDING", 2D, 2D, 2D);
        mutantIntList("ABYSSAL_MINE_WARMUP", 0, 0, 0);
        // Defined as a decimal list from integer literals, so the entries are 30.0. Reading it
        // with mutantInt throws, because the key is only in the double map.
        mutantDoubleList("ABYSSAL_INITIAL_ANGLE_DEGREES", 30, 30, 30);
        mutantIntList("ABYSSAL_PREDICTION_TIME", 60, 40, 20);
        mutantIntList("ABYSSAL_PREDICTION_PARTICLES", 30, 30, 30);
        mutantDoubleList("ABYSSAL_PREDICTION_PARTICLE_SPACING", 1D, 1D, 1D);
        mutantDoubleList("ABYSSAL_PREDICTION_WALL_HEIGHT", 5D, 5D, 5D);
        mutantDoubleList("ABYSSAL_PREDICTION_WALL_VERTICAL_SPACING", 1D, 1D, 1D);
        mutantIntList("ABYSSAL_PREDICTION_WALL_REFRESH_INTERVAL", 2, 2, 2);
        mutantIntList("ABYSSAL_LASER_ROTATION_TIME", 150, 200, 300);
        mutantDoubleList("ABYSSAL_LASER_TURN_DEGREES_PER_SECOND", 36D, 54D, 72D);
        mutantDoubleList("ABYSSAL_LASER_DAMAGE", 66, 132, 198);
        mutantDoubleList("ABYSSAL_LASER_HP_DAMAGE", 0D, 0D, 0D);

        mutantIntList("FLARE_ATTACK_BOMBS", 8, 12, 16);
        mutantIntList("FLARE_ATTACK_INTERVAL", 30, 20, 15);
        mutantDoubleList("FLARE_STRAFE_RADIUS", 12D, 12D, 16D);
        mutantDoubleList("FLARE_STRAFE_ANGULAR_SPEED", 0.06D, 0.08D, 0.1D);
        mutantDoubleList("FLARE_STRAFE_MOVE_SPEED", 0.8D, 1D, 1.2D);
        mutantDoubleList("FLARE_BOMB_SPEED", 1D, 1.25D, 1.5D);
        mutantDoubleList("FLARE_BOMB_INACCURACY", 0D, 0D, 0.5D);
        mutantIntList("FLARE_BOMB_JET_DIRECTIONS", 4, 6, 8);
        mutantIntList("FLARE_BOMB_JETS_PER_DIRECTION", 8, 12, 24);
        mutantDoubleList("FLARE_BOMB_JET_SPACING", 1D, 1D, 1D);
        mutantIntList("FLARE_BOMB_JET_DELAY_PER_BLOCK", 2, 2, 1);

        mutantIntList("IGNIS_WAVE_INTERVAL", 60, 40, 20);
        mutantIntList("IGNIS_FALLING_BLOCK_DURATION", 10, 10, 10);
        mutantDoubleList("IGNIS_FALLING_BLOCK_UPWARD_SPEED", 0.2D, 0.2D, 0.2D);
        mutantDoubleList("IGNIS_FALLING_BLOCK_UPWARD_VARIANCE", 0.15D, 0.15D, 0.15D);
        mutantIntList("IGNIS_FLAME_STRIKE_DURATION", 80, 60, 60);
        mutantIntList("IGNIS_FLAME_STRIKE_WAIT_TIME", 0, 0, 0);
        mutantIntList("IGNIS_FLAME_STRIKE_DELAY", 0, 0, 0);
        mutantDoubleList("IGNIS_FLAME_STRIKE_RADIUS", 3D, 3D, 5D);
        mutantDoubleList("IGNIS_FLAME_STRIKE_HP_DAMAGE", 0D, 0D, 0D);

        mutantIntList("SANDSTORM_ATTACK_DURATION", 180, 240, 240);
        mutantIntList("SANDSTORM_COUNT", 2, 3, 3);
        mutantDoubleList("SANDSTORM_RADIUS", 8D, 8D, 8D);
        mutantDoubleList("SANDSTORM_ORBIT_SPEED", 0.02D, 0.04D, 0.08D);
        mutantIntList("SANDSTORM_VOID_VORTEX_COUNT", 6, 8, 8);
        mutantDoubleList("SANDSTORM_FOLLOW_SPEED", 0.8D, 1D, 1D);

        mutantIntList("NORMAL_SHOOTING_INTERVAL", 4, 2, 1);
        mutantIntList("NORMAL_SHOOTING_PREPARE_TIME", 60, 40, 10);
        mutantIntList("NORMAL_SHOOTING_MIN_SHOTS", 15, 30, 60);
        mutantIntList("NORMAL_SHOOTING_MAX_SHOTS", 20, 40, 80);
        mutantDoubleList("NORMAL_SHOOTING_LASER_INITIAL_SPEED", 0.1D, 0.2D, 0.3D);

        mutantIntList("NORMAL_DASH_COUNT", 3, 3, 4);
        mutantIntList("NORMAL_DASH_WINDUP", 20, 10, 5);
        mutantIntList("NORMAL_DASH_DURATION", 10, 10, 10);
        mutantIntList("NORMAL_DASH_RECOVER", 20, 10, 5);
        mutantDoubleList("NORMAL_DASH_SPEED", 1.5D, 2D, 2D);
        // These dash speed and range settings are int lists, so a caller gets whole numbers
        // through mutantInt and cannot read them as doubles.
        mutantIntList("NORMAL_DASH_HOLD_SPEED", 1, 1, 1);
        mutantIntList("NORMAL_DASH_CONTACT_RANGE", 1, 1, 1);
        mutantDoubleList("NORMAL_DASH_RECOVER_SLOWDOWN", 0.6D, 0.6D, 0.6D);
        mutantIntList("NORMAL_DASH_TRAIL_INTERVAL", 2, 2, 2);
        mutantIntList("NORMAL_DASH_HALBERD_WARMUP", 0, 0, 0);
        mutantIntList("NORMAL_DASH_PARTICLE_COUNT", 1, 1, 1);

        mutantIntList("NORMAL_ATTACK_LOOK_LIMIT", 30, 30, 30);
        mutantIntList("NORMAL_PROJECTILE_HEIGHT", 1, 1, 1);

        mutantIntList("HOWITZER_ATTACK_PREPARE_TIME", 60, 40, 10);
        mutantDoubleList("HOWITZER_ATTACK_SPEED", 1D, 1.5D, 2D);
        mutantDoubleList("HOWITZER_ATTACK_INACCURACY", 0D, 0D, 0D);

        mutantIntList("PHASE_THREE_PREPARE_TIME", 60, 40, 20);

        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_WAVES", 3, 4, 4);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP", 18, 30, 42);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME", 20, 15, 15);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY", 18, 12, 6);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL", 8, 6, 6);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY", 18, 12, 6);
        mutantIntList("PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS", 20, 20, 15);
        mutantDoubleList("PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING", 1D, 1D, 1D);
        mutantDoubleList("PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS", 1.5D, 1.5D, 1.5D);
        mutantDoubleList("PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT", 1D, 1D, 1D);
        mutantDoubleList("PHASE_FOUR_PHANTOM_ARROW_SPEED", 8D, 8D, 8D);

        mutantIntList("PHASE_FOUR_ATTACK_PREPARE_TIME", 60, 40, 20);
        mutantIntList("PHASE_FOUR_SUPER_WATER_SPEAR_ROUNDS", 6, 8, 12);
        mutantIntList("PHASE_FOUR_SUPER_WATER_SPEAR_INTERVAL", 30, 20, 10);

        mutantIntList("FINAL_SPARK_PEPPERMINT_INTERVAL", 60, 45, 30);
        mutantIntList("FINAL_SPARK_PEPPERMINT_COUNT", 6, 6, 6);
        mutantDoubleList("FINAL_SPARK_PEPPERMINT_SPIN_SPEED", 2D, 3D, 4D);
        mutantDoubleList("FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH", 0.15D, 0.2D, 0.25D);
        mutantIntList("FINAL_SPARK_FIRST_LASER_WAIT_TIME", 60, 40, 20);
        mutantIntList("FINAL_SPARK_FIRST_LASER_TURN_TIME", 200, 200, 200);
        mutantDoubleList("FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND", 27D, 36D, 54D);
        mutantIntList("FINAL_SPARK_SECOND_LASER_WAIT_TIME", 60, 40, 20);
        mutantIntList("FINAL_SPARK_SECOND_LASER_TURN_TIME", 200, 400, 600);
        mutantDoubleList("FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND", 36D, 54D, 72D);
        mutantDoubleList("FINAL_SPARK_LASER_HP_DAMAGE", 0D, 0D, 0D);
        mutantIntList("FINAL_SPARK_LASER_LIFESPAN_BUFFER", 20, 20, 20);

        mutantIntList("MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER", 40, 40, 40);

        BUILDER.pop();

        // Called after the final pop, so the builder is back at the top level. Any definition
        // added after this line would not be part of SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * Finds the list by its raw key and throws IllegalArgumentException for an unknown key or a
     * key held in another type's map. value.get() returns the list as currently loaded from the
     * file. The difficulty is clamped into 0 to size-1, so -1 reads index 0 and 5 reads index 2 of
     * a three-entry list. Because the clamp uses the loaded list's real size, a file entry edited
     * down to two values still works: difficulty 2 then reads index 1.
     */
    public static int abominationInt(String key, int difficulty) {
        ForgeConfigSpec.ConfigValue<List<? extends Integer>> value = ABOMINATION_INT_SETTINGS.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Unknown Abomination integer setting: " + key);
        }
        List<? extends Integer> values = value.get();
        return values.get(Math.min(Math.max(difficulty, 0), values.size() - 1));
    }

    /**
     * Same lookup and clamping as abominationInt, against the Abomination double map. A key
     * defined as an int list is reported here as unknown.
     */
    public static double abominationDouble(String key, int difficulty) {
        ForgeConfigSpec.ConfigValue<List<? extends Double>> value = ABOMINATION_DOUBLE_SETTINGS.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Unknown Abomination decimal setting: " + key);
        }
        List<? extends Double> values = value.get();
        return values.get(Math.min(Math.max(difficulty, 0), values.size() - 1));
    }

    /**
     * Same clamped lookup over the boolean map, which holds only "ENABLE_SOUL_FRACTURE" in this
     * section.
     */
    public static boolean abominationBoolean(String key, int difficulty) {
        ForgeConfigSpec.ConfigValue<List<? extends Boolean>> value = ABOMINATION_BOOLEAN_SETTINGS.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Unknown Abomination boolean setting: " + key);
        }
        List<? extends Boolean> values = value.get();
        return values.get(Math.min(Math.max(difficulty, 0), values.size() - 1));
    }

    /**
     * Same clamped lookup over the Mutant int map. Abomination keys with the same name, such as
     * "HP", are never consulted.
     */
    public static int mutantInt(String key, int difficulty) {
        ForgeConfigSpec.ConfigValue<List<? extends Integer>> value = MUTANT_INT_SETTINGS.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Unknown Mutant integer setting: " + key);
        }
        List<? extends Integer> values = value.get();
        return values.get(Math.min(Math.max(difficulty, 0), values.size() - 1));
    }

    /**
     * Same clamped lookup over the Mutant double map, whose entries are stored as Doubles by
     * doubleList.
     */
    public static double mutantDouble(String key, int difficulty) {
        ForgeConfigSpec.ConfigValue<List<? extends Double>> value = MUTANT_DOUBLE_SETTINGS.get(key);
        if (value == null) {
            throw new IllegalArgumentException("Unknown Mutant decimal setting: " + key);
        }
        List<? extends Double> values = value.get();
        return values.get(Math.min(Math.max(difficulty, 0), values.size() - 1));
    }

    /**
     * Defines the list under the converted name in the current section and records it under the
     * raw key. Calling it outside the static block, after build, would not add it to SPEC.
     */
    private static void abominationIntList(String key, String comment, Integer... values) {
        ABOMINATION_INT_SETTINGS.put(key, intList(comment, bossSettingName(key), values));
    }

    /**
     * Unlike the int and boolean helpers, returns the ConfigValue so the static block can also
     * keep it in a field.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends Double>> abominationDoubleList(String key, String comment, Number... values) {
        ForgeConfigSpec.ConfigValue<List<? extends Double>> value = doubleList(comment, bossSettingName(key), values);
        ABOMINATION_DOUBLE_SETTINGS.put(key, value);
        return value;
    }

    private static void abominationBooleanList(String key, String comment, Boolean... values) {
        ABOMINATION_BOOLEAN_SETTINGS.put(key, booleanList(comment, bossSettingName(key), values));
    }

    /**
     * The generated name doubles as the comment. "HP" gets "Boss HP" instead, because its
     * generated name would be just "HP".
     */
    private static void mutantIntList(String key, Integer... values) {
        String name = bossSettingName(key);
        String comment = key.equals("HP") ? "Boss HP" : name;
        MUTANT_INT_SETTINGS.put(key, intList(comment, name, values));
    }

    /**
     * The generated name serves as both the file comment and the key. Number arguments let int
     * literals and doubles be mixed at call sites.
     */
    private static void mutantDoubleList(String key, Number... values) {
        String name = bossSettingName(key);
        MUTANT_DOUBLE_SETTINGS.put(key, doubleList(name, name, values));
    }

    /**
     * Splits on underscores and joins the pieces with single spaces. Words of at most two
     * characters stay as they are. Longer words keep their first character and lower-case the
     * rest. Examples: "LASER_HP_DAMAGE" becomes "Laser HP Damage", and "PHASE_1_THRESHOLD" becomes
     * "Phase 1 Threshold".
     */
    private static String bossSettingName(String key) {
        StringBuilder name = new StringBuilder();
        for (String word : key.split("_")) {
            if (!name.isEmpty()) {
                name.append(' ');
            }
            if (word.length() <= 2) {
                name.append(word);
            } else {
                name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
            }
        }
        return name.toString();
    }

    /**
     * The pattern match binds the string only when obj is a String. The result is true only if
     * that string, parsed as a ResourceLocation, names an item in the Forge item registry.
     */
    private static boolean validateItemName(final Object obj) {
        return obj instanceof final String itemName && ForgeRegistries.ITEMS.containsKey(new ResourceLocation(itemName));
    }

    /**
     * The default is built from the varargs with List.of. The element validator accepts only
     * Integer instances, so entries of any other type in the file fail validation.
     */
    private static ForgeConfigSpec.ConfigValue<List<? extends Integer>> intList(String comment, String name, Integer... values) {
        return BUILDER.comment(comment).defineList(name, List.of(values), value -> value instanceof Integer);
    }

    private static ForgeConfigSpec.ConfigValue<List<? extends Double>> doubleList(String comment, String name, Number... values) {
        // Each Number is converted to a double first, so the default list holds Doubles. Without
        // this, an argument like 22 would stay an Integer, and the default would not pass this
        // field's own instanceof Double check.
        return BUILDER.comment(comment).defineList(name, Arrays.stream(values).map(Number::doubleValue).toList(), value -> value instanceof Double);
    }

    private static ForgeConfigSpec.ConfigValue<List<? extends Boolean>> booleanList(String comment, String name, Boolean... values) {
        // Same pattern for booleans. Each entry must be a Boolean instance to be accepted.
        return BUILDER.comment(comment).defineList(name, List.of(values), value -> value instanceof Boolean);
    }

    /**
     * Receives every ModConfigEvent delivered to this mod on the mod bus, without checking which
     * config fired it. Each time, it re-reads both particle values into the static ints, so a
     * reload refreshes them.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        rotatingSoulShieldParticleInterval = ROTATING_SOUL_SHIELD_PARTICLE_INTERVAL.get();
        rotatingSoulShieldParticlesPerBurst = ROTATING_SOUL_SHIELD_PARTICLES_PER_BURST.get();
    }

    /**
     * Plain copies of the particle settings that are read without going through ConfigValue. Java
     * initialises them to 0, and they hold 0 until onLoad first runs.
     */
    public static int rotatingSoulShieldParticleInterval;
    public static int rotatingSoulShieldParticlesPerBurst;
}

package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.L_Ender.cataclysm.entity.projectile.Phantom_Arrow_Entity;
import com.github.L_Ender.cataclysm.init.ModParticle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.BossEntity;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PowerableMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MutantEntity extends BossEntity implements PowerableMob {
	/**
	 * Start radius of the final-spark peppermint spirals. Times four (100 blocks), it is also how
	 * far the cleanup searches for leftover portal blasts.
	 */
	private int RESTRICTION_BOUNDARY_RADIUS = 25;
	// PEPPERMINT_DAMAGE defaults to the normal attack damage, can be set directly here.
	private float PEPPERMINT_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private float PEPPERMINT_HIT_RANGE = 0.5F;
	private int NORMAL_ATTACK_LOOK_LIMIT = 30;
	// Phase four phantom arrow volley: paired arrow rings fired outward from the caster.
	private int PHASE_FOUR_PHANTOM_ARROW_WAVES = 4;
	/**
	 * 36 arrows per ring puts them 10 degrees apart. waveOffset shifts a ring by quarter steps of
	 * 0, 2.5, 5 or 7.5 degrees.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP = 36;
	/**
	 * Only the first wave waits this long before its warning. Later waves re-enter the warning
	 * phase with NEXT_WAVE_DELAY instead. With the defaults the attack runs 40 + 33 + 3 × 30 = 163
	 * ticks after landing.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME = 15;
	/**
	 * The angle alignment depends on these two delays. FIRST_GROUP_DELAY + 3 must equal the 15
	 * passed in spawnWarningParticles, and GROUP_INTERVAL - 3 must equal 3. Otherwise warnings and
	 * groups fall on different lines.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_FIRST_GROUP_DELAY = 12;
	private int PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL = 6;
	private int PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY = 12;
	/**
	 * 10 points at 1.0 spacing draws each warning line from 1 to 10 blocks out.
	 */
	private int PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS = 10;
	// Distance between warning particles along each arrow line.
	private float PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING = 1.0F;
	// Radius of the ring around the caster on which the arrows spawn.
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS = 1.5F;
	// Height above the caster's feet at which the arrows spawn.
	private float PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT = 1.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_SPEED = 8.0F;
	private float PHASE_FOUR_PHANTOM_ARROW_DAMAGE = NORMAL_ATTACK_DAMAGE;
	private int PHASE_FOUR_ATTACK_PREPARE_TIME = 40;
	/**
	 * The first burst comes on the first holding tick after landing, then one every 45 ticks.
	 */
	private int FINAL_SPARK_PEPPERMINT_INTERVAL = 45;
	/**
	 * Must be even and at least 2. The burst splits into two counter-rotating halves, and with 1
	 * the groupSize is 0, so i % groupSize throws. An odd count such as 5 gives the last
	 * peppermint the same angle as another in the reverse half.
	 */
	private int FINAL_SPARK_PEPPERMINT_COUNT = 6;
	private float FINAL_SPARK_PEPPERMINT_SPIN_SPEED = 3.0F;
	private float FINAL_SPARK_PEPPERMINT_RADIUS_GROWTH = 0.2F;
	private int FINAL_SPARK_FIRST_LASER_WAIT_TIME = 40;
	private int FINAL_SPARK_FIRST_LASER_TURN_TIME = 200;
	/**
	 * Divided by 20 per tick: 1.8 degrees per tick for 200 ticks.
	 */
	private float FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND = 36.0F;
	private int FINAL_SPARK_SECOND_LASER_WAIT_TIME = 40;
	private int FINAL_SPARK_SECOND_LASER_TURN_TIME = 400;
	/**
	 * 54 / 20 gives 2.7 degrees per tick for 400 ticks.
	 */
	private float FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND = 54.0F;
	private float FINAL_SPARK_LASER_DAMAGE = GREAT_LASER_DAMAGE;
	private float FINAL_SPARK_LASER_HP_DAMAGE = 0.0F;
	/**
	 * Every peppermint lives 40 + 200 + 40 + 400 + 20 = 700 ticks.
	 */
	private int FINAL_SPARK_LASER_LIFESPAN_BUFFER = 20;
	/**
	 * Laser lifespan exceeds its beam duration by this much: 240 vs 200 ticks, then 440 vs 400.
	 */
	private int MUTANT_LEVIATHAN_LASER_PORTAL_LIFESPAN_BUFFER = 40;
	public int phase;
	// Selects which phase-four attack runs next.
	private int nextPhaseFourAttack = 0;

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
		/**
		 * Both lists record what this run spawned, so m_8041_ can remove leftovers even when the
		 * run is cut short.
		 */
		private final List<MutantSpinningPeppermintEntity> peppermints = new ArrayList<>();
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
			return mutant.phase == 6 && mutant.nextPhaseFourAttack == 3
				&& mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
		}

		public boolean m_8045_() {
			// Ends on PHASE_DONE or when phase leaves 6. The target check happens in m_8037_.
			return mutant.phase == 6 && attackPhase != PHASE_DONE;
		}

		public void m_8056_() {
			target = mutant.m_5448_();
			// Placeholder only. alignToTargetY overwrites it after matching the target's height.
			groundY = mutant.m_20186_();
			attackPhase = PHASE_ALIGN;
			phaseTimer = 0;
			peppermintTimer = 0;
			peppermints.clear();
			lasers.clear();
		}

		public void m_8037_() {
			// A lost target counts as completion, so m_8041_ still advances the phase-four
			// rotation.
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
				phaseTimer = FINAL_SPARK_FIRST_LASER_WAIT_TIME;
				attackPhase = PHASE_WAIT_FIRST_LASER;
			}
		}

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

		private void rotateFirstLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			rotateFacingTowardTarget(FINAL_SPARK_FIRST_LASER_TURN_DEGREES_PER_SECOND / 20.0F);
			phaseTimer--;
			if (phaseTimer <= 0) {
				phaseTimer = FINAL_SPARK_SECOND_LASER_WAIT_TIME;
				attackPhase = PHASE_WAIT_SECOND_LASER;
			}
		}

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

		private void rotateSecondLaser() {
			holdPosition();
			spawnPeppermintsOnInterval();
			rotateFacingTowardTarget(FINAL_SPARK_SECOND_LASER_TURN_DEGREES_PER_SECOND / 20.0F);
			if (--phaseTimer <= 0) {
				attackPhase = PHASE_DONE;
			}
		}

		/**
		 * Unlike the phantom-arrow version, there is no look call here. Facing comes only from
		 * setFacing, so the laser sweep is not overridden.
		 */
		private void holdPosition() {
			mutant.m_20256_(Vec3.f_82478_);
			mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
		}

		private void spawnPeppermintsOnInterval() {
			peppermintTimer--;
			// The timer starts at 0, so this passes on the very first call.
			if (peppermintTimer > 0) {
				return;
			}

			// Each burst gets the full lifetime, no matter how late in the attack it spawns.
			int lifetime = FINAL_SPARK_FIRST_LASER_WAIT_TIME
				+ FINAL_SPARK_FIRST_LASER_TURN_TIME
				+ FINAL_SPARK_SECOND_LASER_WAIT_TIME
				+ FINAL_SPARK_SECOND_LASER_TURN_TIME
				+ FINAL_SPARK_LASER_LIFESPAN_BUFFER;

			for (int i = 0; i < FINAL_SPARK_PEPPERMINT_COUNT; i++) {
				MutantSpinningPeppermintEntity peppermint = new MutantSpinningPeppermintEntity((EntityType) ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), mutant.m_9236_());
				// With 6 peppermints, groupSize is 3. Indices 0–2 spin one way at 0, 120 and 240
				// degrees. Indices 3–5 spin the other way, shifted 60 degrees, at 60, 180 and 300.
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

		private void spawnLeviathanLaser(int perpendicularDirection, int turnTime) {
			// The caster starts 90 degrees off the target, +90 for the first laser and -90 for the
			// second. A still target is reached after 90 / 1.8 = 50 ticks, or about 34 ticks at
			// 2.7.
			setFacing(yawTowardsTarget() + perpendicularDirection * 90.0F);
			MutantLeviathanLaserEntity laser = new MutantLeviathanLaserEntity((EntityType) ModEntities.MUTANT_LEVIATHAN_LASER.get(), mutant.m_9236_(), mutant);
			// The laser spawns at half the caster's height.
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

		private float yawTowardsTarget() {
			Vec3 direction = target.m_20182_().m_82546_(mutant.m_20182_());
			// For a target straight along +Z, atan2(1, 0) = 90 and minus 90 gives yaw 0. For a
			// target along +X it gives -90.
			return (float)Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0F;
		}

		private void rotateFacingTowardTarget(float maximumTurnPerTick) {
			// The difference is wrapped first so the turn takes the short way: from 170 to -170 is
			// +20, not -340. It is then clamped to the per-tick limit.
			float yawDifference = Mth.m_14177_(yawTowardsTarget() - mutant.m_6080_());
			setFacing(mutant.m_6080_() + Mth.m_14036_(yawDifference, -maximumTurnPerTick, maximumTurnPerTick));
		}

		private void setFacing(float yaw) {
			// One wrapped value goes to all three calls so they never disagree. Pitch is kept at
			// 0.
			float wrappedYaw = Mth.m_14177_(yaw);
			mutant.m_146922_(wrappedYaw);
			mutant.m_5616_(wrappedYaw);
			mutant.m_5618_(wrappedYaw);
			mutant.m_146926_(0.0F);
		}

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

			// Portal blasts are not in the lasers list, so an area search finds them. Any farther
			// than 100 blocks beyond the bounding box remain.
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

		@Override
		public void m_8041_() {
			// Cleanup runs on every stop. The rotation advances only on PHASE_DONE, so leaving
			// phase 6 early leaves nextPhaseFourAttack unchanged.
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
		private int wavesCompleted;

		private PhantomArrowAttack(MutantEntity mutant) {
			this.mutant = mutant;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		public boolean m_183429_() {
			return true;
		}

		public boolean m_8036_() {
			return mutant.phase == 6 && mutant.nextPhaseFourAttack == 0
				&& mutant.m_5448_() != null && mutant.m_5448_().m_6084_();
		}

		public boolean m_8045_() {
			return mutant.phase == 6 && attackPhase != PHASE_DONE;
		}

		public void m_8056_() {
			target = mutant.m_5448_();
			groundY = mutant.m_20186_();
			phaseTimer = 0;
			wavesCompleted = 0;
			attackPhase = PHASE_ALIGN;
		}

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
				phaseTimer = PHASE_FOUR_ATTACK_PREPARE_TIME;
				attackPhase = PHASE_PREPARE;
			}
		}

		private void prepareAttack() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				phaseTimer = PHASE_FOUR_PHANTOM_ARROW_WARNING_TIME;
				attackPhase = PHASE_WARNING;
			}
		}

		/**
		 * Shared by every wave. Particles appear when the countdown ends, 15 ticks in for the
		 * first wave and 12 for later waves.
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
				// The first group fires 12 ticks after the warning with +3. The second fires 6
				// ticks later with -3. Both equal the warning's 15 at the same game time mod 4, so
				// all three use the same angles.
				spawnArrowGroup(3);
				phaseTimer = PHASE_FOUR_PHANTOM_ARROW_GROUP_INTERVAL;
				attackPhase = PHASE_SECOND_GROUP;
			}
		}

		private void fireSecondGroup() {
			holdPosition();
			phaseTimer--;
			if (phaseTimer <= 0) {
				spawnArrowGroup(-3);
				wavesCompleted++;
				if (wavesCompleted >= PHASE_FOUR_PHANTOM_ARROW_WAVES) {
					attackPhase = PHASE_DONE;
				} else {
					phaseTimer = PHASE_FOUR_PHANTOM_ARROW_NEXT_WAVE_DELAY;
					attackPhase = PHASE_WARNING;
				}
			}
		}

		private void holdPosition() {
			mutant.m_20256_(Vec3.f_82478_);
			mutant.m_21566_().m_6849_(mutant.m_20185_(), mutant.m_20186_(), mutant.m_20189_(), 1.0D);
			// The same limit is passed for both look arguments.
			mutant.m_21563_().m_24960_(target, NORMAL_ATTACK_LOOK_LIMIT, NORMAL_ATTACK_LOOK_LIMIT);
		}

		private void spawnWarningParticles() {
			// Particles are only sent from a server level. Otherwise the wave simply shows no
			// warning.
			if (!(mutant.m_9236_() instanceof ServerLevel serverLevel)) {
				return;
			}

			// Offset matches the first group, which fires 12 ticks later with a time offset of 3.
			float offset = waveOffset(15);
			for (int arrowIndex = 0; arrowIndex < PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP; arrowIndex++) {
				double angle = ((arrowIndex + offset) / PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP) * Math.PI * 2.0D;
				for (int point = 1; point <= PHASE_FOUR_PHANTOM_ARROW_WARNING_POINTS; point++) {
					double distance = point * PHASE_FOUR_PHANTOM_ARROW_WARNING_SPACING;
					serverLevel.m_8767_(
						(SimpleParticleType)ModParticle.PHANTOM_WING_FLAME.get(),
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

		private void spawnArrowGroup(int timeOffset) {
			float offset = waveOffset(timeOffset);
			for (int arrowIndex = 0; arrowIndex < PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP; arrowIndex++) {
				double angle = ((arrowIndex + offset) / PHASE_FOUR_PHANTOM_ARROW_ARROWS_PER_GROUP) * Math.PI * 2.0D;
				// The y component is 0, so arrows fly level and straight outward from the ring.
				Vec3 direction = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
				double x = mutant.m_20185_() + direction.f_82479_ * PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS;
				double y = mutant.m_20186_() + PHASE_FOUR_PHANTOM_ARROW_SPAWN_HEIGHT;
				double z = mutant.m_20189_() + direction.f_82481_ * PHASE_FOUR_PHANTOM_ARROW_SPAWN_RADIUS;

				Phantom_Arrow_Entity arrow = new Phantom_Arrow_Entity(mutant.m_9236_(), mutant);
				arrow.m_6034_(x, y, z);
				arrow.m_5602_(mutant);
				arrow.m_36781_(PHASE_FOUR_PHANTOM_ARROW_DAMAGE);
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

		private float waveOffset(int timeOffset) {
			// Gives 0, 0.25, 0.5 or 0.75 of one arrow step. For example, game time 1001 + 3 = 1004
			// gives 0.
			return (mutant.m_9236_().m_46467_() + timeOffset) % 4L / 4.0F;
		}

		@Override
		public void m_8041_() {
			// Also reached when the target is lost mid-attack. Stopping while phase changes leaves
			// the choice at 0.
			if (attackPhase == PHASE_DONE) {
				mutant.nextPhaseFourAttack = 1;
			}
			mutant.m_20256_(Vec3.f_82478_);
			target = null;
		}
	}


}

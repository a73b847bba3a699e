/*
 * A soul shield entity that circles either its caster or a fixed point. On the server it advances
 * its orbit each tick, steers toward the next point on the circle and damages living entities it
 * touches. On the client it eases toward positions sent by the server and emits configured
 * particles. Static helpers maintain a restriction ring for each caster: the ring center is stored
 * in the caster's persistent data, and every 200 caster ticks the ring is checked and, if it is
 * malformed, respawned evenly with a higher generation number. Shields from an older generation
 * remove themselves on their next tick.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import com.valnonix.fargo_bosses.fargo_bosses.Config;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.miauczel.legendary_monsters.util.EntityUtil;
import net.miauczel.legendary_monsters.util.MathUtils;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RotatingSoulShieldEntity extends SoulShieldEntity {
    private static final float DEFAULT_RADIUS = 4.0F;
    private static final float DEFAULT_ORBIT_SPEED = 0.12F;
    /**
     * Measured in caster ticks; the ring check runs only when the caster's tick count is a
     * positive multiple of this.
     */
    private static final int RESTRICTION_RING_CHECK_INTERVAL = 200;
    /**
     * A fraction of the expected angular gap. For 4 shields the expected gap is 90 degrees, so
     * every gap must lie between 45 and 135 degrees.
     */
    private static final double RESTRICTION_RING_SPACING_TOLERANCE = 0.5D;
    /**
     * Maximum vertical distance, in blocks, between a shield and the ring center before the ring
     * counts as broken.
     */
    private static final double RESTRICTION_RING_HEIGHT_TOLERANCE = 2.0D;
    private static final String RESTRICTION_RING_CENTER_TAG = "FargoRestrictionRingCenter";
    private static final String RESTRICTION_RING_GENERATION_TAG = "FargoRestrictionRingGeneration";
    /**
     * In radians, and advanced by orbitSpeed each time a destination is computed.
     */
    private float orbitAngle;
    private float orbitRadius = DEFAULT_RADIUS;
    private float orbitSpeed = DEFAULT_ORBIT_SPEED;
    private double yOffset;
    private boolean orbitAroundPosition;
    private double orbitCenterX;
    private double orbitCenterY;
    private double orbitCenterZ;
    /**
     * -1 means no countdown and also marks the shield as a restriction ring member. 0 removes the
     * shield on its next server tick, and a positive value counts down by one per server tick.
     */
    private int manualLifetime = -1;
    /**
     * Remaining client interpolation steps; 0 means the client is not easing toward a target.
     */
    private int lerpSteps;

    private Vec3 lerpPosition = Vec3.f_82478_;
    private float lerpYaw;
    private float lerpPitch;

    /**
     * Starts as an inner shield with a step height of 1.5 and physics turned off, so its movement
     * is not stopped by blocks.
     */
    public RotatingSoulShieldEntity(EntityType<? extends SoulShieldEntity> type, Level level) {
        super(type, level);
        setIsOuter(false);
        m_274367_(1.5F);
        this.f_19794_ = true;
    }

    /**
     * The shield is first placed at the caster's feet height on the given circle. For example,
     * angle 0 with radius 4 puts it 4 blocks along +X. The yOffset affects only later
     * destinations, not this spawn point.
     */
    public RotatingSoulShieldEntity(Level level, LivingEntity caster, double yOffset, float radius, float angle, float speed, float damage, boolean red) {
        this(ModEntities.ROTATING_SOUL_SHIELD.get(), level);
        setCaster(caster);
        setDamage(damage);
        setRed(red);
        setOrbitAroundCaster(radius, angle, speed, yOffset);
        if (caster != null) {
            m_6034_(caster.m_20185_() + Math.cos(angle) * radius, caster.m_20186_(), caster.m_20189_() + Math.sin(angle) * radius);
        }
    }

    public void setOrbit(float radius, float angle, float speed, double yOffset) {
        setOrbitAroundCaster(radius, angle, speed, yOffset);
    }

    /**
     * The destination is computed immediately. If the caster is alive, this already advances
     * orbitAngle once, so the stored angle becomes angle + speed.
     */
    public void setOrbitAroundCaster(float radius, float angle, float speed, double yOffset) {
        this.orbitAroundPosition = false;
        this.orbitRadius = radius;
        this.orbitAngle = angle;
        this.orbitSpeed = speed;
        this.yOffset = yOffset;
        updateOrbitDestination();
    }

    /**
     * Unlike the caster orbit, this always advances the angle and sets a destination, because a
     * fixed center needs no living caster.
     */
    public void setOrbitAroundPosition(double centerX, double centerY, double centerZ, float radius, float angle, float speed, double yOffset) {
        this.orbitAroundPosition = true;
        this.orbitCenterX = centerX;
        this.orbitCenterY = centerY;
        this.orbitCenterZ = centerZ;
        this.orbitRadius = radius;
        this.orbitAngle = angle;
        this.orbitSpeed = speed;
        this.yOffset = yOffset;
        updatePositionOrbitDestination();
    }

    /**
     * Keeps the current radius, angle, speed and yOffset and only moves the center; the shield
     * then steers onto the new circle over the following ticks.
     */
    public void switchToAroundPosition(double centerX, double centerY, double centerZ) {
        this.orbitAroundPosition = true;
        this.orbitCenterX = centerX;
        this.orbitCenterY = centerY;
        this.orbitCenterZ = centerZ;
        updatePositionOrbitDestination();
    }

    public void switchToAroundCaster() {
        this.orbitAroundPosition = false;
        updateOrbitDestination();
    }

    public void setManualLifetime(int ticks) {
        this.manualLifetime = ticks;
    }

    /**
     * Runs on the server only. A null center stores Detached=false, meaning the ring follows the
     * caster; otherwise the coordinates are stored. Any earlier anchor is replaced.
     */
    public static void setRestrictionRingCenter(LivingEntity caster, @Nullable Vec3 center) {
        if (caster.m_9236_().f_46443_) {
            return;
        }
        CompoundTag anchor = new CompoundTag();
        anchor.m_128379_("Detached", center != null);
        if (center != null) {
            anchor.m_128347_("X", center.f_82479_);
            anchor.m_128347_("Y", center.f_82480_);
            anchor.m_128347_("Z", center.f_82481_);
        }
        caster.getPersistentData().m_128365_(RESTRICTION_RING_CENTER_TAG, anchor);
    }

    public static void repairRestrictionRing(LivingEntity caster, int shieldCount, float radius, float orbitSpeed, float damage) {
        // Bails out unless the caster is alive on a server level, its tick count is a positive
        // multiple of 200, and the requested count and radius are positive.
        if (!(caster.m_9236_() instanceof ServerLevel level)
                || !caster.m_6084_()
                || caster.f_19797_ <= 0
                || caster.f_19797_ % RESTRICTION_RING_CHECK_INTERVAL != 0
                || shieldCount <= 0
                || radius <= 0.0F) {
            return;
        }

        List<RotatingSoulShieldEntity> shields = new ArrayList<>();
        // Scans every entity in the level. Only live shields of this caster with no manual
        // lifetime count as ring members; timed shields are ignored.
        for (Entity entity : level.m_8583_()) {
            if (entity instanceof RotatingSoulShieldEntity shield
                    && !shield.m_213877_()
                    && shield.manualLifetime < 0
                    && shield.getCaster() == caster) {
                shields.add(shield);
            }
        }

        // With no stored anchor, the first existing shield's mode is adopted: a position-orbiting
        // shield supplies its center, and otherwise the ring follows the caster.
        if (!caster.getPersistentData().m_128441_(RESTRICTION_RING_CENTER_TAG)) {
            RotatingSoulShieldEntity previous = shields.isEmpty() ? null : shields.get(0);
            setRestrictionRingCenter(caster, previous != null && previous.orbitAroundPosition
                    ? new Vec3(previous.orbitCenterX, previous.orbitCenterY, previous.orbitCenterZ)
                    : null);
        }

        // The anchor now exists, so the Detached flag and coordinates are read back; the center is
        // either the stored point or the caster's current position.
        CompoundTag anchor = caster.getPersistentData().m_128469_(RESTRICTION_RING_CENTER_TAG);
        boolean orbitAroundPosition = anchor.m_128471_("Detached");
        Vec3 center = orbitAroundPosition
                ? new Vec3(anchor.m_128459_("X"), anchor.m_128459_("Y"), anchor.m_128459_("Z"))
                : caster.m_20182_();

        boolean needsRepair = false;
        List<Vec3> positions = new ArrayList<>();
        for (RotatingSoulShieldEntity shield : shields) {
            positions.add(shield.m_20182_());
            if (shield.orbitAroundPosition != orbitAroundPosition
                    || Math.abs(shield.orbitRadius - radius) > 0.01F
                    || orbitAroundPosition && new Vec3(shield.orbitCenterX, shield.orbitCenterY, shield.orbitCenterZ).m_82557_(center) > 0.01D) {
                needsRepair = true;
            }
        }

        // Any mismatch forces a rebuild. A missing, extra or badly spaced shield fails the
        // distribution check too.
        if (!needsRepair && isRingEvenlyDistributed(positions, center, shieldCount, radius)) {
            return;
        }

        // Starting from the first shield's current angle keeps the ring's phase. atan2(dz, dx)
        // matches the cos/sin placement used below.
        double startAngle = shields.isEmpty() ? 0.0D : Math.atan2(shields.get(0).m_20189_() - center.f_82481_, shields.get(0).m_20185_() - center.f_82479_);
        if (!Double.isFinite(startAngle)) {
            startAngle = 0.0D;
        }
        // An empty ring defaults to the red variant.
        boolean red = shields.isEmpty() || shields.get(0).getRed();
        // A missing generation reads as 0, so the first rebuild tags shields with generation 1.
        long generation = caster.getPersistentData().m_128454_(RESTRICTION_RING_GENERATION_TAG) + 1L;
        List<RotatingSoulShieldEntity> replacements = new ArrayList<>();
        for (int i = 0; i < shieldCount; i++) {
            // Even spacing from the start angle. For example, 4 shields from 0 get 0, PI/2, PI and
            // 3PI/2.
            float angle = (float) (startAngle + i * Math.PI * 2.0D / shieldCount);
            RotatingSoulShieldEntity shield = new RotatingSoulShieldEntity(level, caster, 0.0D, radius, angle, orbitSpeed, damage, red);
            shield.setManualLifetime(-1);
            shield.getPersistentData().m_128356_(RESTRICTION_RING_GENERATION_TAG, generation);
            if (orbitAroundPosition) {
                // The constructor set up a caster orbit; a detached ring switches each shield to
                // orbit the stored point instead.
                shield.setOrbitAroundPosition(center.f_82479_, center.f_82480_, center.f_82481_, radius, angle, orbitSpeed, 0.0D);
            }
            // Overrides the constructor's caster-relative spawn point, so the shield sits exactly
            // on the circle at the center's height.
            shield.m_6034_(center.f_82479_ + Math.cos(angle) * radius, center.f_82480_, center.f_82481_ + Math.sin(angle) * radius);
            shield.faceRadiusFrom(center.f_82479_, center.f_82480_, center.f_82481_);
            // If any spawn is rejected, every replacement added so far is discarded and the method
            // returns before the generation is bumped, so the old shields stay.
            if (!level.m_7967_(shield)) {
                shield.m_146870_();
                replacements.forEach(Entity::m_146870_);
                return;
            }
            replacements.add(shield);
        }

        // The generation is bumped only after every replacement exists. Old shields missed by this
        // scan still drop out through the obsolete check on their next tick.
        caster.getPersistentData().m_128356_(RESTRICTION_RING_GENERATION_TAG, generation);
        shields.forEach(Entity::m_146870_);
    }

    /**
     * A shield that was never tagged reads generation 0. It is therefore obsolete once the caster
     * has an anchor and a generation of at least 1.
     */
    private boolean isObsoleteRestrictionShield(LivingEntity caster) {
        return this.manualLifetime < 0
                && caster.getPersistentData().m_128441_(RESTRICTION_RING_CENTER_TAG)
                && getPersistentData().m_128454_(RESTRICTION_RING_GENERATION_TAG)
                < caster.getPersistentData().m_128454_(RESTRICTION_RING_GENERATION_TAG);
    }

    private static boolean isRingEvenlyDistributed(List<Vec3> positions, Vec3 center, int shieldCount, float radius) {
        // An empty ring or a wrong shield count is never treated as evenly distributed.
        if (positions.size() != shieldCount || shieldCount <= 0) {
            return false;
        }
        double[] angles = new double[shieldCount];
        double minimumRadius = Double.POSITIVE_INFINITY;
        double maximumRadius = 0.0D;
        for (int i = 0; i < shieldCount; i++) {
            Vec3 position = positions.get(i);
            double dx = position.f_82479_ - center.f_82479_;
            double dz = position.f_82481_ - center.f_82481_;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // Rejects non-finite coordinates, shields within 0.1 blocks of the center (their angle
            // would be meaningless) and shields more than 2 blocks above or below the center.
            if (!Double.isFinite(distance)
                    || !Double.isFinite(position.f_82480_)
                    || distance < 0.1D
                    || Math.abs(position.f_82480_ - center.f_82480_) > RESTRICTION_RING_HEIGHT_TOLERANCE) {
                return false;
            }
            minimumRadius = Math.min(minimumRadius, distance);
            maximumRadius = Math.max(maximumRadius, distance);
            angles[i] = Math.atan2(dz, dx);
        }
        // For radius 4, the spread between the nearest and farthest shield may be at most max(1,
        // 0.4) = 1. Every distance must also stay within 2 to 6.
        if (maximumRadius - minimumRadius > Math.max(1.0D, radius * 0.10D) || minimumRadius < radius * 0.5D || maximumRadius > radius * 1.5D) {
            return false;
        }
        // After sorting, the last gap wraps around. With 4 shields, the final gap is angles[0] +
        // 2PI - angles[3].
        Arrays.sort(angles);
        double expectedGap = Math.PI * 2.0D / shieldCount;
        for (int i = 0; i < shieldCount; i++) {
            double nextAngle = i + 1 < shieldCount ? angles[i + 1] : angles[0] + Math.PI * 2.0D;
            double gap = nextAngle - angles[i];
            if (Math.abs(gap - expectedGap) > expectedGap * RESTRICTION_RING_SPACING_TOLERANCE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets yaw to the horizontal direction away from the center, minus 90 degrees, and pitch to
     * the negated elevation angle. A shield sitting on the center keeps its rotation.
     */
    public void faceRadiusFrom(double centerX, double centerY, double centerZ) {
        Vec3 radius = new Vec3(m_20185_() - centerX, m_20186_() - centerY, m_20189_() - centerZ);
        if (radius.m_82556_() > 0.0001D) {
            m_146922_((float) Math.toDegrees(Math.atan2(radius.f_82481_, radius.f_82479_)) - 90.0F);
            m_146926_(-(float) Math.toDegrees(Math.atan2(radius.f_82480_, Math.sqrt(radius.f_82479_ * radius.f_82479_ + radius.f_82481_ * radius.f_82481_))));
        }
    }

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        if (this.m_9236_().f_46443_ && !teleport && steps > 0) {
            this.lerpPosition = new Vec3(x, y, z);
            this.lerpYaw = yaw;
            this.lerpPitch = pitch;
            this.lerpSteps = steps;
            return;
        }

        this.lerpSteps = 0;
        super.m_6453_(x, y, z, yaw, pitch, steps, teleport);
    }

    /**
     * Each step covers 1/steps of the remaining distance. With 3 steps the shield moves a third,
     * then half, then the rest, landing exactly on the target. Yaw is wrapped so it turns the
     * short way.
     */
    private void interpolateClientPosition() {
        if (this.lerpSteps <= 0) {
            return;
        }

        this.m_146884_(this.m_20182_().m_165921_(this.lerpPosition, 1.0D / this.lerpSteps));
        this.m_146922_(this.m_146908_() + Mth.m_14177_(this.lerpYaw - this.m_146908_()) / this.lerpSteps);
        this.m_146926_(this.m_146909_() + (this.lerpPitch - this.m_146909_()) / this.lerpSteps);
        this.lerpSteps--;
    }


    /**
     * The client branch returns early after interpolation, particles and animation bookkeeping;
     * everything below runs on the server only.
     */
    public void m_8119_() {
        this.m_6075_();
        if (this.getAnimationState() > 0) {
            ++this.AnimationTicks;
        }

        if (this.m_9236_().f_46443_) {
            this.interpolateClientPosition();
            this.spawnConfiguredParticles();
            this.RendercontrolledAnim2.increaseTimer();
            this.prevactivateProgress = this.activateProgress;
            return;
        }

        LivingEntity caster = this.getCaster();
        // A dead caster or a newer ring generation removes the shield. A null caster does not
        // remove it here.
        if (caster != null && (!caster.m_6084_() || this.isObsoleteRestrictionShield(caster))) {
            this.m_146870_();
            return;
        }

        // The destination advances by one orbit step per server tick.
        if (this.orbitAroundPosition) {
            this.updatePositionOrbitDestination();
        } else {
            this.updateOrbitDestination();
        }
        this.spawnConfiguredParticles();

		// An outer shield replaces the orbit destination with a point straight ahead.
		if (this.getIsOuter()) {
			this.updateOuterDestination();
		}
        // Uses the bounding box grown by 0.25 blocks on every side. The damage method itself
        // limits hits to every fifth tick.
        for (LivingEntity livingEntity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.25D))) {
			this.damage(livingEntity);
		}

		Vec3 toDest = new Vec3(this.getDestinationX() - this.m_20185_(), this.getDestinationY() - this.m_20186_(), this.getDestinationZ() - this.m_20189_());
		double distance = toDest.m_82553_();
		// Speed grows with the distance to the destination. At 4 blocks away it moves 0.1 + 0.2 =
		// 0.3 per tick. When the remaining distance is within one step, it does not move that
		// tick.
		double speed = 0.1D + distance * 0.05F;
		if (distance > speed) {
			this.m_6478_(MoverType.SELF, toDest.m_82541_().m_82490_(speed));
		}

		this.RendercontrolledAnim2.increaseTimer();
		// Turns the shield toward its destination after moving.
		this.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(this.getDestinationX(), this.getDestinationY(), this.getDestinationZ()));
		this.prevactivateProgress = this.activateProgress;

		if (!this.m_9236_().f_46443_) {
			// A lifetime of N keeps the shield through N countdown ticks; it is removed on the
			// following tick.
			if (this.manualLifetime == 0) {
				this.m_146870_();
			} else if (this.manualLifetime > 0) {
				--this.manualLifetime;
			}
		}
	}

    /**
     * Client only. A burst size of zero or less disables particles, and the interval is clamped to
     * at least 1 to avoid a zero modulus.
     */
    private void spawnConfiguredParticles() {
        if (!this.m_9236_().f_46443_ || Config.rotatingSoulShieldParticlesPerBurst <= 0) {
            return;
        }

        if (this.f_19797_ % Math.max(1, Config.rotatingSoulShieldParticleInterval) != 0) {
            return;
        }

        // One ground soul particle is placed 2 blocks above the shield, in the red variant when
        // the shield is red.
        this.m_9236_().m_7106_(
                this.getRed() ? ModParticles.GROUNDSOUL_RED.get() : ModParticles.GROUNDSOUL.get(),
                this.m_20185_(),
                this.m_20186_() + 2.0D,
                this.m_20189_(),
                0.0D,
                0.0D,
                0.0D);

        for (int i = 0; i < Config.rotatingSoulShieldParticlesPerBurst; i++) {
            // Spread horizontally within half the shield's width, just above its base, with small
            // Gaussian velocities.
            double posX = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
            double posY = this.m_20186_() + 0.03D;
            double posZ = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
            double velX = this.f_19796_.m_188583_() * 0.07D;
            double velY = this.f_19796_.m_188583_() * 0.07D;
            double velZ = this.f_19796_.m_188583_() * 0.07D;
            this.m_9236_().m_7106_(
                    this.getRed() ? ModParticles.GHOSTLY_SOUL_RED.get() : ModParticles.GHOSTLY_SOUL.get(),
                    posX,
                    posY,
                    posZ,
                    velX,
                    velY,
                    velZ);
        }
    }

    /**
     * The destination is 8 blocks along yaw plus 90 degrees. For example, yaw 0 gives cos(90)=0
     * and sin(90)=1, so 8 blocks toward +Z. Since the offset is 0, the cosYaw/sinYaw terms add
     * nothing.
     */
    private void updateOuterDestination() {
        float cosYaw = (float)Math.cos(this.m_146908_() * (Math.PI / 180D));
        float sinYaw = (float)Math.sin(this.m_146908_() * (Math.PI / 180D));
        double theta = this.m_146908_() * (Math.PI / 180D);
        theta += Math.PI / 2D;

        // Create a Vec3 for the direction vector
        Vec3 vecDirection = new Vec3(Math.cos(theta), 0, Math.sin(theta));

        float reach = 8f;
        float offset = 0f;
        this.setDestinationX((float)(this.m_20185_() + reach * vecDirection.f_82479_ + cosYaw * offset));
        this.setDestinationY((float)this.m_20186_());
        this.setDestinationZ((float)(this.m_20189_() + reach * vecDirection.f_82481_ + sinYaw * offset));
    }

    private void damage(LivingEntity impactEntity) {
        LivingEntity caster = this.getCaster();
        // Skips dead or invulnerable targets and the caster. The hit is applied only on ticks
        // where the shield's own tick count is divisible by 5.
        if (impactEntity.m_6084_() && !impactEntity.m_20147_() && impactEntity != caster) {
            if (this.f_19797_ % 5 == 0) {
                // Allies of the caster are left unharmed.
                if (caster != null && caster.m_7307_(impactEntity)) {
                } else {
                    DamageSource damageSource = new DamageSource(
                            this.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ModDamageTypes.GHOST), this, caster);
                    // Ghost damage with the shield as direct source and the caster as cause. The
                    // amount is the configured damage plus a part scaled from the target by
                    // MathUtils.
                    boolean hurt = impactEntity.m_6469_(damageSource, this.getDamage() + MathUtils.entityBasedHpDamage(impactEntity, 3.0F));
                    if (hurt) {
                        // Soul Fracture stacks on every successful hit, except when the caster is
                        // an Abomination with the effect disabled. The caster heals 5 per
                        // successful hit.
                        if (!(caster instanceof AbominationEntity abomination) || abomination.isSoulFractureEnabled()) {
                            EntityUtil.applyStackingEffect(impactEntity, ModEffects.SOUL_FRACTURE.get(), 1, 4, MathUtils.toTicks(10.0F));
                        }
                        if (caster != null) {
                            caster.m_5634_(5.0F);
                        }
                    }
                }
            }
        }
    }

    /**
     * While the caster is missing or dead, neither the angle nor the destination changes.
     */
    private void updateOrbitDestination() {
        LivingEntity caster = this.getCaster();
        if (caster != null && caster.m_6084_()) {
            this.orbitAngle += this.orbitSpeed;
            double nextX = caster.m_20185_() + Math.cos(this.orbitAngle) * this.orbitRadius;
            double nextY = caster.m_20186_() + this.yOffset;
            double nextZ = caster.m_20189_() + Math.sin(this.orbitAngle) * this.orbitRadius;
            // The facing reference sits at the same height as the destination, so setDestination
            // yields pitch 0 and yaw pointing outward.
            this.setDestination(nextX, nextY, nextZ, caster.m_20185_(), nextY, caster.m_20189_());
        }
    }

    private void updatePositionOrbitDestination() {
        this.orbitAngle += this.orbitSpeed;
        double nextX = this.orbitCenterX + Math.cos(this.orbitAngle) * this.orbitRadius;
        double nextY = this.orbitCenterY + this.yOffset;
        double nextZ = this.orbitCenterZ + Math.sin(this.orbitAngle) * this.orbitRadius;
        this.setDestination(nextX, nextY, nextZ, this.orbitCenterX, nextY, this.orbitCenterZ);
    }

    /**
     * Destinations are stored as floats, so very large coordinates lose some precision.
     */
    private void setDestination(double nextX, double nextY, double nextZ, double centerX, double centerY, double centerZ) {
        this.setDestinationX((float) nextX);
        this.setDestinationY((float) nextY);
        this.setDestinationZ((float) nextZ);

        Vec3 radius = new Vec3(nextX - centerX, nextY - centerY, nextZ - centerZ);
        if (radius.m_82556_() > 0.0001D) {
            this.m_146922_((float) Math.toDegrees(Math.atan2(radius.f_82481_, radius.f_82479_)) - 90.0F);
            this.m_146926_(-(float) Math.toDegrees(Math.atan2(radius.f_82480_, Math.sqrt(radius.f_82479_ * radius.f_82479_ + radius.f_82481_ * radius.f_82481_))));
        }
    }

    /**
     * Missing radius and speed fall back to the defaults, and a missing lifetime becomes -1.
     * Shields loaded from such data therefore count as restriction ring members.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.orbitAngle = compound.m_128457_("OrbitAngle");
        this.orbitRadius = compound.m_128441_("OrbitRadius") ? compound.m_128457_("OrbitRadius") : DEFAULT_RADIUS;
        this.orbitSpeed = compound.m_128441_("OrbitSpeed") ? compound.m_128457_("OrbitSpeed") : DEFAULT_ORBIT_SPEED;
        this.yOffset = compound.m_128459_("YOffset");
        this.orbitAroundPosition = compound.m_128471_("OrbitAroundPosition");
        this.orbitCenterX = compound.m_128459_("OrbitCenterX");
        this.orbitCenterY = compound.m_128459_("OrbitCenterY");
        this.orbitCenterZ = compound.m_128459_("OrbitCenterZ");
        this.manualLifetime = compound.m_128441_("ManualLifetime") ? compound.m_128451_("ManualLifetime") : -1;
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("OrbitAngle", this.orbitAngle);
        compound.m_128350_("OrbitRadius", this.orbitRadius);
        compound.m_128350_("OrbitSpeed", this.orbitSpeed);
        compound.m_128347_("YOffset", this.yOffset);
        compound.m_128379_("OrbitAroundPosition", this.orbitAroundPosition);
        compound.m_128347_("OrbitCenterX", this.orbitCenterX);
        compound.m_128347_("OrbitCenterY", this.orbitCenterY);
        compound.m_128347_("OrbitCenterZ", this.orbitCenterZ);
        compound.m_128405_("ManualLifetime", this.manualLifetime);
    }

}

/*
 * Defines a monster that, while it has a target passing m_6084_, is placed on a circle of
 * ORBIT_RADIUS around that target by its inner goal. Every ICE_SPIKE_ATTACK_INTERVAL calls of
 * m_8024_ it spawns three grounded lines of IceSpikeEntity toward the target, and it calls
 * m_146870_ once attackRoundLimit volleys are done. The orbit angle, attack timer and round counts
 * are fields shared by the goal and m_8024_, and all of them are saved and loaded. m_6469_ returns
 * false for every damage source.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.movement.VexMovementController;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.IceSpikeEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FrostSpiritEntity extends Monster {
    public static final int HP = 40;
    public static final double ARMOR = 5D;
    public static final double ORBIT_RADIUS = 6D;
    /**
     * At pi/60 per goal call, one full orbit takes 120 calls of m_8037_.
     */
    public static final float ORBIT_ANGULAR_SPEED = (float) (Math.PI / 60D);
    public static final int ICE_SPIKE_ATTACK_INTERVAL = 60;
    public static final int ICE_SPIKE_ATTACK_ROUNDS = 3;
    /**
     * Spacing 1 and length 12 put spikes at distances 0 through 12: 13 positions per line and up
     * to 39 per volley.
     */
    public static final double ICE_SPIKE_LINE_LENGTH = 12D;
    public static final double ICE_SPIKE_SPACING = 1D;
    /**
     * pi/6, so the two side lines sit 30 degrees either side of the line aimed straight at the
     * target.
     */
    public static final float ICE_SPIKE_SIDE_ANGLE = (float) (Math.PI / 6D);
    public static final int ICE_SPIKE_WARMUP = 10;

    /**
     * Starts full, so the first volley waits the whole interval after a target is acquired.
     */
    private int attackTimer = ICE_SPIKE_ATTACK_INTERVAL;
    private int attackRounds;
    private int attackRoundLimit = ICE_SPIKE_ATTACK_ROUNDS;
    private float orbitAngle;

    public FrostSpiritEntity(EntityType<? extends FrostSpiritEntity> type, Level level) {
        super(type, level);
        f_21342_ = new VexMovementController(this).slowdown(0.2D);
        f_21364_ = 5;
        // The starting angle is f_19796_.m_188501_() times 2*pi, so spirits created together can
        // start at different points on the circle.
        orbitAngle = f_19796_.m_188501_() * ((float) Math.PI * 2F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, HP)
                .m_22268_(Attributes.f_22284_, ARMOR)
                .m_22268_(Attributes.f_22277_, 64D);
    }

    public void setIceSpikeAttackRounds(int roundLimit) {
        // Values below 1 are raised to 1 (for example, 0 or -5 become 1), so at least one volley
        // is fired before removal.
        this.attackRoundLimit = Math.max(1, roundLimit);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is optional; a missing key leaves its field unchanged. The loaded round limit
        // gets the same floor of 1.
        if (compound.m_128441_("IceSpikeAttackTimer")) {
            attackTimer = compound.m_128451_("IceSpikeAttackTimer");
        }
        if (compound.m_128441_("IceSpikeAttackRounds")) {
            attackRounds = compound.m_128451_("IceSpikeAttackRounds");
        }
        if (compound.m_128441_("IceSpikeAttackRoundLimit")) {
            attackRoundLimit = Math.max(1, compound.m_128451_("IceSpikeAttackRoundLimit"));
        }
        if (compound.m_128441_("OrbitAngle")) {
            orbitAngle = compound.m_128457_("OrbitAngle");
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("IceSpikeAttackTimer", attackTimer);
        compound.m_128405_("IceSpikeAttackRounds", attackRounds);
        compound.m_128405_("IceSpikeAttackRoundLimit", attackRoundLimit);
        compound.m_128350_("OrbitAngle", orbitAngle);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        m_21153_(m_21233_());
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new OrbitTargetGoal(this));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        super.m_6478_(type, movement);
        m_20101_();
    }

    @Override
    public void m_8119_() {
        // f_19794_ is true only for the duration of super.m_8119_ and false afterwards;
        // m_20242_(true) is reapplied after every call.
        f_19794_ = true;
        super.m_8119_();
        f_19794_ = false;
        m_20242_(true);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Returns false for every source and amount without calling super.
        return false;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();

        LivingEntity target = m_5448_();
        // Having no live target refills the timer, so a reacquired target waits the full 60 calls
        // again. attackRounds is not reset here.
        if (target == null || !target.m_6084_()) {
            attackTimer = ICE_SPIKE_ATTACK_INTERVAL;
            return;
        }

        // Because of the pre-decrement, a timer starting at 60 fires on the 60th consecutive call.
        // With the default limit of 3, the third volley lands on the 180th call and is followed by
        // m_146870_.
        if (--attackTimer <= 0) {
            fireIceSpikeLines(target);
            attackTimer = ICE_SPIKE_ATTACK_INTERVAL;
            attackRounds++;
            if (attackRounds >= attackRoundLimit) {
                m_146870_();
            }
        }
    }

    private void fireIceSpikeLines(LivingEntity target) {
        // Only the horizontal offset is used, so height difference never tilts the lines. When the
        // check below finds a near-zero vector, for example a target at the same X and Z, the
        // lines run along +X.
        Vec3 direction = new Vec3(target.m_20185_() - m_20185_(), 0D, target.m_20189_() - m_20189_()).m_82541_();
        if (direction.m_82556_() < 1.0E-6D) {
            direction = new Vec3(1D, 0D, 0D);
        }

        spawnIceSpikeLine(target, direction);
        spawnIceSpikeLine(target, direction.m_82524_(ICE_SPIKE_SIDE_ANGLE));
        spawnIceSpikeLine(target, direction.m_82524_(-ICE_SPIKE_SIDE_ANGLE));
    }

    private void spawnIceSpikeLine(LivingEntity target, Vec3 direction) {
        // Radians from atan2(z, x): direction (0, 0, 1) gives pi/2 and (1, 0, 0) gives 0.
        float yRot = (float) Math.atan2(direction.f_82481_, direction.f_82479_);
        // Distance starts at 0, so each line's first spike is at the spirit's own X and Z. Heights
        // start from the target's Y, not the spirit's.
        for (double distance = 0D; distance <= ICE_SPIKE_LINE_LENGTH; distance += ICE_SPIKE_SPACING) {
            double x = m_20185_() + direction.f_82479_ * distance;
            double z = m_20189_() + direction.f_82481_ * distance;
            spawnIceSpike(x, z, target.m_20186_(), yRot);
        }
    }

    private void spawnIceSpike(double x, double z, double startY, float yRot) {
        BlockPos pos = BlockPos.m_274561_(x, startY, z);
        // Scans down to 16 below floor(startY); for example, startY 64.3 checks Y 64 down to 48,
        // which is 17 positions. If no position has a supporting block under it, no spike is
        // spawned.
        int scanFloor = net.minecraft.util.Mth.m_14107_(startY) - 16;

        while (pos.m_123342_() >= scanFloor) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = m_9236_().m_8055_(below);
            // The spike goes on the first position whose block below passes m_60783_ for the UP
            // face. If the position's own state fails m_60795_ and its shape is not m_83281_, the
            // spawn height rises by that shape's m_83297_ on Y; for example, 70 plus 0.5 gives
            // 70.5.
            if (belowState.m_60783_(m_9236_(), below, Direction.UP)) {
                double collision = 0D;
                BlockState blockState = m_9236_().m_8055_(pos);
                if (!blockState.m_60795_()) {
                    VoxelShape shape = blockState.m_60812_(m_9236_(), pos);
                    if (!shape.m_83281_()) {
                        collision = shape.m_83297_(Direction.Axis.Y);
                    }
                }

                m_9236_().m_7967_(new IceSpikeEntity(
                        m_9236_(),
                        x,
                        pos.m_123342_() + collision,
                        z,
                        yRot,
                        ICE_SPIKE_WARMUP,
                        this));
                return;
            }

            pos = below;
        }
    }

    /**
     * Takes the MOVE flag and writes the orbit point through spirit.m_6034_ on each call. It
     * advances the spirit's own orbitAngle, so a loaded angle continues the orbit.
     */
    private static class OrbitTargetGoal extends Goal {
        private final FrostSpiritEntity spirit;

        private OrbitTargetGoal(FrostSpiritEntity spirit) {
            this.spirit = spirit;
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return spirit.m_5448_() != null && spirit.m_5448_().m_6084_();
        }

        @Override
        public boolean m_8045_() {
            // Continues exactly while the start condition holds, so it stops once the target is
            // null or fails m_6084_.
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = spirit.m_5448_();
            if (target == null) {
                return;
            }

            // The angle advances before the point is computed, so the very first call already
            // moves the spirit by ORBIT_ANGULAR_SPEED.
            spirit.orbitAngle += ORBIT_ANGULAR_SPEED;

            double x = target.m_20185_() + net.minecraft.util.Mth.m_14089_(spirit.orbitAngle) * ORBIT_RADIUS;
            double z = target.m_20189_() + net.minecraft.util.Mth.m_14031_(spirit.orbitAngle) * ORBIT_RADIUS;
            // The point is at the target's Y, on a circle of ORBIT_RADIUS around its X and Z,
            // using Mth.m_14089_ for X and Mth.m_14031_ for Z. Motion is then set to
            // Vec3.f_82478_.
            spirit.m_6034_(x, target.m_20186_(), z);
            spirit.m_20256_(Vec3.f_82478_);
            spirit.m_21563_().m_24960_(target, 30F, 30F);
        }
    }
}

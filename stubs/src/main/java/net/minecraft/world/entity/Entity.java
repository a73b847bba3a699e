// Stand-in for net.minecraft.world.entity.Entity (Minecraft, with Forge's extensions): not the real code.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * In this stub an entity meets no blocks: move only stops at y = 0, checkInsideBlocks does nothing
 * and water is never reported, while baseTick only counts fire down and discards the entity below
 * y -128, with no fire damage. playSound has no silent check, head and body rotation are ignored
 * with head yaw always 0, isAlliedTo is always false instead of checking teams, and saveWithoutId
 * writes the position as PosX, PosY and PosZ doubles, where Minecraft writes Pos, Motion and
 * Rotation lists along with more data such as Air and FallDistance.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean glowing;
    private int remainingFireTicks;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private CompoundTag persistentData;
    /** invulnerableTime */
    public int f_19802_;

    /** noPhysics */
    public boolean f_19794_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** hasImpulse */
    public boolean f_19812_;
    /** xo */
    public double f_19854_;
    /** yo */
    public double f_19855_;
    /** zo */
    public double f_19856_;
    /** yRotO */
    public float f_19859_;
    /** xRotO */
    public float f_19860_;
    /** horizontalCollision */
    public boolean f_19862_;
    /** verticalCollision */
    public boolean f_19863_;
    /** hurtMarked */
    public boolean f_19864_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    // ---- identity, level, type ----

    /** getId */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    /** getName: the type's translated name */
    public Component m_7755_() {
        return type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        return m_7755_();
    }

    /** Forge: the entity's own data, saved with it under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** Forge: called by the level when it adds the entity. */
    public void onAddedToWorld() {
    }

    // ---- position, box, motion, rotation ----

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** getY(scale): the height at that fraction of the box */
    public double m_20227_(double scale) {
        return position.f_82480_ + m_20206_() * scale;
    }

    /** getEyeHeight */
    public float m_20192_() {
        return m_20206_() * 0.85F;
    }

    /** getEyeY */
    public double m_20188_() {
        return position.f_82480_ + m_20192_();
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    /** setPosRaw */
    public void m_20343_(double x, double y, double z) {
        if (position.f_82479_ != x || position.f_82480_ != y || position.f_82481_ != z) {
            position = new Vec3(x, y, z);
        }
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        bb = makeBoundingBox(x, y, z);
    }

    /** setPos */
    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** moveTo: position and old position */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** lerpTo: the server applies it at once */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    protected AABB makeBoundingBox(double x, double y, double z) {
        float w = type.getWidth() / 2.0F;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return bb;
    }

    /** getBbWidth */
    public float m_20205_() {
        return type.getWidth();
    }

    /** getBbHeight */
    public float m_20206_() {
        return type.getHeight();
    }

    /** getPickRadius */
    public float m_6143_() {
        return 0.0F;
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** push */
    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = xRot;
        }
    }

    /** getYHeadRot */
    public float m_6080_() {
        return 0.0F;
    }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) {
    }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) {
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return calculateViewVector(xRot, yRot);
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        float sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** lookAt: turns the entity's rotations (and head) toward the target */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(Mth.m_14177_((float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)))));
        m_146922_(Mth.m_14177_((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F));
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    /** distanceToSqr */
    public double m_20275_(double x, double y, double z) {
        double dx = position.f_82479_ - x;
        double dy = position.f_82480_ - y;
        double dz = position.f_82481_ - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_());
    }

    // ---- flags ----

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isInvulnerableTo: GENERIC_KILL goes through invulnerability */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.bypassesInvulnerability();
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (!type.m_20672_() && remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    /** isOnFire */
    public boolean m_6060_() {
        return remainingFireTicks > 0 && !type.m_20672_();
    }

    /** setMaxUpStep */
    public void m_274367_(float maxUpStep) {
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isPickable */
    public boolean m_6087_() {
        return false;
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) {
        return false;
    }

    /** isInWater: the flat world has no water */
    public boolean m_20069_() {
        return false;
    }

    /** updateInWaterStateAndDoFluidPushing */
    public boolean m_20073_() {
        return false;
    }

    /** isPushedByFluid */
    public boolean m_6063_() {
        return true;
    }

    /** isIgnoringBlockTriggers */
    public boolean m_6090_() {
        return false;
    }

    /** getPistonPushReaction */
    public PushReaction m_7752_() {
        return PushReaction.NORMAL;
    }

    /** checkInsideBlocks: no block reacts in the flat world */
    protected void m_20101_() {
    }

    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }

    // ---- removal ----

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    // ---- ticking and moving ----

    /** The level's tick for this entity: old position and rotation, tickCount, then tick(). */
    public void tickInLevel() {
        setOldPosAndRot();
        f_19797_++;
        m_8119_();
    }

    protected void setOldPosAndRot() {
        f_19854_ = position.f_82479_;
        f_19855_ = position.f_82480_;
        f_19856_ = position.f_82481_;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick */
    public void m_6075_() {
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
        if (position.f_82480_ < -128.0D) {
            m_142687_(RemovalReason.DISCARDED);
        }
    }

    /** move: adds the motion; stops at the ground (y = 0) unless noPhysics */
    public void m_6478_(MoverType type, Vec3 movement) {
        if (f_19794_) {
            m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
            return;
        }
        double dy = movement.f_82480_;
        double bottom = bb.f_82289_;
        if (bottom >= 0.0D && bottom + dy < 0.0D) {
            dy = -bottom;
        } else if (bottom < 0.0D && dy < 0.0D) {
            dy = 0.0D;
        }
        boolean blocked = dy != movement.f_82480_;
        f_19862_ = false;
        f_19863_ = blocked;
        onGround = blocked && movement.f_82480_ < 0.0D || bottom + dy <= 0.0D && bottom + dy > -1.0E-7D && movement.f_82480_ <= 0.0D;
        m_6034_(m_20185_() + movement.f_82479_, m_20186_() + dy, m_20189_() + movement.f_82481_);
        if (blocked) {
            m_20334_(deltaMovement.f_82479_, 0.0D, deltaMovement.f_82481_);
        }
        if (!m_6090_()) {
            m_20101_();
        }
    }

    /** moveRelative: adds the input, turned by yRot, scaled to speed */
    public void m_19920_(float speed, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7D) {
            return;
        }
        Vec3 scaled = (lengthSqr > 1.0D ? input.m_82541_() : input).m_82490_(speed);
        float sin = Mth.m_14031_(yRot * ((float) Math.PI / 180F));
        float cos = Mth.m_14089_(yRot * ((float) Math.PI / 180F));
        m_20256_(deltaMovement.m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_, scaled.f_82481_ * cos + scaled.f_82479_ * sin));
    }

    /** hurt: plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6673_(source)) {
            f_19864_ = true;
        }
        return false;
    }

    // ---- sound ----

    /** playSound */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    // ---- saving ----

    /** saveWithoutId: the entity's state and its additional save data */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Glowing", glowing);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData);
        }
        m_7380_(tag);
        return tag;
    }

    /** load: the reverse of saveWithoutId */
    public void load(CompoundTag tag) {
        double x = tag.m_128459_("PosX");
        double y = tag.m_128459_("PosY");
        double z = tag.m_128459_("PosZ");
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        m_7678_(x, y, z, tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        glowing = tag.m_128471_("Glowing");
        remainingFireTicks = tag.m_128448_("Fire");
        if (tag.m_128403_("UUID")) {
            uuid = tag.m_128342_("UUID");
        }
        if (tag.m_128425_("ForgeData", 10)) {
            persistentData = tag.m_128469_("ForgeData");
        }
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        UNLOADED_WITH_PLAYER,
        CHANGED_DIMENSION
    }
}

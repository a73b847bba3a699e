// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft, with Forge's events): not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float speed;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    protected Player lastHurtByPlayer;
    /** dead */
    protected boolean f_20890_;
    /** lastHurt */
    protected float f_20898_;
    /** deathTime */
    public int f_20919_;
    /** hurtTime */
    public int f_20916_;
    /** yBodyRot */
    public float f_20883_;
    /** yBodyRotO */
    public float f_20884_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;
    /** xxa */
    public float f_20900_;
    /** yya */
    public float f_20901_;
    /** zza */
    public float f_20902_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        this.f_20885_ = m_146908_();
        this.f_20883_ = m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_()
                .m_22266_(Attributes.f_22276_)
                .m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_)
                .m_22266_(Attributes.f_22285_);
    }

    /**
     * Empty here, while Minecraft's LivingEntity registers its synced data, health among it, in
     * this method; this stub keeps health in a plain field instead.
     */
    @Override
    protected void m_8097_() {
    }

    // ---- attributes and health ----

    /** getAttribute */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.m_22146_(attribute);
    }

    /** getAttributeValue: the attribute's default when the entity lacks it */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance != null ? instance.m_22135_() : attribute.m_22082_();
    }

    /** getHealth */
    public float m_21223_() {
        return health;
    }

    /** setHealth: clamped to [0, max health] */
    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        float current = m_21223_();
        if (current > 0.0F) {
            m_21153_(current + amount);
        }
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    /** getArmorValue */
    public int m_21230_() {
        return Mth.m_14107_(m_21133_(Attributes.f_22284_));
    }

    /** getSpeed */
    public float m_6113_() {
        return speed;
    }

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // ---- rotations ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    @Override
    protected void setOldPosAndRot() {
        super.setOldPosAndRot();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    // ---- equipment ----

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    // ---- attackers ----

    /** getLastHurtByMob */
    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** setLastHurtByMob */
    public void m_6703_(@Nullable LivingEntity attacker) {
        lastHurtByMob = attacker;
        lastHurtByMobTimestamp = f_19797_;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** canAttack */
    public boolean m_6779_(LivingEntity target) {
        return target.m_142066_();
    }

    /** canBeSeenAsEnemy */
    public boolean m_142066_() {
        return !m_20147_() && m_6084_() && !m_5833_();
    }

    /** doHurtTarget: a plain living entity does no harm (Mob overrides) */
    public boolean m_7327_(Entity target) {
        return false;
    }

    // ---- damage and death ----

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft's hurt, this stub posts no Forge LivingAttackEvent and skips shield
        // blocking, waking a sleeper and the fire-resistance check before taking damage.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        f_19864_ = true;
        boolean fresh;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) {
                return false;
            }
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
            fresh = true;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            m_6703_(living);
            if (attacker instanceof Player player) {
                lastHurtByPlayer = player;
            }
        }
        if (fresh && attacker != null && !source.isExplosion()) {
            double dx = attacker.m_20185_() - m_20185_();
            double dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4D) {
                dx = (Math.random() - Math.random()) * 0.01D;
                dz = (Math.random() - Math.random()) * 0.01D;
            }
            m_147240_(0.4D, dx, dz);
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (fresh && death != null) {
                m_5496_(death, m_6121_(), m_6100_());
            }
            m_6667_(source);
        } else if (fresh) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) {
                m_5496_(hurt, m_6121_(), m_6100_());
            }
        }
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, then armor and resistance, then health */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        if (!source.bypassesArmor()) {
            float armor = m_21230_();
            float toughness = (float) m_21133_(Attributes.f_22285_);
            float f = 2.0F + toughness / 4.0F;
            float reduced = Mth.m_14036_(armor - amount / f, armor * 0.2F, 20.0F);
            amount *= 1.0F - reduced / 25.0F;
        }
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.bypassesInvulnerability()) {
            int reduction = (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * (25 - reduction) / 25.0F, 0.0F);
        }
        // Minecraft also takes enchantment protection and absorption hearts off the damage and
        // posts Forge's LivingDamageEvent before lowering health; this stub does none of that.
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    /** die */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) {
            return;
        }
        // Only sets the dead flag: no Forge LivingDeathEvent, loot drops, kill credit or death
        // broadcast as in Minecraft.
        f_20890_ = true;
    }

    /** tickDeath: removed 20 ticks after dying */
    protected void m_6153_() {
        f_20919_++;
        // Minecraft removes the body only on the server and sends death particles; this stub
        // removes it on either side, with no particles.
        if (f_20919_ >= 20 && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    /** knockback */
    public void m_147240_(double strength, double x, double z) {
        // Minecraft with Forge first posts a cancellable LivingKnockBackEvent that may change the
        // strength; this stub posts none.
        strength *= 1.0D - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0D) {
            return;
        }
        f_19812_ = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0D - push.f_82479_,
                m_20096_() ? Math.min(0.4D, motion.f_82480_ / 2.0D + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0D - push.f_82481_);
    }

    /** getHurtSound */
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    /** getDeathSound */
    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    /** getSoundVolume */
    protected float m_6121_() {
        return 1.0F;
    }

    /** getVoicePitch */
    public float m_6100_() {
        return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // ---- effects ----

    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect: MobEffectEvent.Applicable decides (DENY, ALLOW), DEFAULT asks canBeAffected */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY
                || event.getResult() == Event.Result.DEFAULT && !m_7301_(effect)) {
            return false;
        }
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            // No Forge MobEffectEvent.Added is posted and no effect-added hook runs here, so an
            // effect's attribute modifiers are never applied, unlike Minecraft.
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return old.update(effect);
    }

    /** canBeAffected: the undead shrug off regeneration and poison */
    public boolean m_7301_(MobEffectInstance effect) {
        return m_6336_() != MobType.f_21641_ || effect.m_19544_() != MobEffects.f_19605_ && effect.m_19544_() != MobEffects.f_19614_;
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** getEffect */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    /** removeEffect: a cancelled MobEffectEvent.Remove keeps it */
    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, activeEffects.get(effect)))) {
            return false;
        }
        return activeEffects.remove(effect) != null;
    }

    /** forceAddEffect: as a client takes the effect the server sent (no event) */
    public void m_147215_(MobEffectInstance effect, @Nullable Entity source) {
        activeEffects.put(effect.m_19544_(), effect);
    }

    /** removeEffectNoUpdate: as a client drops the effect the server ended (no event) */
    @Nullable
    public MobEffectInstance m_6234_(@Nullable MobEffect effect) {
        return activeEffects.remove(effect);
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(activeEffects.values())) {
            if (!instance.tick(this)) {
                // Expired effects are dropped silently: no Forge MobEffectEvent.Expired and no
                // removal hook, unlike Minecraft.
                activeEffects.remove(instance.m_19544_());
            }
        }
    }

    // ---- ticking ----

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        if (f_20916_ > 0) {
            f_20916_--;
        }
        if (m_21224_()) {
            m_6153_();
        }
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) {
            lastHurtByMob = null;
        }
        tickEffects();
    }

    @Override
    public void m_8119_() {
        // Forge's Minecraft posts a cancellable LivingTickEvent at the start of tick; this stub
        // posts none, and its body yaw follows the plain yaw while moving.
        super.m_8119_();
        if (m_213877_()) {
            return;
        }
        double startX = m_20185_();
        double startZ = m_20189_();
        m_8107_();
        double dx = m_20185_() - startX;
        double dz = m_20189_() - startZ;
        if (dx * dx + dz * dz > 2.5E-7D) {
            f_20883_ = m_146908_();
        }
        float diff = Mth.m_14177_(f_20885_ - f_20883_);
        if (Math.abs(diff) > 75.0F) {
            f_20883_ = f_20885_ - Math.signum(diff) * 75.0F;
        }
    }

    /** aiStep: the AI (when not dying), then travel with the inputs */
    public void m_8107_() {
        Vec3 motion = m_20184_();
        m_20334_(Math.abs(motion.f_82479_) < 0.003D ? 0.0D : motion.f_82479_,
                Math.abs(motion.f_82480_) < 0.003D ? 0.0D : motion.f_82480_,
                Math.abs(motion.f_82481_) < 0.003D ? 0.0D : motion.f_82481_);
        if (m_21224_()) {
            f_20900_ = 0.0F;
            f_20901_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    /** serverAiStep */
    protected void m_6140_() {
    }

    /** travel: input turned by yRot, gravity 0.08 unless noGravity, air drag 0.98, friction */
    public void m_7023_(Vec3 input) {
        // Ground friction is fixed at 0.6 whatever the block, where Minecraft reads the block
        // underneath; water, lava, levitation and slow falling are not handled.
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float moveSpeed = m_20096_() ? m_6113_() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : 0.02F;
        m_19920_(moveSpeed, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double dy = motion.f_82480_;
        if (!m_20068_()) {
            dy -= 0.08D;
        }
        m_20334_(motion.f_82479_ * friction, dy * 0.98D, motion.f_82481_ * friction);
    }

    // ---- saving ----

    /** addAdditionalSaveData: health, effects, attributes */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        // The yBodyRot and yHeadRot keys are this stub's own; Minecraft saves neither and resets
        // both from the yaw on load.
        tag.m_128350_("yBodyRot", f_20883_);
        tag.m_128350_("yHeadRot", f_20885_);
        ListTag effects = new ListTag();
        for (MobEffectInstance instance : activeEffects.values()) {
            CompoundTag effectTag = instance.save(new CompoundTag());
            if (effectTag != null) {
                effects.add(effectTag);
            }
        }
        tag.m_128365_("ActiveEffects", effects);
        ListTag attributeList = new ListTag();
        for (AttributeInstance instance : attributes.all()) {
            attributeList.add(instance.save());
        }
        tag.m_128365_("Attributes", attributeList);
    }

    /** readAdditionalSaveData */
    @Override
    public void m_7378_(CompoundTag tag) {
        ListTag attributeList = tag.m_128437_("Attributes", Tag.TAG_COMPOUND);
        for (int i = 0; i < attributeList.size(); i++) {
            attributes.load(attributeList.m_128728_(i));
        }
        activeEffects.clear();
        ListTag effects = tag.m_128437_("ActiveEffects", Tag.TAG_COMPOUND);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance instance = MobEffectInstance.load(effects.m_128728_(i));
            if (instance != null) {
                activeEffects.put(instance.m_19544_(), instance);
            }
        }
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
        f_20883_ = tag.m_128457_("yBodyRot");
        f_20885_ = tag.m_128457_("yHeadRot");
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }
}

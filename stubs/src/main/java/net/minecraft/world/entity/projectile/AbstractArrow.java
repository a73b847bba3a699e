// Stand-in for net.minecraft.world.entity.projectile.AbstractArrow (Minecraft): not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion (drag 0.99, gravity 0.05 unless noGravity), hurts the first entity it meets on its
 *  owner's behalf (base damage times speed, rounded up), and sticks in the ground (y = 0) for 1200 ticks. */
public abstract class AbstractArrow extends Projectile {
    /** inGround */
    protected boolean f_36703_;
    /** inGroundTime */
    protected int f_36704_;
    private double baseDamage = 2.0D;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** setBaseDamage */
    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            f_36704_++;
            if (!m_9236_().f_46443_ && ++life >= 1200) {
                m_146870_();
            }
            return;
        }
        f_36704_ = 0;
        Vec3 motion = m_20184_();
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = null;
        if (to.f_82480_ < 0.0D && from.f_82480_ >= 0.0D && motion.f_82480_ < 0.0D) {
            double t = from.f_82480_ / -motion.f_82480_;
            Vec3 ground = from.m_82549_(motion.m_82490_(t));
            hit = new BlockHitResult(ground, Direction.UP, BlockPos.m_274561_(ground.f_82479_, -1.0D, ground.f_82481_), false);
            to = ground;
        }
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, from, to,
                m_20191_().m_82369_(motion).m_82400_(1.0D), this::m_5603_);
        if (entityHit != null) {
            hit = entityHit;
        }
        if (hit != null && !f_19794_ && !m_9236_().f_46443_) {
            m_6532_(hit);
            f_19812_ = true;
        }
        if (m_213877_() || f_36703_) {
            return;
        }
        motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        double horizontal = motion.m_165924_();
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180F / Math.PI)));
        // Drag is always 0.99 here, while Minecraft's arrow uses its water inertia of 0.6 when in
        // water.
        motion = motion.m_82490_(0.99D);
        if (!m_20068_() && !f_19794_) {
            motion = motion.m_82520_(0.0D, -0.05D, 0.0D);
        }
        m_20256_(motion);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        float speed = (float) m_20184_().m_82553_();
        // Minecraft's arrow adds a random bonus here for crit arrows, of up to half the damage
        // plus one, and applies piercing, fire and knockback; this stub has none of these.
        int damage = Mth.m_14165_(Math.max(0.0D, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (target.m_6469_(source, damage)) {
            if (target instanceof LivingEntity living) {
                m_7761_(living);
            }
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
            m_146922_(m_146908_() + 180.0F);
            f_19859_ += 180.0F;
            // Minecraft's arrow does this only on the server, and first drops its pickup item when
            // pickup is allowed; here the arrow is removed with no item, on either side.
            if (m_20184_().m_82556_() < 1.0E-7D) {
                m_146870_();
            }
        }
    }

    /** doPostHurtEffects */
    protected void m_7761_(LivingEntity target) {
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        m_146884_(result.m_82450_());
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128347_("damage", baseDamage);
        tag.m_128376_("life", (short) life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        if (tag.m_128441_("damage")) {
            baseDamage = tag.m_128459_("damage");
        }
        life = tag.m_128448_("life");
    }
}

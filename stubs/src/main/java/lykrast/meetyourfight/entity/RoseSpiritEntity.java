// Stand-in for lykrast.meetyourfight.entity.RoseSpiritEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import lykrast.meetyourfight.entity.ai.VexMoveRandomGoal;
import lykrast.meetyourfight.entity.movement.VexMovementController;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A flying spirit that can have an owner: it takes on its owner's target, never its owner, and
 * charges its target, hitting it on contact once every ATTACK_COOLDOWN ticks.
 */
public class RoseSpiritEntity extends Monster {
    public static final int ATTACK_COOLDOWN = 20;

    @Nullable
    private Mob owner;
    private int attackCooldown;

    public RoseSpiritEntity(EntityType<? extends RoseSpiritEntity> type, Level level) {
        super(type, level);
        f_21342_ = new VexMovementController(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    @Nullable
    public Mob getOwner() {
        return owner;
    }

    public void setOwner(@Nullable Mob owner) {
        this.owner = owner;
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new ChargeGoal());
        f_21345_.m_25352_(8, new VexMoveRandomGoal(this, 0.25D));
        f_21346_.m_25352_(1, new CopyOwnerTargetGoal());
        f_21346_.m_25352_(2, new HurtByTargetGoal(this));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_6478_(MoverType type, Vec3 movement) {
        super.m_6478_(type, movement);
        m_20101_();
    }

    @Override
    public void m_8119_() {
        f_19794_ = true;
        super.m_8119_();
        f_19794_ = false;
        m_20242_(true);
        if (attackCooldown > 0) attackCooldown--;
        if (owner != null && m_5448_() == owner) m_6710_(null);
    }

    /** Flies at the target and hits it when their boxes touch. */
    private class ChargeGoal extends Goal {
        ChargeGoal() {
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_() && target != owner;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) return;
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            m_21566_().m_6849_(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_(), 1.0D);
            if (attackCooldown <= 0 && touches(m_20191_().m_82400_(0.25D), target.m_20191_())) {
                attackCooldown = ATTACK_COOLDOWN;
                m_7327_(target);
            }
        }
    }

    private static boolean touches(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    /** Takes the owner's target. */
    private class CopyOwnerTargetGoal extends Goal {
        CopyOwnerTargetGoal() {
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            return owner != null && owner.m_6084_() && owner.m_5448_() != null && owner.m_5448_() != m_5448_() && owner.m_5448_().m_6084_();
        }

        @Override
        public void m_8056_() {
            m_6710_(owner.m_5448_());
        }
    }
}

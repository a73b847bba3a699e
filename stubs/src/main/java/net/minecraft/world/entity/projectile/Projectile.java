// Stand-in for net.minecraft.world.entity.projectile.Projectile (Minecraft): not the real code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Keeps its owner and dispatches hits; like MC's, it does not move by itself (subclasses fly). */
public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            ownerUUID = owner.m_20148_();
            cachedOwner = owner;
        }
    }

    /** getOwner: the owner if it is (still) in the level */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null) {
            for (Entity entity : m_9236_().entities()) {
                if (ownerUUID.equals(entity.m_20148_())) {
                    cachedOwner = entity;
                    return entity;
                }
            }
        }
        return null;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) {
            leftOwner = checkLeftOwner();
        }
        // Unlike Minecraft, no shoot game event is sent on the first tick, and no been-shot flag
        // is kept or saved.
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) {
            return true;
        }
        for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82369_(m_20184_()).m_82400_(1.0D), e -> !e.m_5833_() && e.m_6087_())) {
            // Only the owner itself keeps the projectile from leaving; Minecraft compares root
            // vehicles, so the owner's mount also counts there.
            if (entity == owner) {
                return false;
            }
        }
        return true;
    }

    /** shoot: the motion along (x, y, z) at that speed, spread by inaccuracy; rotations follow */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_()
                .m_82520_(f_19796_.m_188583_() * 0.0075D * inaccuracy, f_19796_.m_188583_() * 0.0075D * inaccuracy, f_19796_.m_188583_() * 0.0075D * inaccuracy)
                .m_82490_(velocity);
        m_20256_(motion);
        double horizontal = motion.m_165924_();
        m_146922_((float) (Math.atan2(motion.f_82479_, motion.f_82481_) * (180F / Math.PI)));
        m_146926_((float) (Math.atan2(motion.f_82480_, horizontal) * (180F / Math.PI)));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** canHitEntity: a live pickable entity (the owner only once the projectile has left it) */
    protected boolean m_5603_(Entity target) {
        if (!target.m_6084_() || !target.m_6087_() || target.m_5833_()) {
            return false;
        }
        return leftOwner || target != m_19749_();
    }

    /** onHit */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            // Block hits go only to the empty hook; Minecraft's onHitBlock also tells the struck
            // block, and onHit sends a landing game event.
            m_8060_((BlockHitResult) result);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock */
    protected void m_8060_(BlockHitResult result) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
        if (leftOwner) {
            tag.m_128379_("LeftOwner", true);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
    }
}

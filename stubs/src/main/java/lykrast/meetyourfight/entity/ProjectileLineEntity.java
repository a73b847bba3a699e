// Stand-in for lykrast.meetyourfight.entity.ProjectileLineEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import lykrast.meetyourfight.registry.MYFEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Waits its delay where it was set up, then flies in a straight line along its direction and hurts
 * the first living entity it meets (not its owner) on the owner's behalf. It vanishes after
 * FLIGHT_TIME ticks of flight.
 */
public class ProjectileLineEntity extends Projectile {
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(ProjectileLineEntity.class, EntityDataSerializers.f_135028_);
    public static final double SPEED = 0.5D;
    public static final float DAMAGE = 6.0F;
    public static final int FLIGHT_TIME = 100;

    private int delay;
    private int flightTime;
    private Vec3 direction = Vec3.f_82478_;

    public ProjectileLineEntity(EntityType<? extends ProjectileLineEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public ProjectileLineEntity(Level level, LivingEntity owner) {
        this(MYFEntities.PROJECTILE_LINE.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    /** Waits delay ticks at (x, y, z), then flies along (dirX, dirY, dirZ). */
    public void setUp(int delay, double dirX, double dirY, double dirZ, double x, double y, double z) {
        this.delay = delay;
        this.flightTime = 0;
        m_6034_(x, y, z);
        direction = new Vec3(dirX, dirY, dirZ).m_82541_();
        m_20256_(Vec3.f_82478_);
        face(this, direction);
    }

    public void setVariant(int variant) {
        f_19804_.m_135381_(VARIANT, variant);
    }

    public int getVariant() {
        return f_19804_.m_135370_(VARIANT);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(VARIANT, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (delay > 0) {
            delay--;
            return;
        }
        if (direction.m_82556_() < 1.0E-7D || ++flightTime > FLIGHT_TIME) {
            m_146870_();
            return;
        }
        m_20256_(direction.m_82490_(SPEED));
        fly(this, DAMAGE);
    }

    /** Moves a projectile by its motion and hurts the first living entity its path crosses. */
    static void fly(Projectile proj, float damage) {
        Vec3 motion = proj.m_20184_();
        Vec3 from = proj.m_20182_();
        proj.m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        if (proj.m_9236_().f_46443_) return;
        LivingEntity owner = proj.m_19749_() instanceof LivingEntity living ? living : null;
        for (LivingEntity hit : proj.m_9236_().m_6443_(LivingEntity.class, proj.m_20191_().m_82369_(motion.m_82490_(-1.0D)),
                e -> e != proj.m_19749_() && e.m_6084_() && !e.m_5833_())) {
            hit.m_6469_(proj.m_269291_().m_269299_(proj, owner), damage);
            proj.m_146870_();
            return;
        }
    }

    static void face(Projectile proj, Vec3 dir) {
        if (dir.m_82556_() < 1.0E-7D) return;
        proj.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180D / Math.PI)));
        proj.m_146926_((float) (Math.atan2(dir.f_82480_, dir.m_165924_()) * (180D / Math.PI)));
        proj.f_19859_ = proj.m_146908_();
        proj.f_19860_ = proj.m_146909_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Delay", delay);
        tag.m_128405_("Flight", flightTime);
        tag.m_128405_("Variant", getVariant());
        tag.m_128347_("DirX", direction.f_82479_);
        tag.m_128347_("DirY", direction.f_82480_);
        tag.m_128347_("DirZ", direction.f_82481_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        delay = tag.m_128451_("Delay");
        flightTime = tag.m_128451_("Flight");
        setVariant(tag.m_128451_("Variant"));
        direction = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
    }
}

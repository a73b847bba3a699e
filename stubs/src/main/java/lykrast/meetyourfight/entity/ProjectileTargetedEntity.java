// Stand-in for lykrast.meetyourfight.entity.ProjectileTargetedEntity (mod package): not the real code.
package lykrast.meetyourfight.entity;

import javax.annotation.Nullable;

import lykrast.meetyourfight.registry.MYFEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Glides from where it was spawned to its waiting point in moveTime ticks, waits there until its
 * delay runs out, then flies straight at where its target is at that moment, at its speed, and
 * hurts the first living entity it meets (not its owner) on the owner's behalf.
 */
public class ProjectileTargetedEntity extends Projectile {
    public static final float DAMAGE = 6.0F;
    public static final int FLIGHT_TIME = 100;

    private int delay;
    private int moveTime;
    private int moveTick;
    private int flightTime;
    private double speed = 1.0D;
    @Nullable
    private LivingEntity target;
    private Vec3 start = Vec3.f_82478_;
    private Vec3 waitPoint = Vec3.f_82478_;
    private boolean launched;

    public ProjectileTargetedEntity(EntityType<? extends ProjectileTargetedEntity> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public ProjectileTargetedEntity(Level level, LivingEntity owner) {
        this(MYFEntities.PROJECTILE_TARGETED.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_(), owner.m_20189_());
    }

    /**
     * Launches at target after delay ticks, at speed blocks a tick; until then it moves from its
     * current position to (x, y, z) over moveTime ticks and waits there.
     */
    public void setUp(int delay, int moveTime, @Nullable LivingEntity target, double speed, double x, double y, double z) {
        this.delay = delay;
        this.moveTime = Math.max(1, moveTime);
        this.moveTick = 0;
        this.target = target;
        this.speed = speed;
        this.start = m_20182_();
        this.waitPoint = new Vec3(x, y, z);
        this.launched = false;
        this.flightTime = 0;
        m_20256_(Vec3.f_82478_);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!launched) {
            if (moveTick < moveTime) {
                moveTick++;
                Vec3 pos = start.m_165921_(waitPoint, (double) moveTick / moveTime);
                m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            }
            if (--delay > 0) return;
            launch();
            if (!launched) return;
        }
        if (++flightTime > FLIGHT_TIME) {
            m_146870_();
            return;
        }
        ProjectileLineEntity.fly(this, DAMAGE);
    }

    private void launch() {
        if (target == null || !target.m_6084_()) {
            if (!m_9236_().f_46443_) m_146870_();
            return;
        }
        Vec3 aim = new Vec3(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5D, target.m_20189_()).m_82546_(m_20182_());
        if (aim.m_82556_() < 1.0E-7D) aim = new Vec3(0.0D, -1.0D, 0.0D);
        m_20256_(aim.m_82541_().m_82490_(speed));
        ProjectileLineEntity.face(this, aim);
        launched = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Delay", delay);
        tag.m_128405_("Flight", flightTime);
        tag.m_128379_("Launched", launched);
        tag.m_128347_("Speed", speed);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        delay = tag.m_128451_("Delay");
        flightTime = tag.m_128451_("Flight");
        launched = tag.m_128471_("Launched");
        speed = tag.m_128459_("Speed");
        start = waitPoint = m_20182_();
        moveTime = 1;
        moveTick = 1;
    }
}

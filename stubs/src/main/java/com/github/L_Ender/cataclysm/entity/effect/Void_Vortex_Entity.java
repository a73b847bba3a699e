// Stand-in for com.github.L_Ender.cataclysm.entity.effect.Void_Vortex_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A void vortex on the ground for its lifespan: it pulls the living entities within {@link #PULL_RANGE} blocks
 * toward its centre, and every 10 ticks hurts those at its centre.
 */
public class Void_Vortex_Entity extends StandInStrikeEntity {
    private static final double PULL_RANGE = 8.0D;
    private static final float DAMAGE = 6.0F;
    private int lifespan = 200;

    public Void_Vortex_Entity(EntityType<? extends Void_Vortex_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Void_Vortex_Entity(Level level, double x, double y, double z, float yRot, LivingEntity caster, int lifespan) {
        this(ModEntities.VOID_VORTEX.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), 0, DAMAGE, caster);
        this.lifespan = lifespan;
    }

    @Override
    protected int activeTicks() {
        return lifespan;
    }

    @Override
    protected void strike(int activeTick) {
        Vec3 center = m_20182_();
        for (LivingEntity target : StandInHits.targets(this, m_20191_().m_82377_(PULL_RANGE, 2.0D, PULL_RANGE), getCaster())) {
            Vec3 toCenter = center.m_82546_(target.m_20182_());
            double distance = toCenter.m_165924_();
            if (distance > PULL_RANGE) {
                continue;
            }
            if (distance > 0.5D) {
                Vec3 pull = new Vec3(toCenter.f_82479_, 0.0D, toCenter.f_82481_).m_82541_().m_82490_(0.06D);
                target.m_20256_(target.m_20184_().m_82549_(pull));
                target.f_19864_ = true;
            }
            if (activeTick % 10 == 1 && distance <= m_20205_() / 2 + 0.5D) {
                StandInHits.hurt(target, this, getCaster(), damage);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        lifespan = tag.m_128451_("Lifespan");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Lifespan", lifespan);
    }
}

// Stand-in for com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A whirling sandstorm that lasts its lifespan where its caster moves it; every 10 ticks it hurts what it touches,
 * lifts it, and curses it with the desert curse.
 */
public class Sandstorm_Entity extends StandInStrikeEntity {
    private static final float DAMAGE = 4.0F;
    private int lifespan = 200;
    private float offset;

    public Sandstorm_Entity(EntityType<? extends Sandstorm_Entity> type, Level level) {
        super(type, level);
    }

    /** offset: the storm's angle (radians) on its orbit around the caster. */
    public Sandstorm_Entity(Level level, double x, double y, double z, int lifespan, float offset, LivingEntity caster) {
        this(ModEntities.SANDSTORM.get(), level);
        place(x, y, z, 0.0F, 0, DAMAGE, caster);
        this.lifespan = lifespan;
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    @Override
    protected int activeTicks() {
        return lifespan;
    }

    @Override
    protected void strike(int activeTick) {
        if (activeTick % 10 == 1) {
            damage();
        }
    }

    /** Hurts, lifts and curses every living entity the storm touches (not its caster or the caster's allies). */
    private void damage() {
        for (LivingEntity target : StandInHits.targets(this, m_20191_(), getCaster())) {
            if (StandInHits.hurt(target, this, getCaster(), damage)) {
                target.m_20256_(target.m_20184_().m_82549_(new Vec3(0.0D, 0.4D, 0.0D)));
                target.f_19864_ = true;
            }
            target.m_147207_(new MobEffectInstance(ModEffect.EFFECTCURSE_OF_DESERT.get(), 200, 0), this);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        lifespan = tag.m_128451_("Lifespan");
        offset = tag.m_128457_("Offset");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Lifespan", lifespan);
        tag.m_128350_("Offset", offset);
    }
}

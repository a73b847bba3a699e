// Stand-in for com.github.L_Ender.cataclysm.entity.effect.Flame_Strike_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A circle of fire on the ground: after its delay and wait time it burns for its duration, hurting what stands
 * within its radius every 10 ticks (damage plus hpDamage times the target's max health) and setting it on fire.
 */
public class Flame_Strike_Entity extends StandInStrikeEntity {
    private int duration = 60;
    private float radius = 3.0F;
    private float hpDamage;
    private boolean soul;

    public Flame_Strike_Entity(EntityType<? extends Flame_Strike_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Flame_Strike_Entity(Level level, double x, double y, double z, float yRot, int duration, int waitTime, int delay,
            float radius, float damage, float hpDamage, boolean soul, LivingEntity caster) {
        this(ModEntities.FLAME_STRIKE.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), delay + waitTime, damage, caster);
        this.duration = duration;
        this.radius = radius;
        this.hpDamage = hpDamage;
        this.soul = soul;
    }

    @Override
    protected int activeTicks() {
        return duration;
    }

    @Override
    protected void strike(int activeTick) {
        if (activeTick % 10 != 1) {
            return;
        }
        for (LivingEntity target : StandInHits.targets(this, m_20191_().m_82377_(radius, 1.0D, radius), getCaster())) {
            double dx = target.m_20185_() - m_20185_();
            double dz = target.m_20189_() - m_20189_();
            if (dx * dx + dz * dz <= radius * radius
                    && StandInHits.hurt(target, this, getCaster(), damage + target.m_21233_() * hpDamage)) {
                target.m_20254_(soul ? 8 : 5);
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        duration = tag.m_128451_("Duration");
        radius = tag.m_128457_("Radius");
        hpDamage = tag.m_128457_("HpDamage");
        soul = tag.m_128471_("Soul");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Duration", duration);
        tag.m_128350_("Radius", radius);
        tag.m_128350_("HpDamage", hpDamage);
        tag.m_128379_("Soul", soul);
    }
}

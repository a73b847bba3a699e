/*
 * Adds pulsed area damage to the LightningBoltEntity projectile on behalf of an AbominationEntity
 * caster, after the parent's m_8119_ has run. Each pulse builds a DamageTypes.f_268530_ source
 * from the level's registry, with the caster as its entity. It hits each living entity in the
 * widened bounding box except the caster, entities failing m_6084_, and those the caster's m_7307_
 * accepts.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBoltEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbominationLightningBoltEntity extends LightningBoltEntity {

    /**
     * Grows the bounding box by 1.0 on x and z; the vertical growth is 6.0 each way.
     */
    private static final double HIT_RADIUS = 1.0;

    public AbominationLightningBoltEntity(EntityType<? extends LightningBoltEntity> type, Level level) {
        super(type, level);
    }

    public AbominationLightningBoltEntity(
            Level level,
            double x,
            double y,
            double z,
            float yaw,
            int warmup,
            AbominationEntity caster,
            int lifetime,
            float damage) {
        super(level, x, y, z, yaw, warmup, caster, lifetime, damage);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Damage pulses every 5 ticks while the bolt is active.
        if (m_9236_().f_46443_ || f_19797_ < 6 || f_19797_ > 29 || f_19797_ % 5 != 0) {
            // Only f_19797_ values 10, 15, 20 and 25 pass, which gives four pulses; where f_46443_
            // is true nothing is dealt.
            return;
        }

        LivingEntity caster = getCaster();
        // A null caster, or one that is not an AbominationEntity, means no pulse damage.
        if (!(caster instanceof AbominationEntity)) {
            return;
        }

        DamageSource source = new DamageSource(
                m_9236_().m_9598_()
                        .m_175515_(Registries.f_268580_)
                        .m_246971_(DamageTypes.f_268530_),
                caster);

        for (LivingEntity target : m_9236_().m_45976_(
                LivingEntity.class,
                m_20191_().m_82377_(HIT_RADIUS, 6.0, HIT_RADIUS))) {
            if (target == caster || !target.m_6084_() || caster.m_7307_(target)) {
                continue;
            }

            target.m_6469_(source, getDamage());
        }
    }
}

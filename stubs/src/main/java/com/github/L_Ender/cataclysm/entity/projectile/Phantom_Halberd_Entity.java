// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Phantom_Halberd_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A phantom halberd that rises from the ground after its warmup and hurts what stands in it once. */
public class Phantom_Halberd_Entity extends StandInStrikeEntity {
    public Phantom_Halberd_Entity(EntityType<? extends Phantom_Halberd_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Phantom_Halberd_Entity(Level level, double x, double y, double z, float yRot, int warmup, LivingEntity caster, float damage) {
        this(ModEntities.PHANTOM_HALBERD.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), warmup, damage, caster);
    }

    @Override
    protected int activeTicks() {
        return 15;
    }

    @Override
    protected void strike(int activeTick) {
        if (activeTick == 1) {
            for (LivingEntity target : StandInHits.targets(this, m_20191_(), getCaster())) {
                StandInHits.hurt(target, this, getCaster(), damage);
            }
        }
    }
}

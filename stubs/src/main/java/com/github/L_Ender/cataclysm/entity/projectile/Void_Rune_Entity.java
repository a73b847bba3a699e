// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Void_Rune_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A void rune on the ground: after its warmup it erupts once, hurting what stands on it and throwing it up. */
public class Void_Rune_Entity extends StandInStrikeEntity {
    public Void_Rune_Entity(EntityType<? extends Void_Rune_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Void_Rune_Entity(Level level, double x, double y, double z, float yRot, int warmup, float damage, LivingEntity caster) {
        this(ModEntities.VOID_RUNE.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), warmup, damage, caster);
    }

    @Override
    protected int activeTicks() {
        return 20;
    }

    @Override
    protected void strike(int activeTick) {
        if (activeTick == 1) {
            for (LivingEntity target : StandInHits.targets(this, m_20191_(), getCaster())) {
                if (StandInHits.hurt(target, this, getCaster(), damage)) {
                    target.m_20256_(target.m_20184_().m_82549_(new Vec3(0.0D, 0.6D, 0.0D)));
                    target.f_19864_ = true;
                }
            }
        }
    }
}

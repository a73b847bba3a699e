// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A jet of flame from the ground: after its delay it burns for a while, hurting and igniting each thing in it once. */
public class Flame_Jet_Entity extends StandInStrikeEntity {
    private final Set<Integer> burned = new HashSet<>();

    public Flame_Jet_Entity(EntityType<? extends Flame_Jet_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Flame_Jet_Entity(Level level, double x, double y, double z, float yRot, int warmup, float damage, LivingEntity caster) {
        this(ModEntities.FLAME_JET.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), warmup, damage, caster);
    }

    @Override
    protected int activeTicks() {
        return 20;
    }

    @Override
    protected void strike(int activeTick) {
        for (LivingEntity target : StandInHits.targets(this, m_20191_(), getCaster())) {
            if (burned.add(target.m_19879_()) && StandInHits.hurt(target, this, getCaster(), damage)) {
                target.m_20254_(5);
            }
        }
    }
}

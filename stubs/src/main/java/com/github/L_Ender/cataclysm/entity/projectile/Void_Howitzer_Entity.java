// Stand-in for com.github.L_Ender.cataclysm.entity.projectile.Void_Howitzer_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.projectile;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** A void shell fired in an arc: it falls as it flies and explodes where it lands, hurting what is near. */
public class Void_Howitzer_Entity extends StandInProjectile {
    private static final float DAMAGE = 12.0F;
    private static final double BLAST_RADIUS = 3.0D;

    public Void_Howitzer_Entity(EntityType<? extends Void_Howitzer_Entity> type, Level level) {
        super(type, level);
        this.damage = DAMAGE;
    }

    public Void_Howitzer_Entity(EntityType<? extends Void_Howitzer_Entity> type, Level level, LivingEntity owner) {
        this(type, level);
        launch(owner, null, 0.0D);
    }

    @Override
    protected double gravity() {
        return 0.03D;
    }

    @Override
    protected void m_6532_(HitResult result) {
        StandInHits.blast(this, m_19749_(), BLAST_RADIUS, damage);
        m_146870_();
    }
}

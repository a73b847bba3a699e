// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import com.github.L_Ender.cataclysm.entity.StandInHits;
import com.github.L_Ender.cataclysm.entity.StandInStrikeEntity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * An abyss mine: armed after its warmup, it explodes when a living entity other than its caster (or the caster's
 * allies) comes within reach, hurting what is near; unexploded, it fades after {@link #ARMED_TICKS}.
 */
public class Abyss_Mine_Entity extends StandInStrikeEntity {
    private static final int ARMED_TICKS = 600;
    private static final float DAMAGE = 12.0F;
    private static final double BLAST_RADIUS = 3.0D;

    public Abyss_Mine_Entity(EntityType<? extends Abyss_Mine_Entity> type, Level level) {
        super(type, level);
    }

    /** yRot in radians. */
    public Abyss_Mine_Entity(Level level, double x, double y, double z, float yRot, int warmup, LivingEntity caster) {
        this(ModEntities.ABYSS_MINE.get(), level);
        place(x, y, z, (float) Math.toDegrees(yRot), warmup, DAMAGE, caster);
    }

    @Override
    protected int activeTicks() {
        return ARMED_TICKS;
    }

    @Override
    protected void strike(int activeTick) {
        if (!StandInHits.targets(this, m_20191_().m_82400_(0.5D), getCaster()).isEmpty()) {
            StandInHits.blast(this, getCaster(), BLAST_RADIUS, damage);
            m_146870_();
        }
    }
}

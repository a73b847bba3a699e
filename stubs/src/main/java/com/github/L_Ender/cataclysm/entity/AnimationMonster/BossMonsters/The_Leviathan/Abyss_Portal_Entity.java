// Stand-in for com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Portal_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An abyss portal that stays open where it is placed for its lifespan (synched to clients), then closes. */
public class Abyss_Portal_Entity extends Entity {
    private static final EntityDataAccessor<Integer> LIFESPAN = SynchedEntityData.m_135353_(Abyss_Portal_Entity.class, EntityDataSerializers.f_135028_);

    public Abyss_Portal_Entity(EntityType<? extends Abyss_Portal_Entity> type, Level level) {
        super(type, level);
    }

    public int getLifespan() {
        return f_19804_.m_135370_(LIFESPAN);
    }

    public void setLifespan(int lifespan) {
        f_19804_.m_135381_(LIFESPAN, lifespan);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ >= getLifespan()) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(LIFESPAN, 100);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        setLifespan(tag.m_128451_("Lifespan"));
        f_19797_ = tag.m_128451_("Age");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Lifespan", getLifespan());
        tag.m_128405_("Age", f_19797_);
    }
}

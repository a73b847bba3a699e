// Stand-in for com.github.L_Ender.cataclysm.entity.effect.Cm_Falling_Block_Entity (mod package): not the real code.
package com.github.L_Ender.cataclysm.entity.effect;

import com.github.L_Ender.cataclysm.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A block thrown up from the ground for show: it flies by its motion, falls back, and vanishes after its duration. */
public class Cm_Falling_Block_Entity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    private int duration = 10;

    public Cm_Falling_Block_Entity(EntityType<? extends Cm_Falling_Block_Entity> type, Level level) {
        super(type, level);
    }

    public Cm_Falling_Block_Entity(Level level, double x, double y, double z, BlockState blockState, int duration) {
        this(ModEntities.CM_FALLING_BLOCK.get(), level);
        m_6034_(x, y, z);
        this.blockState = blockState;
        this.duration = duration;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20096_() ? m_20184_().m_82542_(0.7D, 0.0D, 0.7D) : m_20184_().m_82520_(0.0D, -0.04D, 0.0D).m_82490_(0.98D));
        if (f_19797_ > duration && !m_9236_().f_46443_) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        duration = tag.m_128451_("Duration");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Duration", duration);
    }
}

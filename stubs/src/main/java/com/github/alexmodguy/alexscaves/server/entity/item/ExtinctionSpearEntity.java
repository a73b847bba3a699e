// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/**
 * A thrown spear: flies as arrows do, hurts the first entity it meets on its owner's behalf (once), glances off it
 * and falls, and sticks in the ground ({@code inGround}).
 */
public class ExtinctionSpearEntity extends AbstractArrow {
    private static final float DAMAGE = 10.0F;

    private boolean dealtDamage;

    public ExtinctionSpearEntity(EntityType<? extends ExtinctionSpearEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean m_5603_(Entity target) {
        return !dealtDamage && super.m_5603_(target);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        dealtDamage = true;
        result.m_82443_().m_6469_(m_269291_().m_269418_(this, m_19749_()), DAMAGE);
        m_20256_(m_20184_().m_82542_(-0.01D, -0.1D, -0.01D));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        dealtDamage = tag.m_128471_("DealtDamage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("DealtDamage", dealtDamage);
    }
}

// Stand-in for com.github.alexmodguy.alexscaves.server.entity.item.DarkArrowEntity (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.entity.item;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

/** A shadow arrow: flies as arrows do and hurts the first entity it meets, on its owner's behalf, by its shadow
 *  arrow damage (whatever its speed), then is gone. */
public class DarkArrowEntity extends AbstractArrow {
    private float shadowArrowDamage = 4.0F;

    public DarkArrowEntity(EntityType<? extends DarkArrowEntity> type, Level level) {
        super(type, level);
    }

    /** Shot by the shooter: starts at its eyes, with the shooter as owner. */
    public DarkArrowEntity(Level level, LivingEntity shooter) {
        this(ACEntityRegistry.DARK_ARROW.get(), level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
    }

    public void setShadowArrowDamage(float damage) {
        this.shadowArrowDamage = damage;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        result.m_82443_().m_6469_(m_269291_().m_269418_(this, m_19749_()), shadowArrowDamage);
        m_146870_();
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        shadowArrowDamage = tag.m_128457_("ShadowArrowDamage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("ShadowArrowDamage", shadowArrowDamage);
    }
}

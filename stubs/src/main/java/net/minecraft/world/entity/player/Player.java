// Stand-in for net.minecraft.world.entity.player.Player (Minecraft): not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    /** getAbilities */
    public Abilities m_150110_() {
        return abilities;
    }

    /** isCreative */
    public abstract boolean m_7500_();

    @Override
    public boolean m_142066_() {
        return !abilities.f_35934_ && super.m_142066_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35934_ && !source.bypassesInvulnerability()) {
            return false;
        }
        // Minecraft's Player scales difficulty-scaled damage here: none on peaceful, amount/2+1
        // capped at amount on easy, and 1.5 times on hard. This stub passes the amount on
        // unchanged.
        return super.m_6469_(source, amount);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

}

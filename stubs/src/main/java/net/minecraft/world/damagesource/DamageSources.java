// Stand-in for net.minecraft.world.damagesource.DamageSources (Minecraft): not the real code.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** The damage source factories; the level holds one. */
public class DamageSources {
    public DamageSources() {
    }

    private static DamageSource source(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(type, causing, direct, null);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity attacker) {
        return source(DamageTypes.MOB_ATTACK, attacker, attacker);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player attacker) {
        return source(DamageTypes.PLAYER_ATTACK, attacker, attacker);
    }

    /** mobProjectile */
    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) {
        return source(DamageTypes.MOB_PROJECTILE, projectile, owner);
    }

    /** arrow */
    public DamageSource m_269418_(Entity arrow, @Nullable Entity owner) {
        return source(DamageTypes.ARROW, arrow, owner);
    }

    /** explosion(direct, causing): a player's explosion when a player caused it */
    public DamageSource m_269093_(@Nullable Entity direct, @Nullable Entity causing) {
        return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }

    /** explosion(explosion): its direct and indirect source entities */
    public DamageSource m_269093_(@Nullable Explosion explosion) {
        return explosion == null ? m_269093_(null, (Entity) null) : m_269093_(explosion.m_253049_(), explosion.m_252906_());
    }
}

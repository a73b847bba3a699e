/*
 * Replaces the phantom dagger's entity-hit handling. A hit is ignored for tamed animals of the
 * thrower, for the thrower itself, for non-living owners or targets, and for pairs both tagged
 * POSSESSED_ARMOR_TEAM. Otherwise it deals ghostly damage, may stack Soul Fracture and calls the
 * thrower's m_5634_.
 */
package com.valnonix.fargo_bosses.fargo_bosses.entity;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CollapsedKingdom.Fractured.FracturedApostleEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity;
import net.miauczel.legendary_monsters.tag.ModEntityTags;
import net.miauczel.legendary_monsters.util.EntityUtil;
import net.miauczel.legendary_monsters.util.MathUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class AbominationPhantomDaggerEntity extends ThrownPhantomDaggerEntity {

    public AbominationPhantomDaggerEntity(EntityType<? extends ThrownPhantomDaggerEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();

        // The match also holds when both the owner and the animal's m_269323_ are null, so such
        // hits are dropped too.
        if (target instanceof TamableAnimal tamable
                && tamable.m_269323_() == owner) {
            return;
        }

        if (owner != null
                && target == owner
                && !(target instanceof TamableAnimal tamable
                && tamable.m_269323_() == owner)) {
            return;
        }

        if (!(owner instanceof LivingEntity livingOwner)
                || !(target instanceof LivingEntity livingTarget)) {
            return;
        }

        if (target.m_6095_().m_204039_(ModEntityTags.POSSESSED_ARMOR_TEAM)
                && owner.m_6095_().m_204039_(ModEntityTags.POSSESSED_ARMOR_TEAM)) {
            return;
        }

        // Player owners add 0; other owners add MathUtils.toPercent of the target's m_21233_ on
        // top of getDamage().
        float healthDamage = owner instanceof Player ? 0 : MathUtils.toPercent(livingTarget.m_21233_());

        boolean hurt = target.m_6469_(
                ModDamageTypes.causeGhostlyDamage(livingOwner, livingOwner),
                getDamage() + healthDamage
        );

        // The effect and the owner's m_5634_ follow only when m_6469_ returns true, so rejected
        // hits get neither.
        if (hurt) {
            // Owners that are not an AbominationEntity always apply it; an AbominationEntity owner
            // applies it only when isSoulFractureEnabled() is true and it is neither a Player nor
            // a FracturedApostleEntity.
            if (!(owner instanceof AbominationEntity abomination)
                    || (abomination.isSoulFractureEnabled()
                    && !(owner instanceof Player
                    || owner instanceof FracturedApostleEntity))) {
                EntityUtil.applyStackingEffect(
                        livingTarget,
                        ModEffects.SOUL_FRACTURE.get(),
                        1,
                        4,
                        MathUtils.toTicks(10.0F)
                );
            }
            // Runs on every accepted hit, whether or not Soul Fracture was applied.
            livingOwner.m_5634_(3.0F);
        }
    }
}

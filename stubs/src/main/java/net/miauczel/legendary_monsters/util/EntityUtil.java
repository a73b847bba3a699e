// Stand-in for net.miauczel.legendary_monsters.util.EntityUtil (mod package): not the real code.
package net.miauczel.legendary_monsters.util;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class EntityUtil {
    /**
     * Raises the effect's amplifier by step on each application (a fresh effect starts at step - 1),
     * capped at maxAmplifier, and renews its duration.
     */
    public static boolean applyStackingEffect(LivingEntity entity, MobEffect effect, int step, int maxAmplifier, int duration) {
        MobEffectInstance current = entity.m_21124_(effect);
        int amplifier = Math.min(maxAmplifier, (current == null ? -1 : current.m_19564_()) + step);
        return entity.m_7292_(new MobEffectInstance(effect, duration, Math.max(0, amplifier)));
    }
}

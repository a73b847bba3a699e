// Stand-in for net.miauczel.legendary_monsters.util.MathUtils (mod package): not the real code.
package net.miauczel.legendary_monsters.util;

import net.minecraft.world.entity.LivingEntity;

public class MathUtils {
    /** Seconds to game ticks (20 per second). */
    public static int toTicks(float seconds) {
        return Math.round(seconds * 20.0F);
    }

    /** One percent of the value. */
    public static float toPercent(float value) {
        return value / 100.0F;
    }

    /** The given percentage of the entity's max health. */
    public static float entityBasedHpDamage(LivingEntity entity, float percent) {
        return entity.m_21233_() * percent / 100.0F;
    }
}

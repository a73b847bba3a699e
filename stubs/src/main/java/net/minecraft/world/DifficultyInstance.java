// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft): not the real code.
package net.minecraft.world;

import net.minecraft.util.Mth;

/** The local difficulty: the base difficulty raised by the world's age, the time spent nearby and the moon. */
public class DifficultyInstance {
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.effectiveDifficulty = calculate(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculate(Difficulty base, long levelTime, long inhabited, float moonBrightness) {
        if (base == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        boolean hard = base == Difficulty.HARD;
        float age = Mth.m_14036_((levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        float local = Mth.m_14036_(inhabited / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        local += Mth.m_14036_(moonBrightness * 0.25F, 0.0F, age);
        if (base == Difficulty.EASY) {
            local *= 0.5F;
        }
        return base.m_19028_() * (0.75F + age + local);
    }

    /** getEffectiveDifficulty */
    public float m_19056_() {
        return effectiveDifficulty;
    }
}

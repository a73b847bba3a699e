// Stand-in for net.minecraft.util.RandomSource (Minecraft): not the real code.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return new LegacyRandomSource(new java.util.Random().nextLong());
    }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextGaussian */
    double m_188583_();
}

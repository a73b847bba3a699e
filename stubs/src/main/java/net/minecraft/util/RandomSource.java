// Stand-in for net.minecraft.util.RandomSource (Minecraft): not the real code.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.LegacyRandomSource;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        return new LegacyRandomSource(new java.util.Random().nextLong());
    }

    /** create */
    static RandomSource m_216335_(long seed) {
        return new LegacyRandomSource(seed);
    }

    /** setSeed */
    void m_188584_(long seed);

    /** nextInt */
    int m_188502_();

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextInt(origin, bound) */
    default int m_216332_(int origin, int bound) {
        return origin + m_188503_(bound - origin);
    }

    /** nextLong */
    long m_188505_();

    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** nextGaussian */
    double m_188583_();
}

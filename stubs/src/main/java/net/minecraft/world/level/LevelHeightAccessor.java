// Stand-in for net.minecraft.world.level.LevelHeightAccessor (Minecraft): not the real code.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** getMinBuildHeight */
    int m_141937_();

    /** getMaxBuildHeight (exclusive) */
    int m_151558_();
}

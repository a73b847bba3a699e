// Stand-in for net.minecraft.world.level.LevelReader (Minecraft): not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

public interface LevelReader extends CollisionGetter {
    /** registryAccess */
    RegistryAccess m_9598_();

    /** isEmptyBlock */
    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }
}

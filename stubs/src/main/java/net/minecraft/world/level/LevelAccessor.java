// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft): not the real code.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;

public interface LevelAccessor extends EntityGetter, LevelReader, LevelWriter {
    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);

    /** getServer (null on the client) */
    @Nullable
    MinecraftServer m_7654_();

    /** addParticle */
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
}

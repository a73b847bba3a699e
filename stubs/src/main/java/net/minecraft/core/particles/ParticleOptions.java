// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft): not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}

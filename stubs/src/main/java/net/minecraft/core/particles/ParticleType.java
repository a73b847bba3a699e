// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft): not the real code.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    /** The vanilla name, for the types ParticleTypes makes. */
    String name;

    /** overrideLimiter is kept for the signature: the stand-in limits no particles. */
    protected ParticleType(boolean overrideLimiter) {
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}

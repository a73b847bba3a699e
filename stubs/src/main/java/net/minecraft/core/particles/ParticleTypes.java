// Stand-in for net.minecraft.core.particles.ParticleTypes (Minecraft): not the real code.
package net.minecraft.core.particles;

/**
 * Each type here only gets the name "minecraft:<name>" for its toString and joins no registry,
 * unlike Minecraft, which registers it.
 */
public class ParticleTypes {
    /** EXPLOSION_EMITTER */
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", true);
    /** EXPLOSION */
    public static final SimpleParticleType f_123813_ = register("explosion", true);
    /** SOUL_FIRE_FLAME */
    public static final SimpleParticleType f_123745_ = register("soul_fire_flame", false);
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = register("portal", false);
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = register("smoke", false);
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = register("snowflake", false);
    /** ELECTRIC_SPARK */
    public static final SimpleParticleType f_175830_ = register("electric_spark", true);

    private static SimpleParticleType register(String name, boolean overrideLimiter) {
        SimpleParticleType type = new SimpleParticleType(overrideLimiter);
        type.name = "minecraft:" + name;
        return type;
    }
}

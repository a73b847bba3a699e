// Stand-in for net.miauczel.legendary_monsters.Particle.ModParticles (mod package): not the real code.
package net.miauczel.legendary_monsters.Particle;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, LegendaryMonsters.MOD_ID);

    public static final RegistryObject<SimpleParticleType> BEAM = PARTICLE_TYPES.register("beam", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GROUNDSOUL = PARTICLE_TYPES.register("groundsoul", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GROUNDSOUL_RED = PARTICLE_TYPES.register("groundsoul_red", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GHOSTLY_SOUL = PARTICLE_TYPES.register("ghostly_soul", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> GHOSTLY_SOUL_RED = PARTICLE_TYPES.register("ghostly_soul_red", () -> new SimpleParticleType(false));
}

// Stand-in for net.miauczel.legendary_monsters.LegendaryMonsters (mod package): not the real code.
package net.miauczel.legendary_monsters;

import net.miauczel.legendary_monsters.Particle.ModParticles;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry class: registers its entity types, effects and particles on the mod bus. */
@Mod(LegendaryMonsters.MOD_ID)
public class LegendaryMonsters {
    public static final String MOD_ID = "legendary_monsters";

    public LegendaryMonsters() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPES.register(modBus);
        ModEffects.MOB_EFFECTS.register(modBus);
        ModParticles.PARTICLE_TYPES.register(modBus);
    }
}

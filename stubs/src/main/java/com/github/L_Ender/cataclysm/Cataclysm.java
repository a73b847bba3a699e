// Stand-in for com.github.L_Ender.cataclysm.Cataclysm (mod package): not the real code.
package com.github.L_Ender.cataclysm;

import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.github.L_Ender.cataclysm.init.ModItems;
import com.github.L_Ender.cataclysm.init.ModParticle;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry class: registers its entity types, items, effects and particles on the mod bus. */
@Mod(Cataclysm.MODID)
public class Cataclysm {
    public static final String MODID = "cataclysm";

    public Cataclysm() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITY_TYPE.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEffect.EFFECTS.register(modBus);
        ModParticle.PARTICLE.register(modBus);
    }
}

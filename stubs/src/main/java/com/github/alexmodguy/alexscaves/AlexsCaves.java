// Stand-in for com.github.alexmodguy.alexscaves.AlexsCaves (mod package): not the real code.
package com.github.alexmodguy.alexscaves;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod's entry point: registers its deferred registers on its mod bus. */
@Mod(AlexsCaves.MODID)
public class AlexsCaves {
    public static final String MODID = "alexscaves";

    public AlexsCaves() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ACEntityRegistry.DEF_REG.register(modBus);
        ACItemRegistry.DEF_REG.register(modBus);
        ACSoundRegistry.DEF_REG.register(modBus);
    }
}

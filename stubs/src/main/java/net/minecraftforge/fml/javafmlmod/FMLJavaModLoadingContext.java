// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (Forge): not the real code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** The bus of the mod being constructed. */
    public IEventBus getModEventBus() {
        return ModLoadingContext.get().getActiveModEventBus();
    }
}

// Stand-in for net.minecraftforge.registries.GameData (Forge): not the real code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    /** Fires RegisterEvent for each registry on the mod bus. */
    public static void postRegisterEvents(IEventBus modBus) {
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}

// Stand-in for net.minecraftforge.registries.GameData (Forge): not the real code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    /**
     * The registry phase of a game start: every registry starts empty, then for each registry in
     * ForgeRegistries.all() order a RegisterEvent goes to each mod bus in turn.
     */
    public static void postRegisterEvents(IEventBus... modBuses) {
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            ((ForgeRegistry<?>) registry).clear();
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            for (IEventBus modBus : modBuses) {
                modBus.post(new RegisterEvent(registry));
            }
        }
    }
}

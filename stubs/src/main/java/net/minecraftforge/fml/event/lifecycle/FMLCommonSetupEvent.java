// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Forge): not the real code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Fired on each mod bus after registration and config loading. */
public class FMLCommonSetupEvent extends Event {
}

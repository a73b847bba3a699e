// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft): not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** BEACON_ACTIVATE */
    public static final SoundEvent f_11736_ = register("block.beacon.activate");
    /** BEACON_POWER_SELECT */
    public static final SoundEvent f_11739_ = register("block.beacon.power_select");
    /** BELL_BLOCK */
    public static final SoundEvent f_11699_ = register("block.bell.use");
    /** BELL_RESONATE */
    public static final SoundEvent f_11700_ = register("block.bell.resonate");
    /** GENERIC_BURN */
    public static final SoundEvent f_11909_ = register("entity.generic.burn");
    /** GENERIC_EXPLODE */
    public static final SoundEvent f_11913_ = register("entity.generic.explode");

    /**
     * Only builds the event, unlike Minecraft, which also registers it in the sound event
     * registry.
     */
    private static SoundEvent register(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}

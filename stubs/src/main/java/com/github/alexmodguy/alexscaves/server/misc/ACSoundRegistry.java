// Stand-in for com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry (mod package): not the real code.
package com.github.alexmodguy.alexscaves.server.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ACSoundRegistry {
    public static final DeferredRegister<SoundEvent> DEF_REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "alexscaves");

    public static final RegistryObject<SoundEvent> ORTHOLANCE_WAVE = register("ortholance_wave");

    private static RegistryObject<SoundEvent> register(String name) {
        return DEF_REG.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("alexscaves", name)));
    }
}

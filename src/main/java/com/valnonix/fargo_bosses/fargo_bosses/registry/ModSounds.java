/*
 * Registers six sound events: two for Abomination phases and four for Mutant phases. Each is
 * registered under the name passed to the private register helper.
 */
package com.valnonix.fargo_bosses.fargo_bosses.registry;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> REGISTER = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, FargoBosses.MODID);

    public static final RegistryObject<SoundEvent> ABOM_PHASE_1 = register("abom_phase_1");
    public static final RegistryObject<SoundEvent> ABOM_PHASE_2 = register("abom_phase_2");
    public static final RegistryObject<SoundEvent> MUTANT_PHASE_1 = register("mutant_phase_1");
    public static final RegistryObject<SoundEvent> MUTANT_PHASE_2 = register("mutant_phase_2");
    public static final RegistryObject<SoundEvent> MUTANT_PHASE_3 = register("mutant_phase_3");
    public static final RegistryObject<SoundEvent> MUTANT_PHASE_4 = register("mutant_phase_4");

    /**
     * The name serves both as the registry path and, through FargoBosses.rl, as the id given to
     * SoundEvent.m_262824_. Repeating a name would make DeferredRegister throw on the second
     * registration.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return REGISTER.register(name, () -> SoundEvent.m_262824_(FargoBosses.rl(name)));
    }
}

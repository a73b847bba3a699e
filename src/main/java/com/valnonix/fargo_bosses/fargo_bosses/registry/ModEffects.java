/*
 * Registers the mod's one mob effect, MUTANT_INVERSION, through a Forge DeferredRegister keyed by
 * the mod id. SandstormEntityMixin hands it to sandstorms whose caster is a MutantEntity.
 */
package com.valnonix.fargo_bosses.fargo_bosses.registry;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.effect.MutantInversionEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> REGISTER =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, FargoBosses.MODID);

    /**
     * MutantInversionEffect is built only when registration runs, so get() on this holder throws
     * if it is called before then.
     */
    public static final RegistryObject<MobEffect> MUTANT_INVERSION =
            REGISTER.register("mutant_inversion", MutantInversionEffect::new);
}

/*
 * Swaps the effect that a Cataclysm sandstorm applies in its damage method. When the sandstorm's
 * caster is a MutantEntity, ModEffects.MUTANT_INVERSION is read in place of the desert curse; any
 * other caster keeps the original curse.
 */
package com.valnonix.fargo_bosses.fargo_bosses.mixin;

import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.github.L_Ender.cataclysm.entity.effect.Sandstorm_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.RegistryObject;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = Sandstorm_Entity.class, remap = false)
public abstract class SandstormEntityMixin {

    /**
     * Every read of the static EFFECTCURSE_OF_DESERT field inside damage calls this handler
     * instead. A static field read has no receiver, so the handler takes no arguments.
     */
    @Redirect(
            method = "damage",
            at = @At(
                    value = "FIELD",
                    target = "Lcom/github/L_Ender/cataclysm/init/ModEffect;EFFECTCURSE_OF_DESERT:Lnet/minecraftforge/registries/RegistryObject;"
            ),
            remap = false
    )
    private RegistryObject<MobEffect> fargoBosses$replaceDesertCurse() {
        // The double cast lets this mixin class, which does not extend Sandstorm_Entity, call
        // getCaster. A null caster fails instanceof and so falls back to the desert curse.
        return ((Sandstorm_Entity) (Object) this).getCaster() instanceof MutantEntity
                ? ModEffects.MUTANT_INVERSION
                : ModEffect.EFFECTCURSE_OF_DESERT;
    }
}

/*
 * Defines a harmful mob effect with colour 0xFFF2CB, plus two static Forge event listeners,
 * registered by the class annotation, that keep the effect registered as
 * ModEffects.MUTANT_INVERSION applicable and in place.
 */
package com.valnonix.fargo_bosses.fargo_bosses.effect;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FargoBosses.MODID)
public class MutantInversionEffect extends MobEffect {

    public MutantInversionEffect() {
        super(MobEffectCategory.HARMFUL, 0xFFF2CB);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // Returning an empty list leaves no item that can cure the effect.
        return List.of();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void allowInversion(MobEffectEvent.Applicable event) {
        // At LOWEST priority this runs after other listeners, so its ALLOW replaces any result
        // they set for this effect.
        if (event.getEffectInstance().m_19544_() == ModEffects.MUTANT_INVERSION.get()) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    // The effect cannot be removed once applied, even if another handler cancelled the event.
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void preventInversionRemoval(MobEffectEvent.Remove event) {
        // Other effects are left alone; only the registered MUTANT_INVERSION instance is matched.
        if (event.getEffect() == ModEffects.MUTANT_INVERSION.get()) {
            event.setCanceled(true);
        }
    }
}

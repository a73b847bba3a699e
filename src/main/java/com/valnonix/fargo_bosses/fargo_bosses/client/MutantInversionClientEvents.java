/*
 * While the player has the mutant inversion effect but not the EFFECTCURSE_OF_DESERT effect,
 * negates movement input on each axis whose keys are held. The handler runs at lowest priority, so
 * other listeners have already set the input.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FargoBosses.MODID, value = Dist.CLIENT)
public class MutantInversionClientEvents {
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void invertMovement(MovementInputUpdateEvent event) {
		if (!event.getEntity().m_21023_(ModEffects.MUTANT_INVERSION.get())) {
			return;
		}

		// The EFFECTCURSE_OF_DESERT effect takes precedence and leaves the input untouched.
		if (event.getEntity().m_21023_(ModEffect.EFFECTCURSE_OF_DESERT.get())) {
			return;
		}

		Options options = Minecraft.m_91087_().f_91066_;
		if (options.f_92087_.m_90857_()) {
			// Each held key flips its field's sign once, so two keys of the same field held
			// together cancel out: 1 × -1 × -1 = 1.
			event.getInput().f_108567_ *= -1F;
		}
		if (options.f_92086_.m_90857_()) {
			event.getInput().f_108566_ *= -1F;
		}
		if (options.f_92088_.m_90857_()) {
			event.getInput().f_108566_ *= -1F;
		}
		if (options.f_92085_.m_90857_()) {
			event.getInput().f_108567_ *= -1F;
		}
	}
}

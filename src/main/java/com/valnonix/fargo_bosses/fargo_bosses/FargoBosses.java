/*
 * Registers the mod's entities, items, effects, sounds and common config on the mod event bus. It
 * then subscribes this instance to the Forge event bus for command registration and two damage
 * listeners. Both listeners run at highest priority on every hurt event. They replace the damage
 * amount when the hit comes from an Abomination, its shield, beam or rose spirits, a tagged
 * projectile, or a wave owned by a Mutant, so lower-priority listeners see the replaced value.
 */
package com.valnonix.fargo_bosses.fargo_bosses;

import com.valnonix.fargo_bosses.fargo_bosses.command.FargoBossesCommand;
import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.FlexibleEnergyBeamEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.RotatingSoulShieldEntity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEffects;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModItems;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModSounds;
import com.github.alexmodguy.alexscaves.server.entity.item.WaveEntity;
import com.mojang.logging.LogUtils;

import lykrast.meetyourfight.entity.RoseSpiritEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(FargoBosses.MODID)
public class FargoBosses {
	public static final String MODID = "fargo_bosses";
	public static final Logger LOGGER = LogUtils.getLogger();

	public FargoBosses() {
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

		// The deferred registers are attached here in the constructor so that they receive the
		// registry events fired later during loading.
		ModEntities.REGISTER.register(modBus);
		ModItems.REGISTER.register(modBus);

		ModEffects.REGISTER.register(modBus);
		ModSounds.REGISTER.register(modBus);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);

		modBus.addListener(this::commonSetup);
		// The instance is registered, not the class, so that the non-static @SubscribeEvent
		// methods below receive Forge bus events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	private void commonSetup(final FMLCommonSetupEvent event) {
	}

	@SubscribeEvent
	public void registerCommands(RegisterCommandsEvent event) {
		FargoBossesCommand.register(event.getDispatcher());
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void applyAbominationDamage(LivingHurtEvent event) {
		// attacker and direct are the two entities the damage source reports, and either may be
		// null; whichever one is an Abomination is used for the bomb check.
		Entity attacker = event.getSource().m_7639_();
		Entity direct = event.getSource().m_7640_();

		AbominationEntity abomination = null;
		if (attacker instanceof AbominationEntity) {
			abomination = (AbominationEntity)attacker;
		} else if (direct instanceof AbominationEntity) {
			abomination = (AbominationEntity)direct;
		}

		// The rules below run in order and the first match returns. Damage of the tagged type from
		// an Abomination is zeroed when the hurt entity is inside that boss's bomb safety circle,
		// and this check outranks every later rule.
		if (abomination != null
				&& event.getSource().m_269533_(DamageTypeTags.f_268415_)
				&& abomination.isInsideBombSafetyCircle(event.getEntity())) {
			event.setAmount(0F);
			return;
		}

		// Rose spirits owned by the Abomination being hurt deal it no damage.
		if (event.getEntity() instanceof AbominationEntity
				&& (attacker instanceof RoseSpiritEntity)
				&& ((RoseSpiritEntity)attacker).getOwner() == event.getEntity()) {
			event.setAmount(0F);
			return;
		}

		// Shield hits take the casting boss's border damage, and only when the caster is an
		// Abomination.
		if (direct instanceof RotatingSoulShieldEntity
				&& ((RotatingSoulShieldEntity)direct).getCaster() instanceof AbominationEntity) {
			AbominationEntity boss = (AbominationEntity)((RotatingSoulShieldEntity)direct).getCaster();
			event.setAmount(boss.getBorderDamage());
			return;
		}

		// Beam hits take the attacking Abomination's laser damage.
		if (direct instanceof FlexibleEnergyBeamEntity && attacker instanceof AbominationEntity) {
			event.setAmount(((AbominationEntity)attacker).getLaserDamage());
			return;
		}

		// The fallback applies only when the direct entity has the projectile-damage key in its
		// persistent data, when the attacker is an Abomination, or when the attacker is a rose
		// spirit with the summoned-rose key; any other hit keeps its amount.
		boolean projectileDamageTagged = direct != null && direct.getPersistentData().m_128441_("fargo_myf_projectile_damage");
		boolean bossOrSummonedRoseHit = attacker instanceof AbominationEntity
				|| (attacker instanceof RoseSpiritEntity && ((RoseSpiritEntity)attacker).getPersistentData().m_128441_("fargo_summoned_rose_damage"));
		if (!projectileDamageTagged && !bossOrSummonedRoseHit) return;

		// An Abomination attacker always gets its boss damage, even from a tagged projectile.
		// Otherwise the projectile's stored value outranks the rose's. For example, an untagged
		// hit from a tagged rose spirit takes the value stored under the summoned-rose key.
		if (attacker instanceof AbominationEntity) {
			event.setAmount(((AbominationEntity)attacker).getBossDamage());
		} else if (direct != null && direct.getPersistentData().m_128441_("fargo_myf_projectile_damage")) {
			event.setAmount(direct.getPersistentData().m_128457_("fargo_myf_projectile_damage"));
		} else if (attacker instanceof RoseSpiritEntity) {
			event.setAmount(((RoseSpiritEntity)attacker).getPersistentData().m_128457_("fargo_summoned_rose_damage"));
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void applyMutantWaveDamage(LivingHurtEvent event) {
		// Only waves whose owner is a Mutant are changed; their damage becomes that Mutant's water
		// wave damage whatever the original amount was.
		Entity direct = event.getSource().m_7640_();
		if (!(direct instanceof WaveEntity)) return;
		WaveEntity wave = (WaveEntity)direct;
		if (!(wave.getOwner() instanceof MutantEntity)) return;
		event.setAmount(((MutantEntity)wave.getOwner()).getWaterWaveDamage());
	}

	/**
	 * Builds a resource location in this mod's namespace, so rl("x") gives fargo_bosses:x.
	 */
	public static ResourceLocation rl(String path) {
		return new ResourceLocation(MODID, path);
	}
}

/*
 * Binds a renderer to each of the mod's entity types and registers model layers for the
 * Abomination and Mutant models. Both handlers listen on the mod event bus, on the client only.
 * Five entity types use this mod's renderer classes through constructor references. The other
 * eight go through small provider factories, seven of which build a renderer from another
 * installed mod. The layer registrations pair each model's MODEL location with the mesh that its
 * createBodyLayer builds.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.AbominationModel;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.AbominationRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.FreeFortunaBombRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.FrostSpiritRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.MutantLeviathanLaserRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.MutantMagneticWeaponRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.MutantModel;
import com.valnonix.fargo_bosses.fargo_bosses.client.renderer.MutantRenderer;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModEntities;
import com.github.L_Ender.cataclysm.client.render.entity.Flare_Bomb_Renderer;
import com.github.L_Ender.cataclysm.client.render.entity.Laser_Beam_Renderer;
import com.github.L_Ender.cataclysm.client.render.entity.Portal_Abyss_Blast_Renderer;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;
import com.github.alexmodguy.alexscaves.client.render.entity.ExtinctionSpearRenderer;
import com.github.alexmodguy.alexscaves.client.render.entity.SpinningPeppermintRenderer;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.miauczel.legendary_monsters.entity.client.Render.EnergyBeamRender2d;
import net.miauczel.legendary_monsters.entity.client.Render.SoulShieldRenderer;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Because this class targets the MOD bus with Dist.CLIENT, its static handlers are not registered
 * on a dedicated server, where the renderer classes could not run.
 */
@Mod.EventBusSubscriber(modid = FargoBosses.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// get() resolves each registry object, which relies on the entity types from ModEntities
		// having been registered before renderers are.
		event.registerEntityRenderer(ModEntities.ABOMINATION.get(), AbominationRenderer::new);
		event.registerEntityRenderer(ModEntities.MUTANT.get(), MutantRenderer::new);
		event.registerEntityRenderer(ModEntities.FREE_FORTUNA_BOMB.get(), FreeFortunaBombRenderer::new);
		// Entity types whose renderer is written for another entity class go through the typed
		// providers below rather than a constructor reference.
		event.registerEntityRenderer(ModEntities.ROTATING_SOUL_SHIELD.get(), soulShieldRendererProvider());
		event.registerEntityRenderer(ModEntities.FLEXIBLE_ENERGY_BEAM.get(), energyBeamRendererProvider());
		event.registerEntityRenderer(ModEntities.MUTANT_LASER_BEAM.get(), laserBeamRendererProvider());
		event.registerEntityRenderer(ModEntities.MUTANT_LEVIATHAN_LASER.get(), MutantLeviathanLaserRenderer::new);
		event.registerEntityRenderer(ModEntities.MUTANT_MAGNETIC_WEAPON.get(), magneticWeaponRendererProvider());
		event.registerEntityRenderer(ModEntities.MUTANT_SPINNING_PEPPERMINT.get(), spinningPeppermintRendererProvider());
		event.registerEntityRenderer(ModEntities.MUTANT_EXTINCTION_SPEAR.get(), extinctionSpearRendererProvider());
		event.registerEntityRenderer(ModEntities.FROST_SPIRIT.get(), FrostSpiritRenderer::new);
		event.registerEntityRenderer(ModEntities.MUTANT_PORTAL_ABYSS_BLAST.get(), portalAbyssBlastRendererProvider());
		event.registerEntityRenderer(ModEntities.MUTANT_FLARE_BOMB.get(), flareBombRendererProvider());
	}

	/**
	 * Providers for renderer classes from other mods are built here.
	 */
	private static EntityRendererProvider<SoulShieldEntity> soulShieldRendererProvider() {
		// The type argument SoulShieldEntity names the class that the renderer handles, and the
		// registration above checks the rotating soul shield's entity type against it. Each call
		// with a context creates a new renderer instance.
		return context -> new SoulShieldRenderer(context);
	}

	private static EntityRendererProvider<EnergyBeamEntity> energyBeamRendererProvider() {
		// The flexible energy beam is drawn with the other mod's 2D energy beam renderer.
		return context -> new EnergyBeamRender2d(context);
	}

	private static EntityRendererProvider<Laser_Beam_Entity> laserBeamRendererProvider() {
		// MUTANT_LASER_BEAM reuses the other mod's laser beam renderer unchanged.
		return context -> new Laser_Beam_Renderer(context);
	}

	private static EntityRendererProvider<MagneticWeaponEntity> magneticWeaponRendererProvider() {
		// Unlike the other providers, this one builds this mod's own renderer, although it is
		// still typed to the other mod's MagneticWeaponEntity.
		return context -> new MutantMagneticWeaponRenderer(context);
	}

	private static EntityRendererProvider<SpinningPeppermintEntity> spinningPeppermintRendererProvider() {
		return context -> new SpinningPeppermintRenderer(context);
	}

	private static EntityRendererProvider<ExtinctionSpearEntity> extinctionSpearRendererProvider() {
		// The spinning peppermint and extinction spear providers hand their entity types straight
		// to the other mod's renderers.
		return context -> new ExtinctionSpearRenderer(context);
	}

	private static EntityRendererProvider<Portal_Abyss_Blast_Entity> portalAbyssBlastRendererProvider() {
		return context -> new Portal_Abyss_Blast_Renderer(context);
	}

	private static EntityRendererProvider<Flare_Bomb_Entity> flareBombRendererProvider() {
		// The portal abyss blast and flare bomb providers likewise wrap the other mod's renderers.
		return context -> new Flare_Bomb_Renderer(context);
	}

	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each supplier delays building its mesh until the layer definitions are collected, and
		// both models receive the same deformation constant.
		event.registerLayerDefinition(AbominationModel.MODEL, () -> AbominationModel.createBodyLayer(CubeDeformation.f_171458_));
		event.registerLayerDefinition(MutantModel.MODEL, () -> MutantModel.createBodyLayer(CubeDeformation.f_171458_));
	}
}

/*
 * Renders the Abomination as a humanoid mob with a 0.5 shadow size, stacking a glow layer and the
 * armor swirl layer on its base model.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;

import lykrast.meetyourfight.renderer.GenericGlowLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class AbominationRenderer extends HumanoidMobRenderer<AbominationEntity, AbominationModel> {
    public static final ResourceLocation TEXTURE = FargoBosses.rl("textures/entity/abomination.png");
    public static final ResourceLocation GLOW = FargoBosses.rl("textures/entity/abomination_glow.png");

    public AbominationRenderer(EntityRendererProvider.Context context) {
        super(context, new AbominationModel(context.m_174023_(AbominationModel.MODEL)), 0.5f);
        // Layers are added in this order: the glow texture first, then the swirl. GLOW must sit
        // beside TEXTURE in this mod's texture folder.
        this.m_115326_(new GenericGlowLayer<>(this, GLOW));
        // The armor layer receives the context's model set so it can bake its own model copy.
        this.m_115326_(new AbominationArmorLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(AbominationEntity entity) {
        return TEXTURE;
    }
}

/*
 * Renders the Mutant as a mob with a 0.5 shadow size and one fixed texture, stacking four layers
 * on its model: held items, glow, wings and armor.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;

import lykrast.meetyourfight.renderer.GenericGlowLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class MutantRenderer extends MobRenderer<MutantEntity, MutantModel> {
    public static final ResourceLocation TEXTURE = FargoBosses.rl("textures/entity/mutant.png");
    public static final ResourceLocation GLOW = FargoBosses.rl("textures/entity/mutant_glow.png");

    public MutantRenderer(EntityRendererProvider.Context context) {
        super(context, new MutantModel(context.m_174023_(MutantModel.MODEL)), 0.5f);
        // Layers are added in the order shown. The armor layer receives the context's model set,
        // the same value the Abomination armor layer uses to bake its own model.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        this.m_115326_(new GenericGlowLayer<>(this, GLOW));
        this.m_115326_(new MutantWingLayer(this));
        this.m_115326_(new MutantArmorLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(MutantEntity entity) {
        return TEXTURE;
    }
}

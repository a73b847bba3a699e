/*
 * Renders the Frost Spirit as a mob with the rose spirit texture and a 0.5 shadow size, adding a
 * tinted ice pass on top of the base model.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FrostSpiritRenderer extends MobRenderer<FrostSpiritEntity, FrostSpiritModel> {
    private static final ResourceLocation TEXTURE = MeetYourFight.rl("textures/entity/rose_spirit.png");

    public FrostSpiritRenderer(EntityRendererProvider.Context context) {
        super(context, new FrostSpiritModel(context.m_174023_(FrostSpiritModel.MODEL)), 0.5f);
        // The ice layer gets this renderer as its parent, so it draws the same model instance the
        // main pass used.
        this.m_115326_(new FrostSpiritIceLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(FrostSpiritEntity entity) {
        return TEXTURE;
    }

    // Always 0 so the model never gets the white overlay flash
    @Override
    protected float m_6931_(FrostSpiritEntity entity, float partialTick) {
        return 0.0f;
    }
}

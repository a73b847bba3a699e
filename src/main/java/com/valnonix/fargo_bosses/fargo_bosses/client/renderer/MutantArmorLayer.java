/*
 * Draws the mutant boss's scrolling energy-swirl overlay, which EnergySwirlLayer renders only
 * while the entity reports itself powered, using the Meet Your Fight armor texture on its own copy
 * of the humanoid model.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EnergySwirlLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MutantArmorLayer extends EnergySwirlLayer<MutantEntity, MutantModel> {
    private static final ResourceLocation TEXTURE = MeetYourFight.rl("textures/entity/rosalyne_armor.png");
    private final MutantModel model;

    public MutantArmorLayer(RenderLayerParent<MutantEntity, MutantModel> renderer, EntityModelSet models) {
        super(renderer);
        this.model = new MutantModel(models.m_171103_(MutantModel.MODEL));
    }
    /**
     * Scroll offset is cos(ticks*0.02)*2, which the base class takes % 1; it starts at 2.0, nears
     * 0 by tick 78, and repeats about every 314 ticks.
     */
    @Override
    protected float m_7631_(float ticks) {
        return Mth.m_14089_(ticks * 0.02F) * 2.0F;
    }

    @Override
    protected ResourceLocation m_7029_() {
        return TEXTURE;
    }

    @Override
    protected EntityModel<MutantEntity> m_7193_() {
        return model;
    }
}

/*
 * Draws the parent's Frost Spirit model a second time with a colour tint, giving the spirit a blue
 * cast over its normal pass. The render type is built once from the rose spirit texture and reused
 * every frame.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class FrostSpiritIceLayer extends RenderLayer<FrostSpiritEntity, FrostSpiritModel> {
    /**
     * Static, so it is created once when the class loads and shared by every layer instance.
     */
    private static final RenderType ICE_TINT = RenderType.m_110473_(MeetYourFight.rl("textures/entity/rose_spirit.png"));

    public FrostSpiritIceLayer(RenderLayerParent<FrostSpiritEntity, FrostSpiritModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, FrostSpiritEntity entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer consumer = buffer.m_6299_(ICE_TINT);
        // Multipliers of 0.35 red, 0.75 green, 1.0 blue and 0.75 alpha tint this pass blue. No
        // posing call is made here, so the model keeps the pose set for the main pass.
        this.m_117386_().m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 0.35f, 0.75f, 1.0f, 0.75f);
    }
}

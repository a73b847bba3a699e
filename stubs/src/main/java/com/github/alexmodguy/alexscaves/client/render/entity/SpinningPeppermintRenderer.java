// Stand-in for com.github.alexmodguy.alexscaves.client.render.entity.SpinningPeppermintRenderer (mod package): not the real code.
package com.github.alexmodguy.alexscaves.client.render.entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.github.alexmodguy.alexscaves.AlexsCaves;
import com.github.alexmodguy.alexscaves.server.entity.item.SpinningPeppermintEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The peppermint: a flat disc quad spinning as it ages. */
public class SpinningPeppermintRenderer extends EntityRenderer<SpinningPeppermintEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(AlexsCaves.MODID, "textures/entity/spinning_peppermint.png");

    public SpinningPeppermintRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SpinningPeppermintEntity peppermint, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_((peppermint.f_19797_ + partialTick) * 20.0F));
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, u - 0.5F, 0.0F, v - 0.5F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(peppermint, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(SpinningPeppermintEntity peppermint) {
        return TEXTURE;
    }
}

// Stand-in for com.github.L_Ender.cataclysm.client.render.entity.Laser_Beam_Renderer (mod package): not the real code.
package com.github.L_Ender.cataclysm.client.render.entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.github.L_Ender.cataclysm.client.render.CMRenderTypes;
import com.github.L_Ender.cataclysm.entity.projectile.Laser_Beam_Entity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The laser bolt: a full-bright quad a block long along the way it faces. */
public class Laser_Beam_Renderer extends EntityRenderer<Laser_Beam_Entity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("cataclysm", "textures/entity/laser_beam.png");

    public Laser_Beam_Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Laser_Beam_Entity beam, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-beam.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(beam.m_146909_()));
        VertexConsumer consumer = buffers.m_6299_(CMRenderTypes.getfullBright(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (u - 0.5F) * 0.25F, 0.0F, v - 0.5F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(beam, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(Laser_Beam_Entity beam) {
        return TEXTURE;
    }
}

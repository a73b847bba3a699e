// Stand-in for com.github.L_Ender.cataclysm.client.render.entity.Flare_Bomb_Renderer (mod package): not the real code.
package com.github.L_Ender.cataclysm.client.render.entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.github.L_Ender.cataclysm.client.render.CMRenderTypes;
import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The bomb: a full-bright upright quad half a block wide. */
public class Flare_Bomb_Renderer extends EntityRenderer<Flare_Bomb_Entity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("cataclysm", "textures/entity/flare_bomb.png");

    public Flare_Bomb_Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Flare_Bomb_Entity bomb, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        VertexConsumer consumer = buffers.m_6299_(CMRenderTypes.getfullBright(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (u - 0.5F) * 0.5F, v * 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        }
        super.m_7392_(bomb, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(Flare_Bomb_Entity bomb) {
        return TEXTURE;
    }
}

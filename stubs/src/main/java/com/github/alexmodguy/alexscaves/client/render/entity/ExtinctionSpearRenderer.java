// Stand-in for com.github.alexmodguy.alexscaves.client.render.entity.ExtinctionSpearRenderer (mod package): not the real code.
package com.github.alexmodguy.alexscaves.client.render.entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.github.alexmodguy.alexscaves.AlexsCaves;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The spear: a quad two blocks long along the way it points. */
public class ExtinctionSpearRenderer extends EntityRenderer<ExtinctionSpearEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(AlexsCaves.MODID, "textures/entity/extinction_spear.png");

    public ExtinctionSpearRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(ExtinctionSpearEntity spear, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-spear.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(spear.m_146909_()));
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (u - 0.5F) * 0.25F, 0.0F, (v - 0.5F) * 2.0F).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(spear, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(ExtinctionSpearEntity spear) {
        return TEXTURE;
    }
}

// Stand-in for com.github.L_Ender.cataclysm.client.render.entity.Portal_Abyss_Blast_Renderer (mod package): not the real code.
package com.github.L_Ender.cataclysm.client.render.entity;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.github.L_Ender.cataclysm.client.render.CMRenderTypes;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Portal_Abyss_Blast_Entity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/** The beam: a full-bright quad from where it stands to where it ended, as wide as it has grown. */
public class Portal_Abyss_Blast_Renderer extends EntityRenderer<Portal_Abyss_Blast_Entity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("cataclysm", "textures/entity/leviathan/abyss_blast.png");

    public Portal_Abyss_Blast_Renderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Portal_Abyss_Blast_Entity beam, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        float width = (float) beam.appear.getTimer() / beam.appear.max;
        Vec3 length = beam.end.m_82546_(beam.m_20182_());
        VertexConsumer consumer = buffers.m_6299_(CMRenderTypes.getfullBright(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (float) length.f_82479_ * v + (u - 0.5F) * width, (float) length.f_82480_ * v, (float) length.f_82481_ * v)
                    .m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                    .m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        }
        super.m_7392_(beam, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(Portal_Abyss_Blast_Entity beam) {
        return TEXTURE;
    }
}

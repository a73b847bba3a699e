// Stand-in for net.miauczel.legendary_monsters.entity.client.Render.SoulShieldRenderer (mod package): not the real code.
package net.miauczel.legendary_monsters.entity.client.Render;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** The soul shield: an upright translucent square facing the way it turns, red for a red shield. */
public class SoulShieldRenderer extends EntityRenderer<SoulShieldEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(LegendaryMonsters.MOD_ID, "textures/entity/soul_shield.png");

    public SoulShieldRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(SoulShieldEntity shield, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-shield.m_146908_()));
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110473_(TEXTURE));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        int green = shield.getRed() ? 64 : 255;
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, (u - 0.5F) * 1.5F, v * 1.5F, 0.0F).m_6122_(255, green, green, 200).m_7421_(u, 1.0F - v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        }
        poseStack.m_85849_();
        super.m_7392_(shield, entityYaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(SoulShieldEntity shield) {
        return TEXTURE;
    }
}

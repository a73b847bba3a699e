// Stand-in for net.minecraft.client.renderer.ItemInHandRenderer (Minecraft): not the real code.
package net.minecraft.client.renderer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Draws items: each as one flat quad of its sprite on the block atlas (stitched at run time, not a file). */
public class ItemInHandRenderer {
    private static final RenderType ITEMS = RenderType.m_110458_(new ResourceLocation("textures/atlas/blocks.png"));

    /** Draws the stack at the pose, nothing for an empty one. */
    public void renderItem(ItemStack stack, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) {
            return;
        }
        VertexConsumer consumer = buffers.m_6299_(ITEMS);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        for (int i = 0; i < 4; i++) {
            float u = i == 1 || i == 2 ? 1.0F : 0.0F;
            float v = i >= 2 ? 1.0F : 0.0F;
            consumer.m_252986_(pose, u - 0.5F, v - 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(u, 1.0F - v)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
        }
    }
}

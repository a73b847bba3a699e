// Stand-in for net.minecraft.client.renderer.entity.layers.ItemInHandLayer (Minecraft): not the real code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** Draws the main hand item in the right hand. */
public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHandRenderer) {
        super(renderer);
        this.itemInHandRenderer = itemInHandRenderer;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only the main-hand item is drawn, always on the right arm; Minecraft also draws the
        // off-hand item and follows the entity's main arm.
        if (entity.m_21205_().m_41619_()) {
            return;
        }
        poseStack.m_85836_();
        m_117386_().m_6002_(HumanoidArm.RIGHT, poseStack);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        poseStack.m_252880_(-0.0625F, 0.125F, -0.625F);
        itemInHandRenderer.renderItem(entity.m_21205_(), poseStack, buffers, light);
        poseStack.m_85849_();
    }
}

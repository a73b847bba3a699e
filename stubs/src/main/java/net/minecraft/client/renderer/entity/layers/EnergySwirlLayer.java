// Stand-in for net.minecraft.client.renderer.entity.layers.EnergySwirlLayer (Minecraft): not the real code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PowerableMob;

/** While the entity is powered, draws the layer's model again with a scrolling energy texture. */
public abstract class EnergySwirlLayer<T extends Entity & PowerableMob, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public EnergySwirlLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!entity.m_7090_()) {
            return;
        }
        float ticks = entity.f_19797_ + partialTick;
        EntityModel<T> model = m_7193_();
        // The parent model's pose is not copied onto this model first, unlike Minecraft, which
        // calls prepareMobModel and copyPropertiesTo before setupAnim.
        model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        RenderType type = RenderType.m_110436_(m_7029_(), m_7631_(ticks) % 1.0F, ticks * 0.01F % 1.0F);
        model.m_7695_(poseStack, buffers.m_6299_(type), light, OverlayTexture.f_118083_, 0.5F, 0.5F, 0.5F, 1.0F);
    }

    /** xOffset */
    protected abstract float m_7631_(float ticks);

    /** getTextureLocation */
    protected abstract ResourceLocation m_7029_();

    /** model */
    protected abstract EntityModel<T> m_7193_();
}

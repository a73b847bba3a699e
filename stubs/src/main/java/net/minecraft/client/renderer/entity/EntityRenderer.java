// Stand-in for net.minecraft.client.renderer.entity.EntityRenderer (Minecraft): not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** shouldRender: the stand-in's camera sees every entity */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    /** getBlockLightLevel: 15 while burning; the flat world has no block light */
    protected int m_6086_(T entity, BlockPos pos) {
        return entity.m_6060_() ? 15 : 0;
    }

    /** getPackedLightCoords: the block light with full sky light */
    public final int m_114505_(T entity, float partialTick) {
        return m_6086_(entity, entity.m_20183_()) << 4 | 15 << 20;
    }

    /** render: a name tag would follow; the stand-in shows none */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
    }
}

/*
 * Draws a flat, fully bright square textured with animated portal frames from the cataclysm
 * library. It is oriented by the entity's yaw and pitch and scaled by four. The frame depends on
 * the entity's remaining lifespan and its age: a grow sequence plays while opening and while
 * closing, and an idle sequence loops in between. renderPortal picks the texture, drawPortal emits
 * the square, and vertex writes each corner.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantLeviathanLaserEntity;
import com.github.L_Ender.cataclysm.client.render.CMRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class MutantLeviathanLaserRenderer extends EntityRenderer<MutantLeviathanLaserEntity> {
    private static final ResourceLocation TEXTURE_0 = new ResourceLocation("cataclysm", "textures/entity/leviathan/portal/abyss_portal_idle_0.png");
    /**
     * These static arrays are filled in the constructor, so they hold no entries until the first
     * renderer is built. Later instances rewrite the same names.
     */
    private static final ResourceLocation[] TEXTURE_PROGRESS = new ResourceLocation[8];
    private static final ResourceLocation[] TEXTURE_IDLE = new ResourceLocation[4];

    public MutantLeviathanLaserRenderer(EntityRendererProvider.Context context) {
        super(context);
        for (int i = 0; i < TEXTURE_PROGRESS.length; ++i) {
            // Grow frames are numbered 0 to 7 and idle frames 0 to 3, matching the array lengths.
            TEXTURE_PROGRESS[i] = new ResourceLocation("cataclysm", "textures/entity/leviathan/portal/abyss_portal_grow_" + i + ".png");
        }

        for (int i = 0; i < TEXTURE_IDLE.length; ++i) {
            TEXTURE_IDLE[i] = new ResourceLocation("cataclysm", "textures/entity/leviathan/portal/abyss_portal_idle_" + i + ".png");
        }
    }



    public void m_7392_(MutantLeviathanLaserEntity levi, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // The square lies in the X-Z plane at y=0, so the 0.01 lift and the yaw and pitch+90
        // rotations set where it faces. The uniform 4 turns the -1..1 corners into an 8-unit
        // square.
        poseStack.m_252880_(0.0F, 0.01F, 0.0F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-levi.m_146908_()));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90f + levi.m_146909_()));
        poseStack.m_85841_(4, 4, 4);
        this.renderPortal(levi, poseStack, bufferSource);
        poseStack.m_85849_();
        super.m_7392_(levi, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
    }

    private void renderPortal(MutantLeviathanLaserEntity levi, PoseStack poseStack , MultiBufferSource bufferSource){
        ResourceLocation res;
        // While lifespan is under 20, frames follow lifespan, so the grow sequence plays backwards
        // as it falls. Lifespan 15 gives 7 and lifespan 4 gives 2. The % 20 has no effect here
        // because the value stays below 10.
        if (levi.getLifespan() < 20) {
            res = this.growingTexture((int)(levi.getLifespan() * 0.5F % 20.0F));
        } else if (levi.f_19797_ < 20) {
            res = this.growingTexture((int)(levi.f_19797_ * 0.5F % 20.0F));
        } else {
            // After that, the idle index is age times 0.35 modulo 3. Age 40 gives 14 % 3 = 2, and
            // age 43 gives about 0.05, so frame 0.
            res = this.idleTexture((int)(levi.f_19797_ * 0.35F % 3.0F));
        }
        drawPortal(poseStack, bufferSource.m_6299_(CMRenderTypes.getfullBright(res)));
    }
    private void drawPortal(PoseStack poseStack, VertexConsumer builder) {
        // Takes the current pose's matrices, so the square inherits the caller's lift, rotations
        // and scale.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        // The corners go round the square in X-Z order, with UVs spanning the whole texture, so
        // one quad shows the full frame.
        this.vertex(matrix, normal, builder, -1, 0, -1, 0.0F, 0.0F);
        this.vertex(matrix, normal, builder, -1, 0, 1, 0.0F, 1.0F);
        this.vertex(matrix, normal, builder, 1, 0, 1, 1.0F, 1.0F);
        this.vertex(matrix, normal, builder, 1, 0, -1, 1.0F, 0.0F);
    }

    private void vertex(Matrix4f matrix, Matrix3f normals, VertexConsumer vertexConsumer, int x, int y, int z, float u, float v) {
        // Each corner is written white and fully opaque, with the no-overlay value, 240, and a
        // (0,1,0) normal passed through the normal matrix.
        vertexConsumer.m_252986_(matrix, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(240).m_252939_(normals, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    private ResourceLocation idleTexture(int textureIndex) {
        // Clamping keeps any index inside the array, so an out-of-range value picks the first or
        // last frame instead of failing.
        return TEXTURE_IDLE[Mth.m_14045_(textureIndex, 0, TEXTURE_IDLE.length - 1)];
    }

    private ResourceLocation growingTexture(int textureIndex) {
        return TEXTURE_PROGRESS[Mth.m_14045_(textureIndex, 0, TEXTURE_PROGRESS.length - 1)];
    }

    public ResourceLocation m_5478_(MutantLeviathanLaserEntity levi) {
        return TEXTURE_0;
    }
}

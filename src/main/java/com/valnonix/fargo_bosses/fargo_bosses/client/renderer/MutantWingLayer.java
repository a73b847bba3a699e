/*
 * Draws two flat, textured wing quads on the mutant boss, one per side, each time this layer
 * renders. The render hook picks a flap angle from the entity's age while the boss is airborne and
 * passes it to renderWing for the left (side -1) and right (side 1) wing. renderWing pushes a
 * pose, places and rotates the wing root, emits four vertices through vertex, then pops the pose
 * so neither wing's transform leaks into the other or into later layers.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class MutantWingLayer extends RenderLayer<MutantEntity, MutantModel> {
    private static final ResourceLocation TEXTURE = FargoBosses.rl("textures/entity/mutant_wing.png");
    private static final RenderType RENDER_TYPE = RenderType.m_234335_(TEXTURE, false);

    private static final float WING_WIDTH = 1.25F;
    private static final float WING_HEIGHT = 1.1F;
    private static final float WING_ROOT_Y = -0.55F;
    private static final float WING_ROOT_Z = 0.3475F;
    private static final float RESTING_SWEEP = 0.22F;
    private static final float RESTING_DROOP = 0.18F;
    private static final float FLAP_SPEED = 0.55F;
    private static final float FLAP_AMOUNT = 0.50F;

    public MutantWingLayer(RenderLayerParent<MutantEntity, MutantModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, MutantEntity mutant,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        VertexConsumer consumer = buffer.m_6299_(RENDER_TYPE);
        // Flap is a sine of age in radians scaled to ±0.5. At ageInTicks 0 it is 0, and one full
        // beat takes about 2π/0.55 ≈ 11.4 ticks. On the ground the wings hold their resting pose.
        float flap = isAirborne(mutant) ? Mth.m_14031_(ageInTicks * FLAP_SPEED) * FLAP_AMOUNT : 0.0F;

        renderWing(poseStack, consumer, -1.0F, flap);
        renderWing(poseStack, consumer, 1.0F, flap);
    }

    private boolean isAirborne(MutantEntity mutant) {
        if (mutant.m_20096_()) {
            return false;
        }

        // Besides the on-ground flag, the block 0.05 below the bottom of the bounding box, under
        // the boss's centre, is checked, so hovering just above a solid block still counts as
        // grounded.
        BlockPos below = BlockPos.m_274561_(mutant.m_20185_(), mutant.m_20191_().f_82289_ - 0.05D, mutant.m_20189_());
        return !mutant.m_9236_().m_8055_(below).m_280555_();
    }

    private void renderWing(PoseStack poseStack, VertexConsumer consumer, float side, float flap) {
        poseStack.m_85836_();
        poseStack.m_252880_(side * RESTING_SWEEP, WING_ROOT_Y, WING_ROOT_Z);
        // Yaw is multiplied by side so the two wings sweep outward as mirror images; with flap in
        // ±0.5 the sweep ranges from -0.28 to 0.72 radians.
        poseStack.m_252781_(Axis.f_252436_.m_252961_(side * (RESTING_SWEEP + flap)));
        poseStack.m_252781_(Axis.f_252403_.m_252961_(side * RESTING_DROOP));

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        float outerX = side * WING_WIDTH;

        // The quad runs root-bottom, tip-bottom, tip-top, root-top. u goes from 1 at the root to 0
        // at the tip, and the tip edge spans y 0.08 to 1.1 against 0 to 0.902 at the root, which
        // gives a slanted wing.
        vertex(consumer, matrix, normal, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        vertex(consumer, matrix, normal, outerX, 0.08F, 0.0F, 0.0F, 0.0F);
        vertex(consumer, matrix, normal, outerX, WING_HEIGHT, 0.0F, 0.0F, 1.0F);
        vertex(consumer, matrix, normal, 0.0F, 0.902F, 0.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    private void vertex(VertexConsumer consumer, Matrix4f matrix, Matrix3f normal,
            float x, float y, float z, float u, float v) {
        // wings are drawn full-bright regardless of the surrounding light
        consumer.m_252986_(matrix, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, 0.0F, 0.0F, -1.0F)
                .m_5752_();
    }
}

/*
 * Adapts the rose spirit model layout to the Frost Spirit entity by looking up three named parts
 * from the baked root and drawing them. Posing sets fixed values on two parts and ignores every
 * entity and animation argument, so the model itself never animates.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.entity.FrostSpiritEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import lykrast.meetyourfight.renderer.RoseSpiritModel;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public class FrostSpiritModel extends EntityModel<FrostSpiritEntity> {
    /**
     * Reuses the RoseSpiritModel layer location, so the part names looked up below must exist in
     * that layer's definition.
     */
    public static final ModelLayerLocation MODEL = RoseSpiritModel.MODEL;
    private final ModelPart blob;
    private final ModelPart hat;
    private final ModelPart main;

    public FrostSpiritModel(ModelPart root) {
        this.blob = root.m_171324_("blob");
        this.hat = root.m_171324_("hat");
        this.main = root.m_171324_("bb_main");
    }

    @Override
    public void m_6973_(FrostSpiritEntity spirit, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Writes the fixed values 10 and 6 to blob and hat on every call, overwriting anything
        // left from an earlier render. bb_main is left as baked.
        this.blob.f_104201_ = 10f;
        this.hat.f_104201_ = 6f;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // All three parts get the same light, overlay and colour, so the ice layer's tint applies
        // to the whole spirit.
        blob.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        hat.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        main.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

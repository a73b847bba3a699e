// Stand-in for lykrast.meetyourfight.renderer.FortunaBombModel (mod package): not the real code.
package lykrast.meetyourfight.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import lykrast.meetyourfight.MeetYourFight;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.Entity;

/** A die: one cube, turned by the yaw and pitch given to setupAnim. */
public class FortunaBombModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(MeetYourFight.rl("fortuna_bomb"), "main");
    private final ModelPart dice;

    public FortunaBombModel(ModelPart root) {
        this.dice = root.m_171324_("dice");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("dice", CubeListBuilder.m_171558_().m_171488_(-4, -4, -4, 8, 8, 8, CubeDeformation.f_171458_), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        dice.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        dice.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        dice.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }
}

// Stand-in for lykrast.meetyourfight.renderer.RoseSpiritModel (mod package): not the real code.
package lykrast.meetyourfight.renderer;

import lykrast.meetyourfight.MeetYourFight;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The rose spirit's model layer: a blob under a hat, on a main stem. */
public class RoseSpiritModel {
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(MeetYourFight.rl("rose_spirit"), "main");

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("blob", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -4, -4, 8, 8, 8, CubeDeformation.f_171458_), PartPose.m_171419_(0, 10, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-5, -2, -5, 10, 2, 10, CubeDeformation.f_171458_), PartPose.m_171419_(0, 6, 0));
        root.m_171599_("bb_main", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-1, 14, -1, 2, 10, 2, CubeDeformation.f_171458_), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}

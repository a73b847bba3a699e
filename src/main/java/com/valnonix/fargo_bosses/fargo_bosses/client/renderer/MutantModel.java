package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Plain humanoid body on a 64x64 texture. Being a HumanoidModel makes it an ArmedModel, which the
 * ItemInHandLayer in MutantRenderer needs.
 */
public class MutantModel extends HumanoidModel<MutantEntity> {
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(FargoBosses.rl("mutant"), "main");

    public MutantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(deformation, 0.0F), 64, 64);
    }
}

/*
 * Defines the client model for the Abomination as a standard humanoid body. MODEL names the layer,
 * createBodyLayer builds its definition, and the constructor takes the part tree baked from that
 * layer.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.renderer;

import com.valnonix.fargo_bosses.fargo_bosses.FargoBosses;
import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * Plain humanoid body on a 64x64 texture. ClientEvents registers its layer under MODEL.
 */
public class AbominationModel extends HumanoidModel<AbominationEntity> {
    public static final ModelLayerLocation MODEL = new ModelLayerLocation(FargoBosses.rl("abomination"), "main");

    public AbominationModel(ModelPart root) {
        super(root);
    }

    /**
     * Passes the deformation through with a 0.0F second argument and a 64 by 64 texture size,
     * built the same way as MutantModel.
     */
    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(deformation, 0.0F), 64, 64);
    }
}

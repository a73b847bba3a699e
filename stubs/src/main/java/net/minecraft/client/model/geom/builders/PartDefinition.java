// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition (Minecraft): not the real code.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/** A part of a mesh: its boxes, its pose and its named children. */
public class PartDefinition {
    private final List<float[]> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes, PartPose pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    /** addOrReplaceChild */
    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(cubes.cubes, pose);
        // A replaced child's own children are dropped here; Minecraft's addOrReplaceChild copies
        // the old part's children onto the new one.
        children.put(name, child);
        return child;
    }

    /** bake: the texture coordinates scaled to the texture's size */
    public ModelPart m_171583_(int textureWidth, int textureHeight) {
        List<float[]> baked = new ArrayList<>();
        for (float[] cube : cubes) {
            float[] copy = cube.clone();
            for (int i = 6; i < 10; i++) {
                copy[i] /= i % 2 == 0 ? textureWidth : textureHeight;
            }
            baked.add(copy);
        }
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        children.forEach((name, child) -> parts.put(name, child.m_171583_(textureWidth, textureHeight)));
        ModelPart part = new ModelPart(baked, parts);
        part.f_104200_ = pose.x();
        part.f_104201_ = pose.y();
        part.f_104202_ = pose.z();
        part.f_104203_ = pose.xRot();
        part.f_104204_ = pose.yRot();
        part.f_104205_ = pose.zRot();
        return part;
    }
}

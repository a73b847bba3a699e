// Stand-in for net.minecraft.client.model.geom.builders.CubeListBuilder (Minecraft): not the real code.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

/** Collects a part's boxes, each with its texture offset. */
public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>();
    private int u;
    private int v;

    /** create */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    /** addBox: origin and size in pixels, grown by the deformation */
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow;
        cubes.add(new float[] {x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g, u, v, u + width, v + height});
        return this;
    }
}

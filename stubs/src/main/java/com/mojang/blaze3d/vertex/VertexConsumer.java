// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (Minecraft): not the real code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Takes vertices element by element; the stand-in keeps none of the elements, only each vertex's end. */
public interface VertexConsumer {
    /** endVertex */
    void m_5752_();

    /** vertex: the position through the pose matrix */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    /** color */
    default VertexConsumer m_6122_(int r, int g, int b, int a) {
        return this;
    }

    /** uv */
    default VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    /** overlayCoords */
    default VertexConsumer m_86008_(int overlay) {
        return this;
    }

    /** uv2 (light) */
    default VertexConsumer m_85969_(int light) {
        return this;
    }

    /** normal: through the normal matrix */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        return this;
    }
}

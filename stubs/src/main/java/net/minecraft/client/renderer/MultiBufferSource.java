// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft): not the real code.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** The buffers of a frame: counts the vertices drawn per render type (nothing reaches a screen). */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, Integer> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return () -> vertices.merge(type, 1, Integer::sum);
        }
    }
}

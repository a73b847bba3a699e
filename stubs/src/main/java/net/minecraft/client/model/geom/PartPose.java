// Stand-in for net.minecraft.client.model.geom.PartPose (Minecraft): not the real code.
package net.minecraft.client.model.geom;

/** A part's pivot (in pixels) and rotation (in radians). */
public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    /** ZERO */
    public static final PartPose f_171404_ = m_171419_(0.0F, 0.0F, 0.0F);

    /** offset */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z, 0.0F, 0.0F, 0.0F);
    }
}

// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft): not the real code.
package net.minecraft.client.renderer.texture;

/** Packs the overlay coordinates: u the white flash, v the red hurt tint (10 none, 3 hurt). */
public class OverlayTexture {
    /** NO_OVERLAY */
    public static final int f_118083_ = m_118093_(0, 10);

    /** u */
    public static int m_118088_(float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15.0F);
    }

    /** pack */
    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }
}

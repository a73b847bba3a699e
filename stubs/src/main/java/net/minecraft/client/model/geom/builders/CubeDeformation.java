// Stand-in for net.minecraft.client.model.geom.builders.CubeDeformation (Minecraft): not the real code.
package net.minecraft.client.model.geom.builders;

/** How much a box grows on each side, in pixels. */
public class CubeDeformation {
    /** NONE */
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);

    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    /** extend */
    public CubeDeformation m_171469_(float more) {
        return new CubeDeformation(grow + more);
    }
}

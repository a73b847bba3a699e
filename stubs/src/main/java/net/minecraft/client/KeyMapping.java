// Stand-in for net.minecraft.client.KeyMapping (Minecraft): not the real code.
package net.minecraft.client;

/** A key binding: held down or not. */
public class KeyMapping {
    private boolean down;

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** setDown */
    public void m_7249_(boolean down) {
        this.down = down;
    }
}

// Stand-in for net.minecraft.client.Options (Minecraft): not the real code.
package net.minecraft.client;

/** The client's options: the movement keys. */
public class Options {
    /** keyUp */
    public final KeyMapping f_92085_ = new KeyMapping();
    /** keyLeft */
    public final KeyMapping f_92086_ = new KeyMapping();
    /** keyDown */
    public final KeyMapping f_92087_ = new KeyMapping();
    /** keyRight */
    public final KeyMapping f_92088_ = new KeyMapping();
}

// Stand-in for net.minecraft.client.player.Input (Minecraft): not the real code.
package net.minecraft.client.player;

/** The movement the player asks for: +1 forward or left, -1 backward or right. */
public class Input {
    /** leftImpulse */
    public float f_108566_;
    /** forwardImpulse */
    public float f_108567_;
}

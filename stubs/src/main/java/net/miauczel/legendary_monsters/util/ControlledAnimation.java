// Stand-in for net.miauczel.legendary_monsters.util.ControlledAnimation (mod package): not the real code.
package net.miauczel.legendary_monsters.util;

/** A timer that counts up to its duration or back down to 0; the entities' animation timers. */
public class ControlledAnimation {
    private final int duration;
    private int timer;

    public ControlledAnimation(int duration) {
        this.duration = duration;
    }

    public void increaseTimer() {
        if (timer < duration) timer++;
    }

    public void decreaseTimer() {
        if (timer > 0) timer--;
    }

    public int getTimer() {
        return timer;
    }
}

// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft): not the real code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** Plays the sounds queued (none is heard): each client tick ticks the playing ones and drops those that stopped. */
public class SoundManager {
    private final List<TickableSoundInstance> playing = new ArrayList<>();

    /** queueTickingSound: starts playing it */
    public void m_120372_(TickableSoundInstance sound) {
        playing.add(sound);
    }

    /** isActive: whether it still plays */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    public void tick() {
        for (TickableSoundInstance sound : playing) {
            if (!sound.m_7801_()) {
                sound.m_7788_();
            }
        }
        playing.removeIf(TickableSoundInstance::m_7801_);
    }

    /** Stops every sound. */
    public void stopAll() {
        playing.clear();
    }

    /** The sounds playing. */
    public List<TickableSoundInstance> playing() {
        return List.copyOf(playing);
    }
}

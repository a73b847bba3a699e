// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft): not the real code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** Keeps the sounds queued to play. */
public class SoundManager {
    private final List<TickableSoundInstance> tickingSounds = new ArrayList<>();

    /** queueTickingSound */
    public void m_120372_(TickableSoundInstance sound) {
        tickingSounds.add(sound);
    }
}

// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft): not the real code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    /** getLocation: the sound event's name */
    ResourceLocation m_7904_();

    /** createUnseededRandom */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }
}

/*
 * Plays one looping music track per abomination boss on the client, placed at the boss and
 * following it each tick. A static map keyed by entity id holds the instance assigned to each
 * boss, and start checks it to avoid duplicates. The tick hook stops the track when the boss dies,
 * or swaps it when the boss's phase-two flag changes.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.sound;

import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;
import com.valnonix.fargo_bosses.fargo_bosses.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AbominationMusic extends AbstractTickableSoundInstance {
    /**
     * An entry can remain after the sound manager has stopped its instance, which is why start
     * checks whether the instance is still active instead of trusting the map alone.
     */
    private static final Map<Integer, AbominationMusic> ACTIVE_MUSIC = new HashMap<Integer, AbominationMusic>();

    private final AbominationEntity boss;
    private final boolean phaseTwoTrack;

    public AbominationMusic(AbominationEntity boss, boolean phaseTwoTrack) {
        super(getTrack(phaseTwoTrack), SoundSource.MUSIC, SoundInstance.m_235150_());
        this.boss = boss;
        this.phaseTwoTrack = phaseTwoTrack;
        this.f_119575_ = boss.m_20185_();
        this.f_119576_ = boss.m_20186_();
        this.f_119577_ = boss.m_20189_();
        // Looping keeps the track repeating until tick or start stops it.
        this.f_119578_ = true;
    }

    /**
     * This does nothing when the boss already has a playing instance for its current flag. Otherwise
     * it stops the old instance before registering and queueing a new one.
     */
    public static void start(AbominationEntity boss) {
        boolean phaseTwoTrack = boss.isUsingPhaseTwoMusic();
        AbominationMusic current = ACTIVE_MUSIC.get(boss.m_19879_());
        if (current != null && current.phaseTwoTrack == phaseTwoTrack && Minecraft.m_91087_().m_91106_().m_120403_(current)) {
            return;
        }

        if (current != null) {
            current.m_119609_();
        }

        AbominationMusic music = new AbominationMusic(boss, phaseTwoTrack);
        ACTIVE_MUSIC.put(boss.m_19879_(), music);
        Minecraft.m_91087_().m_91106_().m_120372_(music);
    }

    @Override
    public void m_7788_() {
        if (!this.boss.m_6084_()) {
            this.m_119609_();
            // The two-argument remove drops the entry only if it still maps to this instance, so a
            // newer track registered for the same id is kept.
            ACTIVE_MUSIC.remove(this.boss.m_19879_(), this);
            return;
        }

        this.f_119575_ = this.boss.m_20185_();
        this.f_119576_ = this.boss.m_20186_();
        this.f_119577_ = this.boss.m_20189_();

        if (this.boss.isUsingPhaseTwoMusic() != this.phaseTwoTrack) {
            this.m_119609_();
            // The restart is queued on the client executor rather than run inside this tick; start
            // then finds this stopped instance, replaces it, and picks the track for the new flag.
            Minecraft.m_91087_().execute(() -> start(this.boss));
        }
    }

    private static SoundEvent getTrack(boolean phaseTwoTrack) {
        return phaseTwoTrack ? ModSounds.ABOM_PHASE_2.get() : ModSounds.ABOM_PHASE_1.get();
    }
}

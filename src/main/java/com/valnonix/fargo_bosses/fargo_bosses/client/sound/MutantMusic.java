/*
 * Plays one looping music track per mutant boss on the client, chosen from four by the boss's
 * music phase, and moves it to the boss's position each tick. A static map keyed by entity id
 * records each boss's current instance. start reuses that instance when its phase matches and the
 * sound is still active. The tick hook stops the track on death, or hands off to start when the
 * phase number changes.
 */
package com.valnonix.fargo_bosses.fargo_bosses.client.sound;

import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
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
public class MutantMusic extends AbstractTickableSoundInstance {
    private static final Map<Integer, MutantMusic> ACTIVE_MUSIC = new HashMap<Integer, MutantMusic>();

    private final MutantEntity boss;
    private final int musicPhase;

    /**
     * The constructor is private, so instances come only from start, which registers each one in
     * the map.
     */
    private MutantMusic(MutantEntity boss, int musicPhase) {
        super(getTrack(musicPhase), SoundSource.MUSIC, SoundInstance.m_235150_());
        this.boss = boss;
        this.musicPhase = musicPhase;
        this.f_119575_ = boss.m_20185_();
        this.f_119576_ = boss.m_20186_();
        this.f_119577_ = boss.m_20189_();
        this.f_119578_ = true;
    }

    public static void start(MutantEntity boss) {
        // Only the phase number is compared, so repeated calls during the same phase never restart
        // a track that still plays.
        int musicPhase = boss.getMusicPhase();
        MutantMusic current = ACTIVE_MUSIC.get(boss.m_19879_());
        if (current != null && current.musicPhase == musicPhase && Minecraft.m_91087_().m_91106_().m_120403_(current)) {
            return;
        }

        if (current != null) {
            current.m_119609_();
        }

        MutantMusic music = new MutantMusic(boss, musicPhase);
        ACTIVE_MUSIC.put(boss.m_19879_(), music);
        Minecraft.m_91087_().m_91106_().m_120372_(music);
    }

    @Override
    public void m_7788_() {
        if (!this.boss.m_6084_()) {
            this.m_119609_();
            // Removes the entry only while it still points at this instance, leaving any newer
            // track for the same id in place.
            ACTIVE_MUSIC.remove(this.boss.m_19879_(), this);
            return;
        }

        this.f_119575_ = this.boss.m_20185_();
        this.f_119576_ = this.boss.m_20186_();
        this.f_119577_ = this.boss.m_20189_();

        if (this.boss.getMusicPhase() != this.musicPhase) {
            this.m_119609_();
            // Because this instance is stopped first, the deferred start sees a mismatched phase,
            // replaces the map entry and plays the track for the new phase.
            Minecraft.m_91087_().execute(() -> start(this.boss));
        }
    }

    private static SoundEvent getTrack(int musicPhase) {
        // Phases 2 to 4 have their own tracks. Phase 1 and any other value, such as 0 or 5, fall
        // back to the phase 1 track.
        return switch (musicPhase) {
            case 2 -> ModSounds.MUTANT_PHASE_2.get();
            case 3 -> ModSounds.MUTANT_PHASE_3.get();
            case 4 -> ModSounds.MUTANT_PHASE_4.get();
            default -> ModSounds.MUTANT_PHASE_1.get();
        };
    }
}

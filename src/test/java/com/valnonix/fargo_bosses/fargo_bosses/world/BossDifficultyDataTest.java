/*
 * Checks BossDifficultyData's save and load through a CompoundTag, setDifficulty's range check and
 * dirty flag, and how resolve chooses between a stored world value and the caller's fallback.
 * Fresh or rejected data reads back -1, and values of 3 or 7 are refused.
 */
package com.valnonix.fargo_bosses.fargo_bosses.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData.Boss;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

class BossDifficultyDataTest {
    /**
     * JUnit gives each test a new directory, so the server in the resolve test starts with no
     * saved difficulties.
     */
    @TempDir
    File worldDir;

    @Test
    void saveThenLoadKeepsBothBossesAndRejectsBadValues() {
        BossDifficultyData data = new BossDifficultyData();
        data.setDifficulty(Boss.ABOMINATION, 1);
        data.setDifficulty(Boss.MUTANT, 2);
        // The tag written by m_7176_ goes straight back into load, so a key that is written but
        // not read back fails the checks below.
        BossDifficultyData loaded = BossDifficultyData.load(data.m_7176_(new CompoundTag()));
        assertEquals(1, loaded.getDifficulty(Boss.ABOMINATION));
        assertEquals(2, loaded.getDifficulty(Boss.MUTANT));

        // This tag holds only an out-of-range mutant value of 7 and no abomination key. Both
        // bosses come back as -1, so a bad value is dropped rather than clamped to 2.
        CompoundTag bad = new CompoundTag();
        bad.m_128405_("mutant", 7);
        BossDifficultyData fallback = BossDifficultyData.load(bad);
        assertEquals(-1, fallback.getDifficulty(Boss.ABOMINATION));
        assertEquals(-1, fallback.getDifficulty(Boss.MUTANT));
    }

    @Test
    void setDifficultyChecksRangeAndMarksDirtyOnlyOnChange() {
        BossDifficultyData data = new BossDifficultyData();
        // 3 is refused with an exception rather than clamped.
        assertThrows(IllegalArgumentException.class, () -> data.setDifficulty(Boss.MUTANT, 3));
        // -1 matches a fresh instance's value, so this is no change and m_77764_ stays false.
        // Setting 0 is a change and sets it.
        data.setDifficulty(Boss.MUTANT, -1);
        assertFalse(data.m_77764_());
        data.setDifficulty(Boss.MUTANT, 0);
        assertTrue(data.m_77764_());
    }

    @Test
    void resolvePrefersTheWorldValueOnAServerLevel() {
        MinecraftServer server = new MinecraftServer(worldDir);
        // No world value is stored yet, so the fallback 1 comes back.
        assertEquals(1, BossDifficultyData.resolve(server.m_129783_(), Boss.ABOMINATION, 1));
        BossDifficultyData.get(server).setDifficulty(Boss.ABOMINATION, 0);
        // After 0 is stored through get(server), it wins over the fallback 2.
        assertEquals(0, BossDifficultyData.resolve(server.m_129783_(), Boss.ABOMINATION, 2));
        // A bare Level outside the server does not see the stored 0, so it gets the fallback.
        assertEquals(2, BossDifficultyData.resolve(new Level(true) { }, Boss.ABOMINATION, 2));
    }
}

/*
 * Tests the common config spec by loading it through ModConfig into a temporary directory; the
 * first load writes fargo_bosses-common.toml with its defaults. The first test reads
 * per-difficulty values through the Config accessors, including an index out of range, a wrong
 * type and an unknown key. The second test edits the written file and loads it again, then checks
 * which edits are kept and which go back to their defaults.
 */
package com.valnonix.fargo_bosses.fargo_bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.fml.config.ModConfig;

class ConfigTest {
    @TempDir
    Path configDir;

    private void load() {
        new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "fargo_bosses").load(configDir);
    }

    @Test
    void readsOneValuePerDifficultyClampedToTheList() {
        load();
        // An index outside the list is clamped: -1 reads the first entry (200) and 5 reads the
        // last (500).
        assertEquals(200, Config.abominationInt("HP", -1));
        assertEquals(500, Config.abominationInt("HP", 5));
        assertEquals(750, Config.mutantInt("HP", 1));
        assertEquals(true, Config.abominationBoolean("ENABLE_SOUL_FRACTURE", 2));
        // HP holds integers, so reading it as a double throws, and so does an unknown key.
        assertThrows(IllegalArgumentException.class, () -> Config.abominationDouble("HP", 0));
        assertThrows(IllegalArgumentException.class, () -> Config.mutantInt("NO_SUCH_SETTING", 0));
    }

    @Test
    void editedFileIsReadBackAndInvalidEntriesGoBackToTheirDefaults() throws Exception {
        load();
        Path file = configDir.resolve("fargo_bosses-common.toml");
        String text = Files.readString(file);
        text = text.replaceFirst("HP = \\[200, 300, 500\\]", "HP = [250, 300]")
                .replaceFirst("\"Boss Damage\" = \\[22.0, 33.0, 44.0\\]", "\"Boss Damage\" = [\"much\"]")
                .replaceFirst("rotatingSoulShieldParticleInterval = 5", "rotatingSoulShieldParticleInterval = 500");
        Files.writeString(file, text);

        load();
        // A shorter two-entry list is accepted; index 2 clamps to its last entry, 300.
        assertEquals(250, Config.abominationInt("HP", 0));
        assertEquals(300, Config.abominationInt("HP", 2));
        // A list of strings is invalid, so Boss Damage reads its default first entry, 22.0.
        assertEquals(22.0, Config.abominationDouble("BOSS_DAMAGE", 0));
        Config.onLoad(null);
        // Once onLoad copies values into the static fields, the out-of-range 500 has become the
        // default 5.
        assertEquals(5, Config.rotatingSoulShieldParticleInterval);
        String corrected = Files.readString(file);
        // The file on disk is rewritten: the valid HP edit stays and the invalid Boss Damage line
        // is restored.
        assertEquals(true, corrected.contains("HP = [250, 300]") && corrected.contains("\"Boss Damage\" = [22.0, 33.0, 44.0]"));
    }
}

/*
 * Stores a per-world difficulty setting for each boss, where -1 means unset and 0 to 2 are the
 * accepted levels, and persists it as one integer per boss id in a saved-data tag. load rebuilds
 * the map from that tag, turning missing, non-numeric or out-of-range values into -1, and the
 * saving method writes every boss back. resolve lets a global value of 0 or more override a boss's
 * own difficulty on the server side.
 */
package com.valnonix.fargo_bosses.fargo_bosses.world;

import java.util.EnumMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class BossDifficultyData extends SavedData {
    private static final String DATA_NAME = "fargo_bosses_difficulty";

    private final EnumMap<Boss, Integer> difficulties = new EnumMap<>(Boss.class);

    public enum Boss {
        ABOMINATION("abomination"),
        MUTANT("mutant");

        public final String id;

        Boss(String id) {
            this.id = id;
        }
    }

    public static BossDifficultyData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(BossDifficultyData::load, BossDifficultyData::new, DATA_NAME);
    }

    public static BossDifficultyData load(CompoundTag tag) {
        BossDifficultyData data = new BossDifficultyData();

        for (Boss boss : Boss.values()) {
            // A stored value of 5 is replaced by -1 on the next line, so that boss falls back to
            // its individual difficulty.
            int difficulty = tag.m_128425_(boss.id, Tag.TAG_ANY_NUMERIC) ? tag.m_128451_(boss.id) : -1;

            data.difficulties.put(boss, difficulty < -1 || difficulty > 2 ? -1 : difficulty);
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        for (Boss boss : Boss.values()) {
            tag.m_128405_(boss.id, this.getDifficulty(boss));
        }

        return tag;
    }

    public int getDifficulty(Boss boss) {
        return this.difficulties.getOrDefault(boss, -1);
    }

    public void setDifficulty(Boss boss, int difficulty) {
        if (difficulty < -1 || difficulty > 2) {
            throw new IllegalArgumentException("Boss difficulty must be between -1 and 2");
        }

        // The data is marked dirty only when the value really changes, which avoids needless
        // saves.
        if (this.getDifficulty(boss) != difficulty) {
            this.difficulties.put(boss, difficulty);
            this.m_77762_();
        }
    }

    /**
     * On a non-server level, or when the global value is -1, individualDifficulty is returned
     * unchanged.
     */
    public static int resolve(Level level, Boss boss, int individualDifficulty) {
        if (level instanceof ServerLevel serverLevel) {
            int globalDifficulty = BossDifficultyData.get(serverLevel.m_7654_()).getDifficulty(boss);
            if (globalDifficulty >= 0) {
                return globalDifficulty;
            }
        }

        return individualDifficulty;
    }
}

/*
 * Exercises the fargo_bosses difficulty command directly through Brigadier. One server and
 * dispatcher are set up once and shared by all tests. Each test builds a source with a chosen
 * permission level that collects feedback messages into a per-test list, and reads the stored
 * per-boss difficulty from BossDifficultyData. The tests cover a successful set with its
 * translated reply, an unknown boss, an out-of-range level refused while parsing, and a source
 * below level 2 that cannot see the command.
 */
package com.valnonix.fargo_bosses.fargo_bosses.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

class FargoBossesCommandTest {
    /**
     * Static because the BeforeAll setup uses the directory before any test instance exists.
     */
    @TempDir
    static Path dir;
    private static MinecraftServer server;
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    /**
     * An instance field, so JUnit's fresh instance per test gives each test an empty list.
     */
    private final List<String> feedback = new ArrayList<>();

    @BeforeAll
    static void start() {
        new ModLoader(Dist.DEDICATED_SERVER).loadMods(dir.resolve("config"));
        server = new MinecraftServer(dir.resolve("world").toFile());
        dispatcher = new Commands().getDispatcher();
    }

    private CommandSourceStack source(int permissionLevel) {
        return new CommandSourceStack(server, server.m_129783_(), permissionLevel, message -> feedback.add(message.getString()));
    }

    private static int stored(BossDifficultyData.Boss boss) {
        return BossDifficultyData.get(server).getDifficulty(boss);
    }

    @Test
    void setsTheDifficultyAndAnswersWithTheTranslatedText() throws CommandSyntaxException {
        // execute returns 1 for the successful command.
        assertEquals(1, dispatcher.execute("fargo_bosses difficulty mutant 2", source(2)));
        assertEquals(2, stored(BossDifficultyData.Boss.MUTANT));
        // The expected reply is built from the same translation key, so the check holds for
        // whatever name the language file gives.
        String mutant = Component.m_237115_("entity.fargo_bosses.mutant").getString();
        assertEquals(List.of("Set the global difficulty of " + mutant + " to 2"), feedback);
    }

    @Test
    void unknownBossFailsWithTheTranslatedMessage() {
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("fargo_bosses difficulty zombie 1", source(4)));
        assertEquals("Unknown boss: zombie", e.getRawMessage().getString());
    }

    @Test
    void difficultyThreeIsRefusedByTheParser() {
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute(dispatcher.parse("fargo_bosses difficulty abomination 3", source(4))));
        assertEquals("Integer must not be more than 2, found 3", e.getRawMessage().getString());
        // -1 is read back when nothing has been stored for the boss.
        assertEquals(-1, stored(BossDifficultyData.Boss.ABOMINATION));
    }

    @Test
    void sourceBelowPermissionLevelTwoCannotRunIt() {
        CommandSyntaxException e = assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("fargo_bosses difficulty abomination 1", source(1)));
        // At permission 1 the command is hidden entirely, so Brigadier reports it as unknown and
        // no feedback is sent.
        assertEquals("Unknown command", e.getRawMessage().getString());
        assertEquals(-1, stored(BossDifficultyData.Boss.ABOMINATION));
        assertEquals(List.of(), feedback);
    }
}

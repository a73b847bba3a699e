/*
 * Registers the command fargo_bosses difficulty <boss_name> <difficulty> and applies it. Brigadier
 * parses a word and an integer from -1 to 2. setDifficulty then maps the word to a boss, stores
 * the value in the server-wide BossDifficultyData, has every loaded boss of that kind refresh, and
 * reports the change to the sender.
 */
package com.valnonix.fargo_bosses.fargo_bosses.command;

import com.valnonix.fargo_bosses.fargo_bosses.entity.AbominationEntity;
import com.valnonix.fargo_bosses.fargo_bosses.entity.MutantEntity;
import com.valnonix.fargo_bosses.fargo_bosses.world.BossDifficultyData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public final class FargoBossesCommand {
    /**
     * Builds the translatable error thrown when the name matches neither known boss.
     */
    private static final DynamicCommandExceptionType UNKNOWN_BOSS = new DynamicCommandExceptionType(name ->
            Component.m_237110_("commands.fargo_bosses.difficulty.unknown_boss", name));

    private FargoBossesCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is required. The suggestion lists are only hints, so any word reaches
        // setDifficulty, while the integer range rejects values outside -1 to 2 before execution.
        dispatcher.register(Commands.m_82127_("fargo_bosses")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("difficulty")
                        .then(Commands.m_82129_("boss_name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                        new String[]{"abomination", "mutant"}, builder))
                                .then(Commands.m_82129_("difficulty", IntegerArgumentType.integer(-1, 2))
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                                new String[]{"-1", "0", "1", "2"}, builder))
                                        .executes(context -> setDifficulty(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "boss_name"),
                                                IntegerArgumentType.getInteger(context, "difficulty")))))));
    }

    private static int setDifficulty(CommandSourceStack source, String name, int difficulty) throws CommandSyntaxException {
        // Matching is exact and case-sensitive, so "Mutant" with a capital letter fails with the
        // unknown-boss error.
        BossDifficultyData.Boss boss = switch (name) {
            case "abomination" -> BossDifficultyData.Boss.ABOMINATION;
            case "mutant" -> BossDifficultyData.Boss.MUTANT;
            default -> throw UNKNOWN_BOSS.create(name);
        };

        BossDifficultyData.get(source.m_81377_()).setDifficulty(boss, difficulty);
        // Every entity in every loaded level is scanned so bosses already in the world pick up the
        // change. The value is stored before the scan, so any refresh that reads it sees the new
        // one.
        for (ServerLevel level : source.m_81377_().m_129785_()) {
            for (var entity : level.m_8583_()) {
                if (boss == BossDifficultyData.Boss.ABOMINATION && entity instanceof AbominationEntity abomination) {
                    abomination.refreshGlobalBossDifficulty();
                } else if (boss == BossDifficultyData.Boss.MUTANT && entity instanceof MutantEntity mutant) {
                    mutant.refreshGlobalBossDifficulty();
                }
            }
        }

        Component bossName = Component.m_237115_("entity.fargo_bosses." + boss.id);
        // -1 is reported as clearing the setting rather than as a level. The true flag also lets
        // the message reach other operators.
        if (difficulty == -1) {
            source.m_288197_(() -> Component.m_237110_("commands.fargo_bosses.difficulty.cleared", bossName), true);
        } else {
            source.m_288197_(() -> Component.m_237110_("commands.fargo_bosses.difficulty.set", bossName, difficulty), true);
        }

        // Returns 1 as the command's success count.
        return 1;
    }
}

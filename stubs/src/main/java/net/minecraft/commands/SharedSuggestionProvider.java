// Stand-in for net.minecraft.commands.SharedSuggestionProvider (Minecraft): not the real code.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    /** suggest: each string that the typed part starts (or starts one of its _-separated parts) */
    static CompletableFuture<Suggestions> m_82967_(String[] strings, SuggestionsBuilder builder) {
        String remaining = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String string : strings) {
            if (matchesSubStr(remaining, string.toLowerCase(Locale.ROOT))) {
                builder.suggest(string);
            }
        }
        return builder.buildFuture();
    }

    private static boolean matchesSubStr(String input, String string) {
        for (int i = 0; !string.startsWith(input, i); i++) {
            i = string.indexOf('_', i);
            if (i < 0) {
                return false;
            }
        }
        return true;
    }
}

// Stand-in for com.mojang.brigadier.suggestion.Suggestion (Brigadier): not the real code.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/** Replace the range of the input with the text. */
public record Suggestion(StringRange range, String text) {
    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    /** The input with this suggestion applied. */
    public String apply(String input) {
        return input.substring(0, range.getStart()) + text + input.substring(Math.min(input.length(), range.getEnd()));
    }
}

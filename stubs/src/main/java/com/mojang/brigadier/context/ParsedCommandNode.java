// Stand-in for com.mojang.brigadier.context.ParsedCommandNode (Brigadier): not the real code.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/**
 * Has no getNode accessor, unlike Brigadier's class.
 */
public class ParsedCommandNode<S> {
    private final CommandNode<S> node;
    private final StringRange range;

    public ParsedCommandNode(CommandNode<S> node, StringRange range) {
        this.node = node;
        this.range = range;
    }

    public StringRange getRange() {
        return range;
    }
}

// Stand-in for net.minecraft.commands.arguments.EntityAnchorArgument (Minecraft): not the real code.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    /** The point of an entity that looks at something: its feet or its eyes. */
    public enum Anchor {
        FEET,
        EYES
    }
}

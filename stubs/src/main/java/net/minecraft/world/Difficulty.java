// Stand-in for net.minecraft.world.Difficulty (Minecraft): not the real code.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD;
}

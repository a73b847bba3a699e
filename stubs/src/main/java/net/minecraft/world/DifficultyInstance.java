// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft): not the real code.
package net.minecraft.world;

/** The local difficulty a spawned mob is given. */
public class DifficultyInstance {
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
    }
}

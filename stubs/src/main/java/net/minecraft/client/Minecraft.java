// Stand-in for net.minecraft.client.Minecraft (Minecraft): not the real code.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.minecraft.client.sounds.SoundManager;

/** The client: its sound manager, and tasks handed to it to run later on its thread. */
public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Queues the task, to run later on the client's thread. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }
}

// Stand-in for net.minecraft.server.MinecraftServer (Minecraft): not the real code.
package net.minecraft.server;

import java.io.File;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

/** A server with one world, the overworld, kept in the world folder. */
public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(File worldFolder) {
        this.overworld = new ServerLevel(this, worldFolder);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return overworld;
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    /** One server tick: ticks every level. */
    public void tick() {
        overworld.tick();
    }

    /** saves the world's data */
    public void saveAll() {
        overworld.m_8895_().m_78151_();
    }
}

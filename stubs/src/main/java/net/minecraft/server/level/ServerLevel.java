// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft): not the real code.
package net.minecraft.server.level;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, File worldFolder) {
        super(false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }
}

// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft): not the real code.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/** A survival player (neither creative nor spectator). */
public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    @Override
    public boolean m_7500_() {
        return false;
    }

    @Override
    public boolean m_5833_() {
        return false;
    }
}

// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft): not the real code.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's level, with its saved data in the world folder's data directory. */
public class ServerLevel extends Level implements ServerLevelAccessor {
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
    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    /** getAllEntities */
    public Iterable<Entity> m_8583_() {
        return entities();
    }

    /** getEntity by UUID */
    @Nullable
    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities()) {
            if (entity.m_20148_().equals(uuid) && !entity.m_213877_()) {
                return entity;
            }
        }
        return null;
    }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities()) {
            if (entity instanceof ServerPlayer player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    /** sendParticles: counted (count of them, at least one), not shown; answers how many players would see them */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        countParticle(particle, Math.max(count, 1));
        return m_6907_().size();
    }
}

// Stand-in for net.minecraft.world.level.Level (Minecraft): not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * A flat world: solid stone from the minimum build height up to y = -1, air above (blocks that were set are kept
 * on top of that). It holds the entities, counts the particles and sounds it is asked to show, and ticks.
 */
public abstract class Level implements LevelAccessor {
    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** Particles sent or added, by particle type name. */
    public final Map<String, Integer> particleCounts = new LinkedHashMap<>();
    /** Sounds played, by sound name. */
    public final Map<String, Integer> soundCounts = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> placedBlocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess.ImmutableRegistryAccess();
    private long gameTime;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /** Advances the game time and ticks every entity that is not removed; removed entities then leave the level. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_()) {
                entity.tickInLevel();
            }
        }
        entities.removeIf(Entity::m_213877_);
    }

    /** The entities of the level (a snapshot, removed ones included until the next tick drops them). */
    public List<Entity> entities() {
        return List.copyOf(entities);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        for (Entity present : entities) {
            if (present == entity || present.m_20148_().equals(entity.m_20148_())) {
                return false;
            }
        }
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    /** getEntity by id */
    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id && !entity.m_213877_()) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                T cast = type.cast(entity);
                if (predicate.test(cast)) {
                    found.add(cast);
                }
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.m_213877_()) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState placed = placedBlocks.get(pos);
        if (placed != null) {
            return placed;
        }
        int y = pos.m_123342_();
        return y < 0 && y >= m_141937_() ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < m_141937_() || y >= m_151558_()) {
            return false;
        }
        // The flags are ignored, so no neighbour updates, client sync or block callbacks happen,
        // and true is returned even when the state is unchanged, where Minecraft returns false.
        placedBlocks.put(pos, state);
        return true;
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public int m_141937_() {
        // Fixed here; Minecraft takes the build range from the dimension type.
        return -64;
    }

    @Override
    public int m_151558_() {
        return 320;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDifficulty */
    public Difficulty m_46791_() {
        // Always normal here; Minecraft reads it from the level data.
        return Difficulty.NORMAL;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // The chunk's inhabited time is taken as 0 and the moon brightness as 1, where Minecraft
        // reads both from the world.
        return new DifficultyInstance(m_46791_(), gameTime, 0L, 1.0F);
    }

    @Override
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        return damageSources;
    }

    @Override
    @Nullable
    public MinecraftServer m_7654_() {
        // Always null here, even for a server-side level, unlike Minecraft's.
        return null;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        countParticle(particle, 1);
    }

    protected void countParticle(ParticleOptions particle, int count) {
        particleCounts.merge(registryName(particle.m_6012_(), particle.m_6012_().toString()), count, Integer::sum);
    }

    /** playSound: counted, not played */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundCounts.merge(sound.m_11660_().toString(), 1, Integer::sum);
    }

    /** broadcastEntityEvent: the stand-in has no clients to tell */
    public void m_7605_(Entity entity, byte event) {
    }

    /** explode: hurts and pushes the entities around, then finalizes (blocks, fire, sound, particles) */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        // A fixed mapping; Minecraft picks these through game rules, so MOB keeps blocks there
        // when mob griefing is off.
        Explosion.BlockInteraction blocks = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case TNT -> Explosion.BlockInteraction.DESTROY;
            case BLOCK, MOB -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, false, blocks);
        // No Forge explosion-start event is posted first, so nothing can cancel the explosion
        // here.
        explosion.m_46061_();
        explosion.m_46075_(true);
        return explosion;
    }

    /** The name a Forge registry gives the value, else the fallback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String registryName(Object value, String fallback) {
        for (IForgeRegistry registry : ForgeRegistries.all()) {
            Object key = registry.getKey(value);
            if (key != null) {
                return key.toString();
            }
        }
        return fallback;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}

// Stand-in for net.minecraft.client.Minecraft (Minecraft): not the real code.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The client, played beside the server: options and keys, the sound manager, tasks handed to it, the client level
 * mirroring the server's, and a render pass drawing each client entity with its registered renderer into buffers
 * that count the vertices per render type.
 */
public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    /** options */
    public final Options f_91066_ = new Options();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private EntityRenderDispatcher entityRenderDispatcher;
    @Nullable
    private ClientLevel level;
    /** The last frame: per entity type, the vertices drawn per render type. */
    private final Map<String, Map<RenderType, Integer>> frame = new TreeMap<>();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Queues the task, to run at the start of the next client tick. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Fires the registration of model layers, then of renderers, on the mods' buses, and makes the renderers. */
    public void start(ModLoader loader) {
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        for (String mod : loader.getModClasses().keySet()) {
            loader.getModEventBus(mod).post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        }
        for (String mod : loader.getModClasses().keySet()) {
            loader.getModEventBus(mod).post(new EntityRenderersEvent.RegisterRenderers(providers));
        }
        entityRenderDispatcher = new EntityRenderDispatcher(providers, new EntityRendererProvider.Context(new EntityModelSet(layers), new ItemInHandRenderer()));
        level = null;
    }

    /** One client tick after a server tick: the tasks, the mirror of the server level, its entities' tick, the sounds, then a frame. */
    public void tick(Level server) {
        if (level == null || level.server() != server) {
            soundManager.stopAll();
            level = new ClientLevel(server);
        }
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        level.mirror();
        level.tick();
        soundManager.tick();
        render();
    }

    /** Renders every client entity seen from the local player's eyes. */
    private void render() {
        frame.clear();
        LocalPlayer camera = level.player();
        for (Entity entity : level.entities()) {
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            if (!entity.m_213877_() && entityRenderDispatcher.render(entity, camera == null ? 0.0 : camera.m_20185_(), camera == null ? 0.0 : camera.m_20188_(),
                    camera == null ? 0.0 : camera.m_20189_(), 0.0F, new PoseStack(), buffers)) {
                buffers.vertices.forEach((type, count) -> frame.computeIfAbsent(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())),
                        key -> new LinkedHashMap<>()).merge(type, count, Integer::sum));
            }
        }
    }

    /** Holds the movement keys named (w a s d), releasing the others. */
    public void holdKeys(String keys) {
        f_91066_.f_92085_.m_7249_(keys.contains("w"));
        f_91066_.f_92086_.m_7249_(keys.contains("a"));
        f_91066_.f_92087_.m_7249_(keys.contains("s"));
        f_91066_.f_92088_.m_7249_(keys.contains("d"));
    }

    @Nullable
    public LocalPlayer player() {
        return level == null ? null : level.player();
    }

    /** The last frame: per entity type, the vertices drawn per render type. */
    public Map<String, Map<RenderType, Integer>> frame() {
        return frame;
    }

    /** What plays, the player's input, and per entity type the vertices drawn per render type (textures not on the class path marked). */
    public String report() {
        StringBuilder text = new StringBuilder("playing:");
        for (TickableSoundInstance sound : soundManager.playing()) {
            text.append(' ').append(sound.m_7904_());
        }
        LocalPlayer player = player();
        if (player != null) {
            text.append("\ninput: forward ").append(player.input.f_108567_).append(" left ").append(player.input.f_108566_);
        }
        frame.forEach((type, counts) -> {
            text.append('\n').append(type).append(':');
            counts.forEach((renderType, count) -> text.append("\n  ").append(renderType).append(' ').append(count)
                    .append(onClassPath(renderType.texture()) ? "" : " MISSING TEXTURE"));
        });
        return text.append('\n').toString();
    }

    /** Whether the texture is a file on the class path (atlases are stitched at run time, so they count as present). */
    private static boolean onClassPath(ResourceLocation texture) {
        return texture.m_135815_().startsWith("textures/atlas/")
                || Minecraft.class.getClassLoader().getResource("assets/" + texture.m_135827_() + "/" + texture.m_135815_()) != null;
    }
}

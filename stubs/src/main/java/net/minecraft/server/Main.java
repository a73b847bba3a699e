// Stand-in for net.minecraft.server.Main (Minecraft, with Forge's loading): not the real code.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.MixinLauncher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * The console host: loads the mods as Forge does (mixins applied), starts a server with one
 * survival player, and runs the commands read from standard input as the server console.
 * Beside the mods' commands it knows summon, tick, damage, list and stop; with the client part (mods loaded for
 * Dist.CLIENT) it plays the client after each tick, and knows keys and client.
 */
public class Main {
    private static boolean client;
    private final MinecraftServer server;
    private final ServerLevel level;
    private final File entitiesFile;
    private final Commands commands;
    private final CommandSourceStack console;
    private ServerPlayer player;

    public Main(File worldFolder) {
        server = new MinecraftServer(worldFolder);
        level = server.m_129783_();
        entitiesFile = new File(worldFolder, "entities.dat");
        console = new CommandSourceStack(server, level, 4, component -> System.out.println(component.getString()));
        loadEntities();
        spawnPlayer();
        commands = new Commands();
    }

    /**
     * Unlike Minecraft's entry point, which runs a dedicated server configured from
     * server.properties, this main takes only --world and --client and reads console lines from
     * standard input itself until end of input or stop.
     */
    public static void main(String[] args) throws IOException {
        if (!MixinLauncher.isTransformed(Main.class)) {
            MixinLauncher.launch(Main.class.getName(), args);
            return;
        }
        String world = "world";
        boolean client = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--world") && i + 1 < args.length) {
                world = args[++i];
            } else if (args[i].equals("--client")) {
                client = true;
            }
        }
        loadMods(client ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of("config"));
        Main host = new Main(new File(world));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && host.run(line.trim()); line = input.readLine()) {
        }
        host.stop();
    }

    /** Loads the mods and prints what they registered under fargo_bosses and the spawn egg tab. */
    public static ModLoader loadMods(Dist dist, Path configDir) {
        ModLoader loader = new ModLoader(dist);
        loader.loadMods(configDir);
        client = dist == Dist.CLIENT;
        if (client) {
            Minecraft.m_91087_().start(loader);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            String ids = registry.getKeys().stream().filter(id -> id.m_135827_().equals("fargo_bosses"))
                    .map(ResourceLocation::toString).collect(Collectors.joining(" "));
            if (!ids.isEmpty()) {
                System.out.println(registry.getRegistryName().m_135815_() + ": " + ids);
            }
        }
        CreativeModeTab eggs = CreativeModeTabs.tabs().get(CreativeModeTabs.f_256731_);
        System.out.println("spawn_eggs: " + eggs.getDisplayItems().stream()
                .map(stack -> String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()))).collect(Collectors.joining(" ")));
        return loader;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** Runs one console line; false once the host should stop. */
    public boolean run(String line) {
        String[] words = line.split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> {
                    return false;
                }
                case "summon" -> summon(words);
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "damage" -> damage(words);
                case "list" -> level.entities().stream().filter(entity -> !entity.m_213877_()).forEach(entity -> System.out.println(describe(entity)));
                case "keys" -> Minecraft.m_91087_().holdKeys(line.substring(4));
                case "client" -> System.out.print(Minecraft.m_91087_().report());
                default -> commands.performPrefixedCommand(console, line);
            }
        } catch (RuntimeException e) {
            System.out.println("Error: " + e);
        }
        return true;
    }

    /** summon <entity id> [x y z]: creates the entity, finalizes its spawn as COMMAND and adds it. */
    private void summon(String[] words) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(words[1]));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity == null) {
            System.out.println("Unknown entity: " + words[1]);
            return;
        }
        double x = words.length > 4 ? Double.parseDouble(words[2]) : player.m_20185_();
        double y = words.length > 4 ? Double.parseDouble(words[3]) : player.m_20186_();
        double z = words.length > 4 ? Double.parseDouble(words[4]) : player.m_20189_();
        entity.m_7678_(x, y, z, 0.0F, 0.0F);
        if (entity instanceof Mob mob) {
            ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(BlockPos.m_274561_(x, y, z)), MobSpawnType.COMMAND, null, null);
        }
        level.m_7967_(entity);
        System.out.println("Summoned " + describe(entity));
    }

    /** Runs n server ticks; a dead player respawns at 0 0 0 with full health. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            if (client) {
                Minecraft.m_91087_().tick(level);
            }
            if (player.m_213877_() || player.m_21224_()) {
                // Respawns at once, unlike Minecraft, where a dead player stays dead until the
                // client asks to respawn.
                System.out.println("The player died and respawns");
                player.m_146870_();
                spawnPlayer();
            }
        }
    }

    /** damage <entity id> <amount>: the player hits the nearest entity of that type. */
    private void damage(String[] words) {
        ResourceLocation id = new ResourceLocation(words[1]);
        Entity target = level.m_6249_(player, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7),
                        entity -> id.equals(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())))
                .stream().min(Comparator.comparingDouble(entity -> entity.m_20280_(player))).orElse(null);
        if (target == null) {
            System.out.println("No " + id + " is loaded");
            return;
        }
        boolean hurt = target.m_6469_(level.m_269111_().m_269075_(player), Float.parseFloat(words[2]));
        System.out.println((hurt ? "Hit " : "Not hurt: ") + describe(target));
    }

    private static String describe(Entity entity) {
        String text = String.format("%d %s %.2f %.2f %.2f", entity.m_19879_(), entity.m_6095_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        if (entity instanceof LivingEntity living) {
            text += String.format(" health %.1f/%.1f", living.m_21223_(), living.m_21233_());
            if (!living.m_21220_().isEmpty()) {
                text += " effects " + living.m_21220_();
            }
        }
        return text;
    }

    private void spawnPlayer() {
        player = new ServerPlayer(server, level);
        player.m_7678_(0.0, 0.0, 0.0, 0.0F, 0.0F);
        level.m_7967_(player);
    }

    /** Saves the world's entities (the player aside) and data. */
    public void stop() {
        ListTag list = new ListTag();
        for (Entity entity : level.entities()) {
            if (!(entity instanceof ServerPlayer) && !entity.m_213877_()) {
                CompoundTag tag = entity.saveWithoutId(new CompoundTag());
                tag.m_128359_("id", String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_())));
                list.add(tag);
            }
        }
        CompoundTag root = new CompoundTag();
        root.m_128365_("Entities", list);
        try {
            // Entities go to one entities.dat here, unlike Minecraft, which saves them per chunk
            // in region files under the world's entities folder.
            NbtIo.writeCompressed(root, entitiesFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.saveAll();
    }

    private void loadEntities() {
        if (!entitiesFile.exists()) {
            return;
        }
        try {
            ListTag list = NbtIo.readCompressed(entitiesFile).m_128437_("Entities", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag tag = list.m_128728_(i);
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
                Entity entity = type == null ? null : type.m_20615_(level);
                if (entity != null) {
                    entity.load(tag);
                    level.m_7967_(entity);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for net.minecraftforge.fml.ModLoader (Forge): not the real code.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.GameData;

/**
 * Loads the mods as Forge does: finds every @Mod class and @Mod.EventBusSubscriber class in the
 * class-path folders and in the jars holding a META-INF/mods.toml (read with ASM, not loaded),
 * constructs each mod with its own mod bus, registers the subscribers of this side on the mod or
 * game bus, then fires on the mod buses: the registry events, EntityAttributeCreationEvent, the
 * config loading (file read, then ModConfigEvent.Loading), FMLCommonSetupEvent and
 * BuildCreativeModeTabContentsEvent for each tab.
 */
public class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private record Subscriber(String className, String modId, boolean modBus, Set<String> dists) {
    }

    private final Dist dist;
    private final ClassLoader loader = ModLoader.class.getClassLoader();
    /**
     * Being a TreeMap, this makes loadMods construct the mods in order of modid, whereas Forge
     * orders them by their declared dependencies.
     */
    private final Map<String, String> modClasses = new TreeMap<>();
    private final List<Subscriber> subscribers = new ArrayList<>();
    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Map<String, Object> mods = new LinkedHashMap<>();

    /** Finds the mods on the class path, for the given side. */
    public ModLoader(Dist dist) {
        this.dist = dist;
        try {
            List<URL> roots = new ArrayList<>(Collections.list(loader.getResources("")));
            roots.addAll(Collections.list(loader.getResources("META-INF/mods.toml")));
            Set<Path> dirs = new LinkedHashSet<>();
            Set<String> jars = new LinkedHashSet<>();
            for (URL root : roots) {
                if (root.getProtocol().equals("file")) {
                    Path path = Path.of(root.toURI());
                    Path dir = Files.isDirectory(path) ? path : path.getParent().getParent();
                    if (!dirs.add(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                            try (InputStream in = Files.newInputStream(file)) {
                                scan(in);
                            }
                        }
                    }
                } else if (root.getProtocol().equals("jar") && jars.add(root.toString())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                scan(in);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void scan(InputStream classFile) throws IOException {
        new ClassReader(classFile).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (descriptor.equals(MOD)) {
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visit(String name, Object value) {
                            modClasses.put((String) value, className);
                        }
                    };
                }
                if (!descriptor.equals(SUBSCRIBER)) {
                    return null;
                }
                String[] modId = {""};
                boolean[] modBus = {false};
                Set<String> dists = new LinkedHashSet<>(List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name()));
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        modId[0] = (String) value;
                    }

                    @Override
                    public void visitEnum(String name, String enumDescriptor, String value) {
                        modBus[0] = value.equals("MOD");
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        dists.clear();
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String name, String enumDescriptor, String value) {
                                dists.add(value);
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        subscribers.add(new Subscriber(className, modId[0], modBus[0], dists));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** The ids of the mods found, each with the name of its @Mod class. */
    public Map<String, String> getModClasses() {
        return modClasses;
    }

    public IEventBus getModEventBus(String modId) {
        return modBuses.get(modId);
    }

    /** The subscriber's modid, or without one the mod whose class's package holds it most closely. */
    private String ownerOf(Subscriber subscriber) {
        if (!subscriber.modId().isEmpty()) {
            return subscriber.modId();
        }
        String owner = null;
        int best = -1;
        for (Map.Entry<String, String> mod : modClasses.entrySet()) {
            String pkg = mod.getValue().substring(0, mod.getValue().lastIndexOf('.') + 1);
            if (subscriber.className().startsWith(pkg) && pkg.length() > best) {
                owner = mod.getKey();
                best = pkg.length();
            }
        }
        return owner;
    }

    /** Constructs the mods and fires the loading events; config files are read from and written to configDir. */
    public void loadMods(Path configDir) {
        ModLoadingContext context = ModLoadingContext.get();
        context.getConfigs().clear();
        for (Map.Entry<String, String> mod : modClasses.entrySet()) {
            String modId = mod.getKey();
            IEventBus bus = new EventBus();
            modBuses.put(modId, bus);
            context.setActiveMod(modId, bus);
            try {
                mods.put(modId, Class.forName(mod.getValue(), true, loader).getConstructor().newInstance());
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Failed to create mod instance of " + modId, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to create mod instance of " + modId, e);
            } finally {
                context.setActiveMod(null, null);
            }
            for (Subscriber subscriber : subscribers) {
                if (subscriber.dists().contains(dist.name()) && modId.equals(ownerOf(subscriber))) {
                    try {
                        Class<?> type = Class.forName(subscriber.className(), false, loader);
                        (subscriber.modBus() ? bus : MinecraftForge.EVENT_BUS).register(type);
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        IEventBus[] buses = modBuses.values().toArray(IEventBus[]::new);
        GameData.postRegisterEvents(buses);
        for (IEventBus bus : buses) {
            bus.post(new EntityAttributeCreationEvent());
        }
        for (ModConfig config : context.getConfigs()) {
            config.load(configDir);
            IEventBus bus = modBuses.get(config.getModId());
            if (bus != null) {
                bus.post(new ModConfigEvent.Loading(config));
            }
        }
        // Forge dispatches FMLCommonSetupEvent to the mods in parallel, whereas here each mod bus
        // gets it in turn on the calling thread.
        for (IEventBus bus : buses) {
            bus.post(new FMLCommonSetupEvent());
        }
        // Forge posts BuildCreativeModeTabContentsEvent each time a tab's contents are built,
        // whereas this stub posts it once per tab during loading, after clearing the tab's display
        // items, so the items the listeners accept become that tab's whole list.
        for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> tab : CreativeModeTabs.tabs().entrySet()) {
            tab.getValue().getDisplayItems().clear();
            for (IEventBus bus : buses) {
                bus.post(new BuildCreativeModeTabContentsEvent(tab.getValue(), tab.getKey()));
            }
        }
    }
}

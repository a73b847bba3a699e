// Stand-in for Forge's mod launcher (Forge): not the real code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Does the loader's part for mixins: applies the mixin configs named by the {@code MixinConfigs} entries of every
 * {@code META-INF/MANIFEST.MF} on the class path, then runs the application through a transforming class loader.
 */
public final class MixinLauncher {
    static TransformingClassLoader loader;

    private MixinLauncher() {}

    /** Sets Mixin up once and returns the class loader that loads the application classes with mixins applied. */
    public static synchronized ClassLoader transformingLoader() {
        if (loader == null) {
            ClassLoader parent = MixinLauncher.class.getClassLoader();
            MixinBootstrap.init();
            for (String config : mixinConfigs(parent)) Mixins.addConfiguration(config);
            gotoPhase(MixinEnvironment.Phase.INIT);
            gotoPhase(MixinEnvironment.Phase.DEFAULT);
            loader = new TransformingClassLoader(parent, FMLMixinService.transformerFactory.createTransformer());
        }
        return loader;
    }

    /** Loads mainClass through the transforming loader (also the thread's context class loader) and runs its main. */
    public static void launch(String mainClass, String[] args) {
        ClassLoader l = transformingLoader();
        Thread.currentThread().setContextClassLoader(l);
        try {
            Class.forName(mainClass, true, l).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot start " + mainClass, e);
        }
    }

    /** True if the class was loaded by the transforming loader (so mixins apply to what it uses). */
    public static boolean isTransformed(Class<?> c) {
        return loader != null && c.getClassLoader() == loader;
    }

    static Set<String> mixinConfigs(ClassLoader from) {
        Set<String> configs = new LinkedHashSet<>();
        try {
            Enumeration<URL> manifests = from.getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                try (InputStream in = manifests.nextElement().openStream()) {
                    String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (value == null) continue;
                    for (String config : value.split(",")) if (!config.isBlank()) configs.add(config.trim());
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read the class path's manifests", e);
        }
        return configs;
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            m.setAccessible(true);
            m.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot move Mixin to phase " + phase, e);
        }
    }
}

// Stand-in for Forge's mod launcher (Forge): not the real code.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Loads the application classes itself, passing each class's bytes through Mixin's transformer first. */
public class TransformingClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "org.slf4j.", "com.google.", "com.electronwill.",
            "org.joml.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.minecraftforge.fml.loading."};

    static { registerAsParallelCapable(); }

    private final IMixinTransformer transformer;

    TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("fml-transforming", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = parentFirst(name) ? null : classBytes(getParent(), name);
                if (bytes == null) return getParent().loadClass(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    static boolean parentFirst(String name) {
        for (String p : PARENT_FIRST) if (name.startsWith(p)) return true;
        return false;
    }

    /** The class file of a class on the class path (not the JDK's), or null. */
    static byte[] classBytes(ClassLoader from, String name) {
        URL url = from.getResource(name.replace('.', '/') + ".class");
        if (url == null || url.getProtocol().equals("jrt")) return null;
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}

// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft): not the real code.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/** A literal text, or a translation key with its arguments. */
public class MutableComponent implements Component {
    /**
     * The pattern matches Minecraft's, but getString treats cases differently: any letter after %,
     * or a lone % at the end, takes an argument here, and an argument number out of range leaves
     * only that placeholder as typed; Minecraft accepts only %s and %%, and in any of these cases
     * shows the whole format text with no arguments filled.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    /** The text; a translation fills %s and %n$s with the arguments (components as their text), %% is %; an unknown key shows itself. */
    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        String format = language().getOrDefault(key, key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT.matcher(format);
        int next = 0;
        int end = 0;
        while (matcher.find()) {
            out.append(format, end, matcher.start());
            end = matcher.end();
            if (matcher.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) {
                out.append(matcher.group());
            } else {
                out.append(args[index] instanceof Component component ? component.getString() : String.valueOf(args[index]));
            }
        }
        return out.append(format.substring(end)).toString();
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, read once. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                ClassLoader loader = MutableComponent.class.getClassLoader();
                for (URL root : Collections.list(loader.getResources("assets"))) {
                    if (root.getProtocol().equals("file")) {
                        Path assets = Path.of(root.toURI());
                        try (Stream<Path> namespaces = Files.list(assets)) {
                            for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                                try (InputStream in = Files.newInputStream(file)) {
                                    read(in, entries);
                                }
                            }
                        }
                    } else if (root.getProtocol().equals("jar")) {
                        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            JarEntry entry = e.nextElement();
                            if (LANG_FILE.matcher(entry.getName()).matches()) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    read(in, entries);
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
            language = entries;
        }
        return language;
    }

    private static void read(InputStream in, Map<String, String> entries) {
        Map<String, String> file = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType());
        if (file != null) {
            entries.putAll(file);
        }
    }
}

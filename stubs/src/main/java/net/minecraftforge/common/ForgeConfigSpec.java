// Stand-in for net.minecraftforge.common.ForgeConfigSpec (Forge): not the real code.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

/** The settings a mod defines, each with its default, its check and its comment, over a night-config file. */
public class ForgeConfigSpec {
    private record ValueSpec(String comment, Object defaultValue, Predicate<Object> validator) {
    }

    private final Map<List<String>, ValueSpec> specs;
    private CommentedConfig config;

    private ForgeConfigSpec(Map<List<String>, ValueSpec> specs) {
        this.specs = specs;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /**
     * This stub only stores the config, whereas Forge's setConfig also checks it with isCorrect
     * and, when the check fails, corrects the config and saves it if it is a file config.
     */
    public void setConfig(CommentedConfig config) {
        this.config = config;
    }

    public boolean isCorrect(CommentedConfig data) {
        return specs.entrySet().stream().allMatch(entry -> entry.getValue().validator().test(data.get(entry.getKey())));
    }

    /**
     * Puts each missing or invalid value back to its default and writes the comments; the file is
     * rebuilt in the spec's order, without entries the spec does not know. Returns how many values
     * were put back.
     */
    public int correct(CommentedConfig data) {
        int count = 0;
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<List<String>, ValueSpec> entry : specs.entrySet()) {
            Object value = data.get(entry.getKey());
            if (!entry.getValue().validator().test(value)) {
                value = entry.getValue().defaultValue();
                count++;
            }
            values.put(entry.getKey(), value);
        }
        data.clear();
        values.forEach((path, value) -> {
            data.set(path, value);
            if (specs.get(path).comment() != null) {
                data.setComment(path, specs.get(path).comment());
            }
        });
        return count;
    }

    public static class Builder {
        private final Map<List<String>, ValueSpec> specs = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private List<String> define(String path, Object defaultValue, String extraComment, Predicate<Object> validator) {
            List<String> fullPath = new ArrayList<>(currentPath);
            fullPath.addAll(Arrays.asList(path.split("\\.")));
            if (specs.containsKey(fullPath)) {
                throw new IllegalArgumentException("Config spec already defines " + fullPath);
            }
            String text = comment == null ? extraComment : extraComment == null ? comment : comment + "\n" + extraComment;
            specs.put(List.copyOf(fullPath), new ValueSpec(text, defaultValue, validator));
            comment = null;
            return List.copyOf(fullPath);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(define(path, defaultValue, "Range: " + min + " ~ " + max,
                    o -> o instanceof Integer i && i >= min && i <= max), defaultValue);
            values.add(value);
            return value;
        }

        /** A list setting: valid when every element passes the element check. */
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            ConfigValue<List<? extends T>> value = new ConfigValue<>(define(path, defaultValue, null,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)), defaultValue);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(new LinkedHashMap<>(specs));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        /** The value in the loaded file; throws before the config is loaded. */
        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || !spec.isLoaded()) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            T value = spec.config.get(path);
            return value == null ? defaultValue : value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }
}

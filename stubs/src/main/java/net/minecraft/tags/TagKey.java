// Stand-in for net.minecraft.tags.TagKey (Minecraft): not the real code.
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A tag of a registry, one instance per name; it holds the keys of its members (what the tag's data file lists). */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();
    private final String name;
    private final Set<ResourceKey<?>> members = ConcurrentHashMap.newKeySet();

    private TagKey(String name) {
        this.name = name;
    }

    /** create */
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) VALUES.computeIfAbsent(registry.location() + " / " + location, TagKey::new);
    }

    /** The keys of the tag's members (add to it to fill the tag). */
    public Set<ResourceKey<?>> members() {
        return members;
    }

    @Override
    public String toString() {
        return "TagKey[" + name + "]";
    }
}

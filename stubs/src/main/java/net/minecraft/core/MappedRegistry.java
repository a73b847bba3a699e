// Stand-in for net.minecraft.core.MappedRegistry (Minecraft): not the real code.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;

/**
 * A data-driven registry (like damage types): every key asked for gets its entry, one holder per key, as the
 * registry would hold it after loading the data packs. The holders carry no value.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new ConcurrentHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public Holder.Reference<T> m_246971_(ResourceKey<T> entry) {
        return holders.computeIfAbsent(entry, k -> new Holder.Reference<>(k, null));
    }
}

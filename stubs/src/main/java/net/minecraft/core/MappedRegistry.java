// Stand-in for net.minecraft.core.MappedRegistry (Minecraft): not the real code.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;

/**
 * A data-driven registry (like damage types): every key asked for has its entry, one holder per key, as the
 * registry would hold it after loading the data packs.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new ConcurrentHashMap<>();

    @Override
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return holders.computeIfAbsent(key, Holder.Reference::new);
    }
}

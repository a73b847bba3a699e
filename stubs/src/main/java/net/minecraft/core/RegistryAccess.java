// Stand-in for net.minecraft.core.RegistryAccess (Minecraft): not the real code.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** registryOrThrow */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    /** The registries of a world, each made when first asked for. */
    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, Registry<?>> registries = new ConcurrentHashMap<>();

        @Override
        @SuppressWarnings("unchecked")
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return (Registry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry<>());
        }
    }
}

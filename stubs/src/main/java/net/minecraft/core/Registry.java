// Stand-in for net.minecraft.core.Registry (Minecraft): not the real code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    /** key: the registry's own key */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}

// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft): not the real code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy */
    default T m_7020_(T value) {
        return value;
    }
}

// Stand-in for net.minecraft.network.chat.Component (Minecraft): not the real code.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/** Chat text; getString() gives it as plain text, translated through the en_us lang files. */
public interface Component extends Message {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable, with the arguments of the key's %s places */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}

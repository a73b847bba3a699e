// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (Minecraft): not the real code.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** Keeps each SavedData by name, read from and saved to DIR/name.dat. */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    private File getDataFile(String name) {
        return new File(dataFolder, name + ".dat");
    }

    /** computeIfAbsent */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            File file = getDataFile(name);
            if (file.exists()) {
                try {
                    data = loader.apply(NbtIo.readCompressed(file).m_128469_("data"));
                } catch (IOException e) {
                    // A failed read throws here, while Minecraft's storage logs the error and
                    // falls back to the factory.
                    throw new UncheckedIOException(e);
                }
            } else {
                data = factory.get();
            }
            cache.put(name, data);
        }
        return data;
    }

    /** save: writes every dirty data */
    public void m_78151_() {
        cache.forEach((name, data) -> data.m_77757_(getDataFile(name)));
    }
}

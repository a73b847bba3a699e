// Stand-in for net.minecraft.nbt.NbtIo (Minecraft): not the real code.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Omits the root type byte and empty name that begin Minecraft's compressed files.
 */
public class NbtIo {
    public static CompoundTag readCompressed(File file) throws IOException {
        try (DataInputStream input = new DataInputStream(new GZIPInputStream(Files.newInputStream(file.toPath())))) {
            return CompoundTag.read(input);
        }
    }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream output = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file.toPath())))) {
            tag.write(output);
        }
    }
}

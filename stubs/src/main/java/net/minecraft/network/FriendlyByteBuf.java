// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft): not the real code.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A plain growable byte buffer (written, then read from the start). */
public class FriendlyByteBuf {
    /**
     * Keeps its bytes in its own array, doubled as needed, where Minecraft's class wraps a Netty
     * ByteBuf.
     */
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void ensure(int extra) {
        if (writerIndex + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + extra));
        }
    }

    private ByteBuffer read(int size) {
        if (readerIndex + size > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + size + ") exceeds writerIndex(" + writerIndex + ")");
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, readerIndex, size);
        readerIndex += size;
        return buffer;
    }

    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        return read(1).get();
    }

    public FriendlyByteBuf writeInt(int value) {
        ensure(4);
        ByteBuffer.wrap(data, writerIndex, 4).putInt(value);
        writerIndex += 4;
        return this;
    }

    public int readInt() {
        return read(4).getInt();
    }

    public FriendlyByteBuf writeDouble(double value) {
        ensure(8);
        ByteBuffer.wrap(data, writerIndex, 8).putDouble(value);
        writerIndex += 8;
        return this;
    }

    public double readDouble() {
        return read(8).getDouble();
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) {
                throw new RuntimeException("VarInt too big");
            }
        } while ((b & 128) == 128);
        return value;
    }
}

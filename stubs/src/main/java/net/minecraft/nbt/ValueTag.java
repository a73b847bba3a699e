// Stand-in for the value tags of net.minecraft.nbt (Minecraft): not the real code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One tag for every plain value (numbers, strings, int arrays). */
final class ValueTag implements Tag {
    /**
     * One class here stands for Minecraft's separate number, string and int array tags; with no
     * toString of its own it prints by identity, not as SNBT.
     */
    final byte id;
    final Object value;

    ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return id;
    }

    Number number() {
        return value instanceof Number n ? n : 0;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        switch (id) {
            case TAG_BYTE -> output.writeByte(((Number) value).byteValue());
            case TAG_SHORT -> output.writeShort(((Number) value).shortValue());
            case TAG_INT -> output.writeInt(((Number) value).intValue());
            case TAG_LONG -> output.writeLong(((Number) value).longValue());
            case TAG_FLOAT -> output.writeFloat(((Number) value).floatValue());
            case TAG_DOUBLE -> output.writeDouble(((Number) value).doubleValue());
            case TAG_STRING -> output.writeUTF((String) value);
            case TAG_INT_ARRAY -> {
                int[] array = (int[]) value;
                output.writeInt(array.length);
                for (int i : array) {
                    output.writeInt(i);
                }
            }
            default -> throw new IOException("Unknown tag id " + id);
        }
    }

    static Tag read(byte id, DataInput input) throws IOException {
        return switch (id) {
            case TAG_BYTE -> new ValueTag(id, input.readByte());
            case TAG_SHORT -> new ValueTag(id, input.readShort());
            case TAG_INT -> new ValueTag(id, input.readInt());
            case TAG_LONG -> new ValueTag(id, input.readLong());
            case TAG_FLOAT -> new ValueTag(id, input.readFloat());
            case TAG_DOUBLE -> new ValueTag(id, input.readDouble());
            case TAG_STRING -> new ValueTag(id, input.readUTF());
            case TAG_INT_ARRAY -> {
                int[] array = new int[input.readInt()];
                for (int i = 0; i < array.length; i++) {
                    array[i] = input.readInt();
                }
                yield new ValueTag(id, array);
            }
            case TAG_LIST -> ListTag.read(input);
            case TAG_COMPOUND -> CompoundTag.read(input);
            // Byte and long array ids, which Minecraft reads, end here as unknown.
            default -> throw new IOException("Unknown tag id " + id);
        };
    }
}

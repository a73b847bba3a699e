// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft): not the real code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Entries keep insertion order here, so write and toString follow it, unlike Minecraft's
 * hash-ordered compound; toString is the map's own text, with value tags shown by identity, not
 * SNBT.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        // A null tag is stored here, where Minecraft throws IllegalArgumentException.
        return tags.put(key, tag);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains with a tag type; TAG_ANY_NUMERIC matches every number type */
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        int id = tag.m_7060_();
        return id == type || type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    private Number number(String key) {
        return tags.get(key) instanceof ValueTag value ? value.number() : 0;
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new ValueTag(TAG_BYTE, (byte) (value ? 1 : 0)));
    }

    public void m_128376_(String key, short value) {
        tags.put(key, new ValueTag(TAG_SHORT, value));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new ValueTag(TAG_INT, value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new ValueTag(TAG_LONG, value));
    }

    public void m_128350_(String key, float value) {
        tags.put(key, new ValueTag(TAG_FLOAT, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new ValueTag(TAG_DOUBLE, value));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, new ValueTag(TAG_STRING, value));
    }

    public void m_128385_(String key, int[] value) {
        tags.put(key, new ValueTag(TAG_INT_ARRAY, value));
    }

    /** putUUID, stored as four ints */
    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public short m_128448_(String key) {
        return number(key).shortValue();
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof ValueTag value && value.value instanceof String s ? s : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof ValueTag value && value.value instanceof int[] array ? array : new int[0];
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return m_128465_(key).length == 4;
    }

    public UUID m_128342_(String key) {
        // An int array whose length is not four fails here with ArrayIndexOutOfBoundsException or,
        // when longer, gives a UUID from its first four ints; Minecraft throws
        // IllegalArgumentException for both.
        int[] a = m_128465_(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** getList: the list when its entries are of the given type (or it is empty) */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == type)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().m_7060_());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(TAG_END);
    }

    static CompoundTag read(DataInput input) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte id = input.readByte(); id != TAG_END; id = input.readByte()) {
            String key = input.readUTF();
            tag.tags.put(key, ValueTag.read(id, input));
        }
        return tag;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}

// Stand-in for net.minecraft.nbt.ListTag (Minecraft): not the real code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes tags of mixed types, which Minecraft rejects with UnsupportedOperationException, and
 * writes the size and then a type byte before each entry instead of one element type before the
 * size.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** getCompound */
    public CompoundTag m_128728_(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(list.size());
        for (Tag tag : list) {
            output.writeByte(tag.m_7060_());
            tag.write(output);
        }
    }

    static ListTag read(DataInput input) throws IOException {
        ListTag tag = new ListTag();
        int size = input.readInt();
        for (int i = 0; i < size; i++) {
            tag.list.add(ValueTag.read(input.readByte(), input));
        }
        return tag;
    }
}

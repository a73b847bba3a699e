// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (Minecraft): not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        baseValue = value;
    }

    /** getValue: the base value within the attribute's range */
    public double m_22135_() {
        return attribute.m_6740_(baseValue);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", attribute.m_22087_());
        tag.m_128347_("Base", baseValue);
        return tag;
    }
}

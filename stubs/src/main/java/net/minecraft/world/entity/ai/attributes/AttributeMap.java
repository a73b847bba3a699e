// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (Minecraft): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** getInstance: created from the supplier on first use; null if the supplier lacks it */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.computeIfAbsent(attribute, supplier::m_22250_);
    }

    public Collection<AttributeInstance> all() {
        for (Attribute attribute : Attributes.all()) {
            m_22146_(attribute);
        }
        return instances.values();
    }

    /** Loads one saved instance (by name) back into the map. */
    public void load(CompoundTag tag) {
        for (Attribute attribute : Attributes.all()) {
            if (attribute.m_22087_().equals(tag.m_128461_("Name"))) {
                AttributeInstance instance = m_22146_(attribute);
                if (instance != null) {
                    instance.m_22100_(tag.m_128459_("Base"));
                }
            }
        }
    }
}

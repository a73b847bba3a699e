// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeSupplier (Minecraft): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** builder */
    public static Builder m_22244_() {
        return new Builder();
    }

    /** createInstance: null when the supplier lacks the attribute */
    @Nullable
    public AttributeInstance m_22250_(Attribute attribute) {
        Double value = values.get(attribute);
        return value == null ? null : new AttributeInstance(attribute, value);
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add: with the attribute's default value */
        public Builder m_22266_(Attribute attribute) {
            values.put(attribute, attribute.m_22082_());
            return this;
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            // Changing the builder after this call is allowed here and leaves the built supplier
            // as it was; Minecraft's builder throws once built.
            return new AttributeSupplier(values);
        }
    }
}

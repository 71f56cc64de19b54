// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) { this.baseValue = attribute.getDefaultValue(); }

    public double getBaseValue() { return baseValue; }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    public void m_22120_(UUID id) { modifiers.remove(id); }

    /**
     * Both add methods overwrite a same-id modifier; Minecraft throws instead.
     */
    public void m_22125_(AttributeModifier modifier) { modifiers.put(modifier.getId(), modifier); }

    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.getId(), modifier); }

    /**
     * Unclamped; Minecraft limits the result to the attribute's range.
     */
    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.m_22218_();
        double multiplyBase = 1.0D;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) multiplyBase += m.m_22218_();
        value *= multiplyBase;
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + m.m_22218_();
        return value;
    }
}

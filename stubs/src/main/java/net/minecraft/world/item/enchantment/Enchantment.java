// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    public final ResourceLocation id;
    private final int maxLevel;

    public Enchantment(ResourceLocation id, int maxLevel) { this.id = id; this.maxLevel = maxLevel; }
    public int m_6586_() { return maxLevel; }
    @Override public String toString() { return String.valueOf(id); }
}

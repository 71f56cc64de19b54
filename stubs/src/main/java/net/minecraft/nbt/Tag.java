// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
    String m_7916_();
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text == null ? 0 : text.length() * 6; }
}

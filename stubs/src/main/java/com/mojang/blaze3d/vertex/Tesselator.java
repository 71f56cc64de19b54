// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(256);

    public static Tesselator m_85913_() { return INSTANCE; }
    public BufferBuilder m_85915_() { return builder; }
    /**
     * Does nothing here. Minecraft's version draws the built buffer.
     */
    public void m_85914_() {}
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { DEBUG_LINES, QUADS }
}

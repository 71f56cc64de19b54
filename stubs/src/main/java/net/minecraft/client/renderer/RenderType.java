// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;

    private RenderType(String name) { this.name = name; }

    public static RenderType m_110452_(ResourceLocation texture) { return new RenderType("entity_cutout:" + texture); }
    public static RenderType m_173247_() { return new RenderType("line_strip"); }
    @Override public String toString() { return name; }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() { return mainCamera; }
    /**
     * Always null here. Minecraft returns its loaded shader.
     */
    public static ShaderInstance m_172811_() { return null; }
}

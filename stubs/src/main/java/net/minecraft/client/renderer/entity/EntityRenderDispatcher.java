// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Quaternionf cameraOrientation = new Quaternionf();

    /**
     * Stays the identity rotation here. Minecraft updates it from the camera.
     */
    public Quaternionf m_253208_() { return cameraOrientation; }
}

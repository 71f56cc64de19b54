// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public ResourceLocation id;

    private SoundEvent(ResourceLocation id) { this.id = id; }
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id); }
    public ResourceLocation m_11660_() { return id; }
    @Override public String toString() { return String.valueOf(id); }
}

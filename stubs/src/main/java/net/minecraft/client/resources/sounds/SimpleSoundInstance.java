// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float volume;
    private final float pitch;

    private SimpleSoundInstance(SoundEvent sound, float volume, float pitch) { this.sound = sound; this.volume = volume; this.pitch = pitch; }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { return new SimpleSoundInstance(sound, volume, pitch); }
    @Override public ResourceLocation m_7904_() { return sound.m_11660_(); }
    /**
     * Returns raw volume; Minecraft multiplies by the resolved sound's sampled volume, pitch
     * likewise.
     */
    @Override public float m_7769_() { return volume; }
    @Override public float m_7783_() { return pitch; }
}

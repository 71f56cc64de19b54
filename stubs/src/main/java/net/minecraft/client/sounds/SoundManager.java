// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /**
     * Only records the sound, unlike Minecraft, which actually plays it.
     */
    public void m_120367_(SoundInstance sound) { playing.add(sound); }
    public void m_120399_(SoundInstance sound) { playing.remove(sound); }
    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }
    public List<SoundInstance> playing() { return playing; }
}

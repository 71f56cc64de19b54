// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final int key;
    private final String category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) { this(name, key, category); }
    public KeyMapping(String name, int key, String category) { this.name = name; this.key = key; this.category = category; }

    /**
     * Pressing also counts a click here, which the game does in a separate click call.
     */
    public void m_7249_(boolean down) { if (down) clickCount++; this.down = down; }
    public boolean m_90857_() { return down; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
    public String getName() { return name; }
    public int getKey() { return key; }
}

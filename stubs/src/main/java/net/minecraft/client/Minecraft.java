// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final File f_91069_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public Screen f_91080_;
    /**
     * The GUI size is fixed here rather than read from the game window.
     */
    public int guiWidth = 640, guiHeight = 360;
    private final SoundManager soundManager = new SoundManager();
    private MinecraftServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft(File gameDir) { this.f_91069_ = gameDir; instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    public SoundManager m_91106_() { return soundManager; }
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }
    public MinecraftServer m_91092_() { return singleplayerServer; }
    public ServerData m_91089_() { return currentServer; }
    public void setSingleplayerServer(MinecraftServer server) { singleplayerServer = server; }
    public void setCurrentServer(ServerData server) { currentServer = server; }

    /**
     * Ticking only ticks the open screen, whereas the game's tick also runs the level, input and
     * more.
     */
    public void tick() { if (f_91080_ != null) f_91080_.m_86600_(); }
}

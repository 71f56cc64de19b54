// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String f_105362_;
    public String f_105363_;

    /**
     * The lan flag is dropped here. Minecraft keeps it.
     */
    public ServerData(String name, String ip, boolean lan) { this.f_105362_ = name; this.f_105363_ = ip; }
}

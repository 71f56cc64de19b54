// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    public ClientPlayerNetworkEvent(LocalPlayer player) { this.player = player; }
    public LocalPlayer getPlayer() { return player; }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        /**
         * The game's event also carries game mode and connection.
         */
        public LoggingIn(LocalPlayer player) { super(player); }
    }
}

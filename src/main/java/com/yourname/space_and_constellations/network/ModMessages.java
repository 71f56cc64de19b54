/*
 * Builds one simple channel for the mod and registers the four client-to-server messages on it.
 * Each message uses its buffer constructor as decoder, toBytes as encoder and handle as
 * main-thread consumer. register must run before sendToServer, because INSTANCE stays null until
 * then.
 */
package com.yourname.space_and_constellations.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;
    /**
     * Ids come from a counter in registration order, 0 to 3 here, so client and server must
     * register the same messages in the same order for the ids to match.
     */
    private static int id() { return packetId++; }

    public static void register() {
        // Both accept predicates return true, so a peer with any protocol version string is
        // accepted.
        SimpleChannel net = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("space_and_constellations", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();
        INSTANCE = net;

        net.messageBuilder(UpgradeConstellationC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(UpgradeConstellationC2SPacket::new)
                .encoder(UpgradeConstellationC2SPacket::toBytes)
                .consumerMainThread(UpgradeConstellationC2SPacket::handle)
                .add();

        net.messageBuilder(CatchStarC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(CatchStarC2SPacket::new)
                .encoder(CatchStarC2SPacket::toBytes)
                .consumerMainThread(CatchStarC2SPacket::handle)
                .add();

        net.messageBuilder(GrappleScrollC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(GrappleScrollC2SPacket::new)
                .encoder(GrappleScrollC2SPacket::toBytes)
                .consumerMainThread(GrappleScrollC2SPacket::handle)
                .add();

        net.messageBuilder(RodModeSwitchC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(RodModeSwitchC2SPacket::new)
                .encoder(RodModeSwitchC2SPacket::toBytes)
                .consumerMainThread(RodModeSwitchC2SPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}

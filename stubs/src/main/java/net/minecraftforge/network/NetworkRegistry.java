// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static List<SimpleChannel> channels() { return Collections.unmodifiableList(CHANNELS); }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> protocolVersion = () -> "";
        private Predicate<String> clientAcceptedVersions = v -> true;
        private Predicate<String> serverAcceptedVersions = v -> true;

        private ChannelBuilder(ResourceLocation name) { this.name = name; }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> version) { this.protocolVersion = version; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> accepted) { this.clientAcceptedVersions = accepted; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> accepted) { this.serverAcceptedVersions = accepted; return this; }

        public SimpleChannel simpleChannel() {
            String version = protocolVersion.get();
            if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
                throw new IllegalStateException("Channel " + name + " does not accept its own protocol version " + version);
            SimpleChannel channel = new SimpleChannel(name, version);
            // A channel name already in the list is added again; Forge throws on a duplicate
            // channel name.
            CHANNELS.add(channel);
            return channel;
        }
    }
}

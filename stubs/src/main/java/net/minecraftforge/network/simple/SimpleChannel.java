// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private static ServerPlayer serverPlayer;

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Map<Integer, Message<?>> byId = new LinkedHashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion) { this.name = name; this.protocolVersion = protocolVersion; }

    public static void setServerPlayer(ServerPlayer player) { serverPlayer = player; }
    public ResourceLocation getName() { return name; }
    public List<Class<?>> messages() {
        List<Class<?>> list = new ArrayList<>();
        byId.keySet().stream().sorted().forEach(id -> list.add(byId.get(id).type));
        return list;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, direction); }

    /**
     * Runs the message in-process, with no connection as Forge would use: it is encoded, its id
     * byte is read straight back from the same buffer, and it is handled with the player given to
     * setServerPlayer.
     */
    public <M> void sendToServer(M message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        Message<?> msg = byClass.get(message.getClass());
        if (msg == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        if (msg.direction != NetworkDirection.PLAY_TO_SERVER) throw new IllegalStateException("Message " + msg.type.getName() + " is not sent to the server");
        buf.writeByte(msg.id);
        encode(msg, message, buf);
        Message<?> received = byId.get((int) buf.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, serverPlayer);
        handle(received, buf, context);
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> msg, Object message, FriendlyByteBuf buf) { if (msg.encoder != null) msg.encoder.accept((M) message, buf); }

    private static <M> void handle(Message<M> msg, FriendlyByteBuf buf, NetworkEvent.Context context) {
        M decoded = msg.decoder.apply(buf);
        if (msg.consumer != null) context.enqueueWork(() -> msg.consumer.accept(decoded, () -> context));
        context.setPacketHandled(true);
    }

    private record Message<M>(int id, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) { this.channel = channel; this.type = type; this.id = id; this.direction = direction; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            if (channel.byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + channel.name);
            Message<M> msg = new Message<>(id, type, direction, encoder, decoder, consumer);
            channel.byId.put(id, msg);
            channel.byClass.put(type, msg);
        }
    }
}

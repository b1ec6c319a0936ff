// Stand-in for Forge's SimpleChannel: encodes a registered message, decodes it at the client's end and hands it to its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final String version;
    private final Predicate<String> clientAccepts;
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    public SimpleChannel(String version, Predicate<String> clientAccepts) {
        this.version = version;
        this.clientAccepts = clientAccepts;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        messages.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        // The version is checked on every send here, while real channels compare versions once,
        // when connecting.
        if (!clientAccepts.test(version)) throw new IllegalStateException("The client refuses channel version " + version);
        Message<M> sent = (Message<M>) messages.values().stream().filter(m -> m.type() == message.getClass()).findFirst().orElseThrow();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130130_(sent.id());
        sent.encoder().accept(message, buf);

        // The client's end
        Message<M> received = (Message<M>) messages.get(buf.m_130242_());
        // Decoding and handling run at once on this thread, while the real client does both after
        // the packet arrives.
        M decoded = received.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context();
        received.handler().accept(decoded, () -> context);
        if (context.getPacketHandled()) connection.received.add(decoded);
    }
}

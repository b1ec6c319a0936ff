// Stand-in for Minecraft's ServerGamePacketListenerImpl: keeps the packets sent to the player, in order.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl {

    public final Connection f_9742_ = new Connection();
    public final List<Object> sent = new ArrayList<>();

    public void m_9829_(Object packet) {
        sent.add(packet);
    }
}

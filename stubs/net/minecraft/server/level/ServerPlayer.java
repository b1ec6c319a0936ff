// Stand-in for Minecraft's ServerPlayer: a player on the server, with a name and a connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {

    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    private final String name;

    public ServerPlayer(ServerLevel level, String name) {
        super(null, level);
        this.name = name;
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for Minecraft's Connection: the link to one player's client, keeping the messages that its client handled.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class Connection {

    public final List<Object> received = new ArrayList<>();
}

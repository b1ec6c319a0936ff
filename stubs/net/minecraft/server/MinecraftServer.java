// Stand-in for Minecraft's MinecraftServer: its levels, its commands and its ticks.
package net.minecraft.server;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {

    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final List<ServerLevel> levels;
    private int tickCount;

    public MinecraftServer(ServerLevel... levels) {
        this.levels = List.of(levels);
    }

    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    /**
     * Only the tick events and the counter run here, while a real tick also updates each level.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}

// Stand-in for Minecraft's ServerBossEvent: a boss bar, its progress and the players who see it.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent {

    private final Component name;
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private float progress = 1.0f;

    public ServerBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        // Color and overlay are ignored here, unlike the real boss bar.
        this.name = name;
    }

    public void m_6543_(ServerPlayer player) {
        // No packet is sent here, unlike the real method.
        players.add(player);
    }

    public void m_6539_(ServerPlayer player) {
        players.remove(player);
    }

    public void m_7706_() {
        players.clear();
    }

    public Collection<ServerPlayer> m_8324_() {
        return Collections.unmodifiableSet(players);
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }

    public Component getName() {
        return name;
    }
}

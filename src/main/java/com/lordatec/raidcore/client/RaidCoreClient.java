/*
 * Client-only hookup. It registers the HUD overlay above every other overlay and advances its
 * countdown once per client tick, only on the END phase so each tick counts once.
 */
package com.lordatec.raidcore.client;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class RaidCoreClient {

    public static void init(IEventBus modBus) {
        // Registra a camada como uma sobreposição "acima de tudo" (AboveAll)
        modBus.addListener((RegisterGuiOverlaysEvent event) -> {
            event.registerAboveAll("hud_text", new RCHudRenderer());
        });

        MinecraftForge.EVENT_BUS.addListener((TickEvent.ClientTickEvent event) -> {
            if (event.phase == TickEvent.Phase.END) {
                RCHudRenderer.tick();
            }
        });
    }
}

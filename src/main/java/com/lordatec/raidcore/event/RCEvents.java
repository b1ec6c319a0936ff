/*
 * Drives raids from server events. On the END phase of each server tick whose m_129921_() value is
 * a multiple of 20, it ticks RCManager for every level. On logout it removes the raid keyed by the
 * player's UUID.
 */
package com.lordatec.raidcore.event;

import com.lordatec.raidcore.RaidCore;
import com.lordatec.raidcore.raid.RCManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RaidCore.MOD_ID)
public class RCEvents {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.getServer().m_129921_() % 20 == 0) {
            for (ServerLevel level : event.getServer().m_129785_()) {
                // O tick verifica a lista de raides salvas no mundo
                RCManager.getInstance().tick(level);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Limpa via UUID, não precisa de player aqui, só do nível
            RCManager.getInstance().clearPlayerData(player.m_20148_().toString(), player.m_284548_());
        }
    }
}

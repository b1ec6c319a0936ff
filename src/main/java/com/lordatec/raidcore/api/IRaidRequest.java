/*
 * Describes a raid for RCManager. Every method has a default, so an implementation overrides only
 * what it needs, such as the mob ids, total count, spawn radius, and the translation keys for the
 * start title, boss bar and win title.
 */
package com.lordatec.raidcore.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

public interface IRaidRequest {

    default String getRaidTypeId() {
        return "";
    }

    default int getTotalMobCount() {
        return 0;
    }

    default int getSpawnRadius() {
        return 0;
    }

    default List<String> getMobList() {
        return List.of();
    }

    default String getStartTranslationKey() {
        return "raid.start.message";
    }

    default String getStatusTranslationKey() {
        return "raid.status.message";
    }

    default String getWinTranslationKey() {
        return "raid.win.message";
    }

    default boolean canStart(ServerPlayer player) {
        return true;
    }

    default void onWin(ServerPlayer player) {
        String winKey = getWinTranslationKey();
        // A null or empty win key sends nothing. Otherwise the timing packet goes before the text,
        // with 10, 60 and 20 ticks of fade in, stay and fade out.
        if (winKey != null && !winKey.isEmpty()) {
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_(winKey)));
        }
    }
}

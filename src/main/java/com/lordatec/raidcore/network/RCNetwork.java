/*
 * Creates the mod's SimpleChannel raidcore:main and registers HudTextPacket as its only message,
 * sent from server to client.
 */
package com.lordatec.raidcore.network;

import com.lordatec.raidcore.RaidCore;

import java.util.Optional;

import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class RCNetwork {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Null until register runs from common setup; RCManager.sendHudText sends through it.
     */
    public static SimpleChannel CHANNEL;
    private static int packetId = 0;

    private static int id() {
        // Uses pre-increment, so the first message gets id 1 and each later registration gets the
        // next number.
        return ++packetId;
    }

    public static void register() {
        // Client and server acceptance both compare against PROTOCOL_VERSION, so the two sides
        // must report exactly "1".
        CHANNEL = NetworkRegistry.newSimpleChannel(
                RaidCore.resource("main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        CHANNEL.registerMessage(
                id(),
                HudTextPacket.class,
                HudTextPacket::encode,
                HudTextPacket::new,
                HudTextPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}

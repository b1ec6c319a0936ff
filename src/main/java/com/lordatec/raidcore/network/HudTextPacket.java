package com.lordatec.raidcore.network;

import com.lordatec.raidcore.client.RCHudRenderer;
import com.lordatec.raidcore.raid.RCManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class HudTextPacket {

    private final Component text;
    private final String position;   // "top_left", "top_center", "top_right"
    private final int durationTicks; // duração em ticks (20 = 1 segundo)

    public HudTextPacket(Component text, String position, int durationTicks) {
        this.text          = text;
        // Normalized on the sending side. Decode keeps the string as received, and render's
        // default case handles any value it doesn't know.
        this.position      = position != null ? position.toLowerCase() : RCManager.HUD_TOP_CENTER;
        this.durationTicks = durationTicks;
    }

    // Decode — lê os dados do buffer de rede
    public HudTextPacket(FriendlyByteBuf buf) {
        // Must read in exactly the order encode writes: text, position, duration.
        this.text          = buf.m_130238_();
        this.position      = buf.m_130277_();
        this.durationTicks = buf.m_130242_();
    }

    // Encode — escreve os dados no buffer de rede
    public void encode(FriendlyByteBuf buf) {
        buf.m_130083_(text);
        buf.m_130070_(position);
        buf.m_130130_(durationTicks);
    }

    // Handle — roda no cliente ao receber o pacote
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // O código dentro do enqueueWork roda na thread principal do cliente
        ctx.get().enqueueWork(() -> RCHudRenderer.setHudText(text, position, durationTicks));

        // Avisa ao Minecraft que o pacote foi processado
        ctx.get().setPacketHandled(true);
    }
}

// Stand-in for Minecraft's FriendlyByteBuf: writes values as bytes and reads them back in order.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {

    private final ByteBuf buf = Unpooled.buffer();

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public int m_130242_() {
        int value = 0;
        // There is no five-byte cap here, unlike the real VarInt reader.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }

    public void m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
    }

    public String m_130277_() {
        // There is no 32767 length limit here, unlike the real one.
        return buf.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString();
    }

    public void m_130083_(Component text) {
        m_130070_(text.text());
    }

    public Component m_130238_() {
        return Component.m_237115_(m_130277_());
    }
}

// Stand-in for Minecraft's GuiGraphics: keeps the text drawn in one frame, and where.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    public record Drawn(String text, int x, int y) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text.text(), x, y));
        return x + font.m_92852_(text);
    }
}

/*
 * Holds one line of HUD text in static fields shared by three places. The network handler sets it
 * through setHudText. The client tick counts displayTicks down and clears the text at zero. The
 * overlay render draws it near the top of the screen at the left, center or right.
 */
package com.lordatec.raidcore.client;

import com.lordatec.raidcore.raid.RCManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RCHudRenderer implements IGuiOverlay {

    private static Component currentText = null;
    private static String currentPosition = RCManager.HUD_TOP_CENTER;
    private static int displayTicks = 0;

    public static void setHudText(Component text, String position, int durationTicks) {
        currentText = text;
        // The position is lower-cased so it matches the RCManager constants. Null falls back to
        // top center, and render draws any other unknown value centered.
        currentPosition = position != null ? position.toLowerCase() : RCManager.HUD_TOP_CENTER;
        displayTicks = durationTicks;
    }

    public static void tick() {
        if (displayTicks > 0) {
            displayTicks--;
            if (displayTicks == 0) {
                currentText = null;
            }
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        // A duration of zero or less draws nothing from the start.
        if (currentText == null || displayTicks <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        int textWidth = font.m_92852_(currentText);
        int margin = 10;
        int y = margin;
        int x;

        switch (currentPosition) {
            case RCManager.HUD_TOP_LEFT:
                x = margin;
                break;
            case RCManager.HUD_TOP_RIGHT:
                x = screenWidth - textWidth - margin;
                break;
            case RCManager.HUD_TOP_CENTER:
            default:
                // With screenWidth 320 and textWidth 100, centered x is (320 - 100) / 2 = 110. Top
                // right would give 320 - 100 - 10 = 210.
                x = (screenWidth - textWidth) / 2;
                break;
        }

        guiGraphics.m_280614_(font, currentText, x, y, 0xFFFFFFFF, true);
    }
}

// Stand-in for Forge's ForgeGui: the in-game HUD (a type only here).
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}

// Stand-in for Minecraft's Component: a translatable text, whose text is its key (no language files here).
package net.minecraft.network.chat;

public record Component(String text) {

    public static Component m_237115_(String key) {
        return new Component(key);
    }
}

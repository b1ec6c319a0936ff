// Stand-in for Minecraft's CompoundTag: saved values by key, of types 1 (boolean), 3 (int), 8 (string), 9 (list), 10 (compound).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    private final Map<String, Object> values = new HashMap<>();

    private static int typeOf(Object value) {
        return value instanceof Boolean ? 1 : value instanceof Integer ? 3 : value instanceof String || value instanceof StringTag ? 8
                : value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public String m_128461_(String key) {
        // A StringTag stored through m_128365_ reads back as empty here, while the real
        // CompoundTag returns its text.
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public boolean m_128425_(String key, int type) {
        // Only the exact type id matches here, while the real CompoundTag also takes 99 for any
        // numeric type.
        return typeOf(values.get(key)) == type;
    }

    public ListTag m_128437_(String key, int elementType) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || typeOf(list.get(0)) == elementType) ? list : new ListTag();
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }
}

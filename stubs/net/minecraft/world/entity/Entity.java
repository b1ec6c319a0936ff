// Stand-in for Minecraft's Entity: something in a level, with a type, an id and a position.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class Entity {

    protected final ServerLevel level;
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;

    public Entity(EntityType<?> type, ServerLevel level) {
        this.type = type;
        this.level = level;
    }

    /**
     * Rotation arguments are ignored here, unlike Minecraft, where this method also sets yaw and
     * pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public EntityType<?> getType() {
        return type;
    }
}

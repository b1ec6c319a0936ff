// Stand-in for Minecraft's EntityType: makes new entities of one kind.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {

    private final ResourceLocation id;
    private final BiFunction<EntityType<T>, ServerLevel, T> factory;

    public EntityType(ResourceLocation id, BiFunction<EntityType<T>, ServerLevel, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public T m_20615_(ServerLevel level) {
        return factory.apply(this, level);
    }

    /**
     * Gives the id here; Minecraft's EntityType prints its description key instead.
     */
    @Override
    public String toString() {
        return id.toString();
    }
}

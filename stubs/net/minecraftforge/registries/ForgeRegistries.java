// Stand-in for Forge's ForgeRegistries: the entity types by id, a few vanilla monsters.
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

public class ForgeRegistries {

    public static class Registry<V> extends HashMap<ResourceLocation, V> {

        public V getValue(ResourceLocation id) {
            return get(id);
        }
    }

    public static final Registry<EntityType<?>> ENTITY_TYPES = new Registry<>();

    static {
        // There are only four types here, each making a plain Monster.
        for (String name : new String[] {"zombie", "skeleton", "spider", "creeper"}) {
            ResourceLocation id = ResourceLocation.parse(name);
            ENTITY_TYPES.put(id, new EntityType<>(id, Monster::new));
        }
    }
}

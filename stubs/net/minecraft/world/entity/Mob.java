// Stand-in for Minecraft's Mob: an entity with body and head rotation.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class Mob extends Entity {

    public float f_20883_;
    public float f_20885_;

    public Mob(EntityType<?> type, ServerLevel level) {
        super(type, level);
    }
}

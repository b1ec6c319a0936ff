// Stand-in for Forge's PlayerEvent: events about a player, among them the logout.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {

    private final Entity entity;

    /**
     * Forge takes a Player here, not any Entity.
     */
    public PlayerEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {

        public PlayerLoggedOutEvent(Entity player) {
            super(player);
        }
    }
}

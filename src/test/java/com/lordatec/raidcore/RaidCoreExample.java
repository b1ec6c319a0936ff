/*
 * Runs a small game around RaidCore for the demo and the tests. Only the first instance loads the
 * mod, because the static overlays field is null just until then; every instance builds its own
 * level and server over a map of saved tags. join and logout add and remove players, tick runs one
 * server tick and then one client tick, and frame draws every registered overlay. show prints only
 * what changed since its previous call, tracked in per-instance fields. main starts a raid at a
 * spot near Steve, removes a mob every 100 ticks until the raid ends, then tries a raid for Steve,
 * /raid stop and logout.
 */
package com.lordatec.raidcore;

import com.lordatec.raidcore.api.IRaidRequest;
import com.lordatec.raidcore.event.RCEvents;
import com.lordatec.raidcore.raid.RCManager;
import com.lordatec.raidcore.raid.RCPlayerData;
import com.lordatec.raidcore.raid.RCSavedData;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// The host's part, as Forge and Minecraft do it, and a mod that calls RaidCore's API
public class RaidCoreExample {

    /**
     * Y of the flat ground: players join at this height, the demo's spot sits on it, and the level
     * is built with it.
     */
    public static final int GROUND = 64;
    /**
     * Set by the first constructor and never cleared, so it also marks the mod as loaded; frame()
     * draws every overlay in its map.
     */
    public static RegisterGuiOverlaysEvent overlays;

    // The calling mod's raid
    public static final IRaidRequest RAID = new IRaidRequest() {
        // Five mobs: the test expects five non-player entities, so each kill moves the bar by a
        // fifth.
        public int getTotalMobCount() { return 5; }
        // The test checks each mob's squared distance to the centre is at most 16 * 16 = 256.
        public int getSpawnRadius() { return 16; }
        // Ids in namespace:path form; the test resolves each through ForgeRegistries.ENTITY_TYPES
        // to match the spawned types.
        public List<String> getMobList() { return List.of("minecraft:zombie", "minecraft:skeleton"); }
    };

    public final ServerLevel level;
    public final MinecraftServer server;
    /**
     * Set.add returns false for an entity printed before, so show reports each one once, even
     * after it is removed.
     */
    private final Set<Entity> entitiesShown = new HashSet<>();
    /**
     * Index in the player's sent list up to which show has looked; it only grows, so earlier
     * packets are not printed twice.
     */
    private int packetsShown;
    /**
     * Both start empty, so an empty bar or HUD on the first call prints nothing.
     */
    private String barShown = "", hudShown = "";

    // Loads RaidCore as Forge does, once, then starts a server with one flat level over the saved data
    public RaidCoreExample(Map<String, CompoundTag> saves) {
        // Later instances, such as the reopened game in the test, skip this block and reuse the
        // first registration.
        if (overlays == null) {
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            new RaidCore(context);
            MinecraftForge.EVENT_BUS.register(RCEvents.class); // what Forge does for @Mod.EventBusSubscriber
            context.getModEventBus().post(new FMLCommonSetupEvent());
            overlays = new RegisterGuiOverlaysEvent();
            context.getModEventBus().post(overlays);
        }
        // The saves map is shared, not copied, so a second instance over the same map reads what
        // the first one saved.
        level = new ServerLevel(GROUND, new DimensionDataStorage(saves));
        server = new MinecraftServer(level);
        // Posted for each new server, so every instance's dispatcher gets the commands, even
        // though loading ran once.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands));
    }

    /**
     * Puts a new player at (x, GROUND, z), facing rotation zero; no login event is posted.
     */
    public ServerPlayer join(String name, int x, int z) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_7678_(x, GROUND, z, 0, 0);
        level.m_7967_(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        // The event is posted while the player is still in the level, and only then is the player
        // removed.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        level.entities.remove(player);
    }

    // One server tick, and one client tick
    public void tick() {
        server.tick();
        // START then END make up one client tick.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // One frame of a 320 x 240 screen
    public static GuiGraphics frame() {
        GuiGraphics graphics = new GuiGraphics();
        // A fresh graphics object per call, at partial tick 0, so drawn holds only this frame's
        // text; with no overlays it stays empty.
        overlays.overlays.values().forEach(overlay -> overlay.render(new ForgeGui(), graphics, 0, 320, 240));
        return graphics;
    }

    public int command(String input, Entity entity, int permissionLevel) throws CommandSyntaxException {
        // A null entity gives a source with no player, as the test uses at levels 2 and 4.
        return server.commands.execute(input, new CommandSourceStack(server, entity, permissionLevel));
    }

    // Prints what the player sees that is new: titles, mobs, the boss bar, HUD text
    private void show(ServerPlayer player) {
        List<Object> packets = player.f_8906_.sent;
        // Only packets added since the last call are checked: with 3 seen and 5 sent now, indices
        // 3 and 4. Only titles are printed.
        for (; packetsShown < packets.size(); packetsShown++) {
            if (packets.get(packetsShown) instanceof ClientboundSetTitleTextPacket title) System.out.println("title: " + title.text().text());
        }
        // Prints each entity other than the player the first time it is seen.
        for (Entity entity : level.entities) {
            if (entity != player && entitiesShown.add(entity)) System.out.println("spawned " + entity.getType() + " at " + entity.m_20183_());
        }
        String bar = "";
        // If several active raids have the player on their bar, the last one in map order wins.
        for (RCPlayerData raid : RCSavedData.get(level).getActiveRaids().values()) {
            if (raid.getBossBar() != null && raid.getBossBar().m_8324_().contains(player)) {
                // Progress is rounded to a whole percent: 0.8 prints as 80%.
                bar = raid.getBossBar().getName().text() + " " + Math.round(raid.getBossBar().getProgress() * 100) + "%";
            }
        }
        // Printed only on change; a bar that disappears prints gone.
        if (!bar.equals(barShown)) System.out.println("boss bar: " + (bar.isEmpty() ? "gone" : bar));
        barShown = bar;
        // The HUD line is the drawn list's toString for one freshly drawn frame.
        String hud = frame().drawn.toString();
        if (!hud.equals(hudShown)) System.out.println("HUD: " + hud);
        hudShown = hud;
    }

    public static void main(String[] args) throws CommandSyntaxException {
        // An empty save map, so nothing is loaded from before.
        RaidCoreExample game = new RaidCoreExample(new HashMap<>());
        ServerPlayer steve = game.join("Steve", 0, 0);
        RCManager raids = RCManager.getInstance();

        // Squared distance 4² + 4² = 32 from Steve at the origin, about 5.7 blocks.
        BlockPos spot = new BlockPos(4, GROUND, 4);
        System.out.println("startRaid at " + spot + ": " + raids.startRaid(game.level, spot, RAID));
        raids.sendHudText(steve, Component.m_237115_("Hold the line!"), RCManager.HUD_TOP_RIGHT, 60);
        game.show(steve);
        // At most 2400 ticks; the loop ends early once no raid is active at the spot.
        for (int tick = 0; tick < 2400 && raids.isRaidActiveAt(game.level, spot); tick++) {
            // On ticks 99, 199, … the first entity that is not Steve is removed and counted as a
            // kill.
            if (tick % 100 == 99) game.level.entities.stream().filter(entity -> entity != steve).findFirst().ifPresent(mob -> {
                game.level.entities.remove(mob);
                System.out.println("Steve killed " + mob.getType());
            });
            game.tick();
            game.show(steve);
        }

        // This raid is tied to Steve rather than to a spot.
        System.out.println("startRaid for Steve: " + raids.startRaid(steve, RAID));
        game.show(steve);
        // Run as Steve at permission level 2; the command's int result is printed.
        System.out.println("/raid stop: " + game.command("raid stop", steve, 2));
        game.show(steve);
        System.out.println("startRaid for Steve: " + raids.startRaid(steve, RAID));
        // The test expects a raid tied to a player to end at logout, which the last line reports.
        game.logout(steve);
        System.out.println("Steve logged out, raid active: " + raids.isRaidActive(steve));
    }
}

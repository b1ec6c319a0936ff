/*
 * Checks RaidCore end to end through RaidCoreExample, with Steve at the origin in a new game over
 * a new save map for each test. Helpers read the newest packet a player got, look up an active
 * raid by its key, and tick in steps of 20. The tests cover loading, starting raids at a spot or
 * for a player, spawning and the win title, the stop command, HUD text sent over the channel, and
 * saving and reloading raids.
 */
package com.lordatec.raidcore;

import static com.lordatec.raidcore.RaidCoreExample.GROUND;
import static com.lordatec.raidcore.RaidCoreExample.RAID;
import static org.junit.jupiter.api.Assertions.*;

import com.lordatec.raidcore.api.IRaidRequest;
import com.lordatec.raidcore.client.RCHudRenderer;
import com.lordatec.raidcore.raid.RCManager;
import com.lordatec.raidcore.raid.RCPlayerData;
import com.lordatec.raidcore.raid.RCSavedData;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RaidCoreTest {

    /**
     * Passed to the game's data storage, so saving fills it and a second game built over it
     * reloads the raids.
     */
    private final Map<String, CompoundTag> saves = new HashMap<>();
    /**
     * JUnit makes a new test instance for each method, so each test gets its own game; the static
     * overlays map stays set from the first one.
     */
    private final RaidCoreExample game = new RaidCoreExample(saves);
    /**
     * Steve stands at (0, GROUND, 0), a squared distance of 32 from spot.
     */
    private final ServerPlayer steve = game.join("Steve", 0, 0);
    private final RCManager raids = RCManager.getInstance();
    private final BlockPos spot = new BlockPos(4, GROUND, 4);

    private static String lastTitle(ServerPlayer player) {
        List<Object> sent = player.f_8906_.sent;
        // Only the newest packet counts: a title followed by any other packet gives null.
        return sent.get(sent.size() - 1) instanceof ClientboundSetTitleTextPacket title ? title.text().text() : null;
    }

    private RCPlayerData raid(String key) {
        // Raids at a spot are keyed by getPosKey(pos), raids of a player by the player's UUID
        // string.
        return RCSavedData.get(game.level).getActiveRaids().get(key);
    }

    private void raidTicks(int count) {
        // Counts in steps of 20 ticks, so raidTicks(11) runs 220 ticks.
        for (int i = 0; i < 20 * count; i++) game.tick();
    }

    @Test
    void loadingRegistersCommandOverlayAndChannel() throws CommandSyntaxException {
        assertInstanceOf(RCHudRenderer.class, RaidCoreExample.overlays.overlays.get("hud_text"));
        assertNotNull(NetworkRegistry.CHANNELS.get(ResourceLocation.parse("raidcore:main")));
        // With no raid running, /raid stop returns 0, even from a source with no entity.
        assertEquals(0, game.command("raid stop", null, 2));
    }

    @Test
    void raidAtASpotNeedsAPlayerNearAndStartsOnce() {
        // Squared distance 96² + 96² = 18432 from Steve, about 136 blocks.
        BlockPos far = new BlockPos(100, GROUND, 100);
        assertFalse(raids.startRaid(game.level, far, RAID));
        assertFalse(raids.isRaidActiveAt(game.level, far));

        assertTrue(raids.startRaid(game.level, spot, RAID));
        // Component text is its key, so the title reads as the untranslated key.
        assertEquals("raid.start.message", lastTitle(steve));
        assertTrue(raid(raids.getPosKey(spot)).getBossBar().m_8324_().contains(steve));
        assertTrue(raids.isRaidActiveAt(game.level, spot));
        // A second start at a spot that already has a raid is refused.
        assertFalse(raids.startRaid(game.level, spot, RAID));
    }

    @Test
    void raidKeyedByPlayerIsClearedAtLogout() {
        // Alex is 10 blocks from Steve and Sam is 200.
        ServerPlayer near = game.join("Alex", 10, 0);
        ServerPlayer far = game.join("Sam", 200, 0);
        assertTrue(raids.startRaid(steve, RAID));
        assertTrue(raids.isRaidActive(near));
        steve.m_7678_(500, GROUND, 0, 0, 0); // the owner, away from the centre
        // The owner still counts as in his raid 500 blocks from its centre.
        assertTrue(raids.isRaidActive(steve));
        assertFalse(raids.isRaidActive(far));

        game.logout(steve);
        // After the owner logs out, the raid is gone for Alex as well.
        assertFalse(raids.isRaidActive(near));
    }

    @Test
    void raidSpawnsItsMobsOnTicksAndEndsWithTheWinTitleOnceTheyAreKilled() {
        ServerPlayer alex = game.join("Alex", 10, 0);
        raids.startRaid(game.level, spot, RAID);
        RCPlayerData raid = raid(raids.getPosKey(spot));
        ServerBossEvent bar = raid.getBossBar();
        raidTicks(1);
        // After one 20-tick step Alex moves 500 blocks off, and one step later he must be off the
        // bar.
        alex.m_7678_(500, GROUND, 0, 0, 0);
        raidTicks(1);
        assertFalse(bar.m_8324_().contains(alex));

        // Steps until no mob is left to spawn, giving up after 100 steps (2000 ticks).
        for (int i = 0; i < 100 && raid.getRemainingMobs() > 0; i++) raidTicks(1);
        List<Entity> mobs = game.level.entities.stream().filter(e -> !(e instanceof ServerPlayer)).toList();
        assertEquals(5, mobs.size());
        for (Entity mob : mobs) {
            BlockPos pos = mob.m_20183_();
            assertTrue(RAID.getMobList().stream().anyMatch(id -> ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id)) == mob.getType()));
            // Squared distance at most 256, so within the radius of 16.
            assertTrue(pos.m_123331_(spot) <= 16 * 16);
            assertTrue(game.level.m_46859_(pos) && game.level.m_46859_(pos.m_7494_()));
            // The mob's block and the one above must pass m_46859_, and the block below must not
            // be air.
            assertFalse(game.level.m_8055_(pos.m_7495_()).m_60795_());
        }
        raidTicks(1);
        assertTrue(raids.isRaidActiveAt(game.level, spot)); // all spawned, none killed
        // No kills yet: 5 of 5 left gives progress 1.
        assertEquals(1f, bar.getProgress());
        game.level.entities.remove(mobs.get(0));
        raidTicks(1);
        // One of five removed: 4 / 5 = 0.8.
        assertEquals(0.8f, bar.getProgress());
        game.level.entities.removeAll(mobs);
        raidTicks(1);
        assertEquals("raid.win.message", lastTitle(steve));
        // Alex left the bar, so his newest packet is still the start title, not the win title.
        assertEquals("raid.start.message", lastTitle(alex));
        game.level.m_8895_().save();
        // Once saved, the ActiveRaids tag under raid_core_data has no keys, so the ended raid is
        // not kept.
        assertTrue(saves.get("raid_core_data").m_128469_("ActiveRaids").m_128431_().isEmpty());

        // the default spawn radius of zero spawns at the centre
        raids.startRaid(steve, new IRaidRequest() {
            public int getTotalMobCount() { return 1; }
            public List<String> getMobList() { return RAID.getMobList(); }
        });
        // 220 ticks, enough for the single mob to spawn.
        raidTicks(11);
        assertEquals(0, raid(steve.m_20148_().toString()).getRemainingMobs());
    }

    @Test
    void raidStopCommand() throws CommandSyntaxException {
        assertEquals(0, game.command("raid stop", steve, 2));
        raids.startRaid(game.level, spot, RAID);
        // Level 1 fails the command's requirement and throws; level 2 stops the raid and returns
        // 1.
        assertThrows(CommandSyntaxException.class, () -> game.command("raid stop", steve, 1));
        assertEquals(1, game.command("raid stop", steve, 2));
        assertEquals("raid.win.message", lastTitle(steve));
        assertFalse(raids.isRaidActiveAt(game.level, spot));

        raids.startRaid(steve, RAID);
        // An unknown player name throws; a known name stops that player's raid.
        assertThrows(CommandSyntaxException.class, () -> game.command("raid stop Nobody", null, 4));
        assertEquals(1, game.command("raid stop Steve", null, 4));
        assertFalse(raids.isRaidActive(steve));
    }

    @Test
    void hudTextCrossesTheChannelAndIsDrawnForItsDuration() {
        Component text = Component.m_237115_("Hello"); // 30 pixels wide, on a 320 pixels screen
        // Expected x with a 30-pixel text on a 320-pixel screen: left 10, centre (320 − 30) / 2 =
        // 145, right 320 − 30 − 10 = 280; the unknown position bottom falls back to the centre.
        Map.of(RCManager.HUD_TOP_LEFT, 10, RCManager.HUD_TOP_CENTER, 145, RCManager.HUD_TOP_RIGHT, 280, "bottom", 145).forEach((position, x) -> {
            raids.sendHudText(steve, text, position, 2);
            // Each send replaces the text before it, so one entry is drawn at y 10.
            assertEquals(List.of(new GuiGraphics.Drawn("Hello", x, 10)), RaidCoreExample.frame().drawn);
        });

        ServerPlayer alex = game.join("Alex", 10, 0);
        // The plain string TOP_LEFT draws at x = 10, like HUD_TOP_LEFT.
        raids.sendHudTextToAll(List.of(steve, alex), text, "TOP_LEFT", 2);
        // Alex's connection got exactly one message for this send.
        assertEquals(1, alex.f_8906_.f_9742_.received.size());
        assertEquals(List.of(new GuiGraphics.Drawn("Hello", 10, 10)), RaidCoreExample.frame().drawn);
        // With a duration of 2, the text is still drawn after one tick and is gone after the
        // second.
        game.tick();
        assertEquals(1, RaidCoreExample.frame().drawn.size());
        game.tick();
        assertTrue(RaidCoreExample.frame().drawn.isEmpty());
    }

    @Test
    void raidsAreSavedWithTheLevelAndLoadedBack() {
        raids.startRaid(game.level, spot, RAID);
        raids.startRaid(steve, RAID);
        raidTicks(10);
        RCPlayerData before = raid(raids.getPosKey(spot));
        // Saves the raids into the shared map; after 200 ticks the spot's raid is part-way through
        // spawning.
        game.level.m_8895_().save();

        // Built over the same map, so the raids are loaded from it; mod loading is skipped because
        // overlays is already set.
        RaidCoreExample reopened = new RaidCoreExample(saves);
        ServerPlayer back = reopened.join("Steve", 0, 0);
        Map<String, RCPlayerData> loaded = RCSavedData.get(reopened.level).getActiveRaids();
        assertEquals(RCSavedData.get(game.level).getActiveRaids().keySet(), loaded.keySet());
        RCPlayerData after = loaded.get(raids.getPosKey(spot));
        assertTrue(after.isRaid());
        assertEquals(spot, after.getCenter());
        assertEquals(before.getRemainingMobs(), after.getRemainingMobs());
        assertEquals(5, after.getTotalMobs());
        assertEquals(RAID.getMobList(), after.getCurrentPreset());

        // One 20-tick step in the reopened game puts the rejoined Steve back on the loaded bar.
        for (int i = 0; i < 20; i++) reopened.tick();
        assertTrue(after.getBossBar().m_8324_().contains(back));
    }
}

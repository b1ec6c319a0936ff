/*
 * Runs raids stored per level in RCSavedData, keyed either by a block position or by a player's
 * UUID. A start fills an RCPlayerData from the request and shows a boss bar and start title. On
 * each RCEvents pulse, tick then keeps the bar's viewers in step with the players near the center,
 * spawns tagged mobs in small batches, and ends the raid with win titles once nothing is left to
 * spawn and no tagged mob is counted near the center.
 */
package com.lordatec.raidcore.raid;

import com.lordatec.raidcore.RaidCore;
import com.lordatec.raidcore.api.IRaidRequest;
import com.lordatec.raidcore.network.HudTextPacket;
import com.lordatec.raidcore.network.RCNetwork;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.registries.ForgeRegistries;

public class RCManager {

    public static final String HUD_TOP_LEFT   = "top_left";
    public static final String HUD_TOP_CENTER = "top_center";
    public static final String HUD_TOP_RIGHT  = "top_right";

    /**
     * Created lazily by getInstance and shared by every level, so all levels share one random
     * source. Raid state itself lives in each level's RCSavedData.
     */
    private static RCManager instance;
    private final Random random = new Random();

    private RCManager() {}

    public static RCManager getInstance() {
        if (instance == null) instance = new RCManager();
        return instance;
    }

    /**
     * Works only after common setup has registered RCNetwork.CHANNEL. HudTextPacket lower-cases
     * the position and turns null into top center.
     */
    public void sendHudText(ServerPlayer player, Component text, String position, int durationTicks) {
        RCNetwork.CHANNEL.sendTo(
                new HudTextPacket(text, position, durationTicks),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }

    // Para mandar para todos os jogadores de uma vez
    public void sendHudTextToAll(List<ServerPlayer> players, Component text, String position, int durationTicks) {
        for (ServerPlayer player : players) {
            sendHudText(player, text, position, durationTicks);
        }
    }

    // Chave única baseada na posição para permitir múltiplas raides em lugares diferentes
    public String getPosKey(BlockPos pos) {
        // Joins x, y and z with underscores, so a center at (10, 64, -5) gives "10_64_-5".
        // getRaidTag reuses this string for the mob tag.
        return pos.m_123341_() + "_" + pos.m_123342_() + "_" + pos.m_123343_();
    }

    /**
     * Inicia uma raide em uma COORDENADA específica.
     */
    public boolean startRaid(ServerLevel level, BlockPos pos, IRaidRequest request) {
        // Verifica se há pelo menos 1 jogador perto para "validar" o raide no lugar
        List<ServerPlayer> nearbyPlayers = level.m_45976_(ServerPlayer.class,
                new AABB(pos).m_82400_(request.getSpawnRadius() * 2.0));

        // With no player in the box around pos, no entry is created and the method returns false.
        if (nearbyPlayers.isEmpty()) return false;

        RCSavedData savedData = RCSavedData.get(level);
        String raidKey = getPosKey(pos);
        // computeIfAbsent reuses any entry already at this position, so a second start while one
        // is running fails the next check.
        RCPlayerData data = savedData.getActiveRaids().computeIfAbsent(raidKey, k -> new RCPlayerData());

        if (data.isRaid()) return false;

        // A raide começa na POSIÇÃO, não em nenhum jogador específico
        executeRaidStart(nearbyPlayers, pos, data, request);

        savedData.m_77762_();
        return true;
    }

    /**
     * Inicia uma raide ligada ao jogador, usando o UUID dele como chave
     * e a posição dele como centro.
     */
    public boolean startRaid(ServerPlayer player, IRaidRequest request) {
        ServerLevel level = player.m_284548_();
        RCSavedData savedData = RCSavedData.get(level);
        // Keyed by UUID rather than position, so one player holds at most one such raid. Its
        // center is the player's position at start and is not updated afterwards.
        String raidKey = player.m_20148_().toString();
        RCPlayerData data = savedData.getActiveRaids().computeIfAbsent(raidKey, k -> new RCPlayerData());

        if (data.isRaid()) return false;

        // Only the starting player gets the start title and boss bar here. Others near the center
        // are added by updateBossBarTracking on the next tick.
        executeRaidStart(List.of(player), player.m_20183_(), data, request);

        savedData.m_77762_();
        return true;
    }

    /**
     * Verifica se um raide ativo está acontecendo em uma coordenada específica.
     */
    public boolean isRaidActiveAt(ServerLevel level, BlockPos pos) {
        RCSavedData savedData = RCSavedData.get(level);
        RCPlayerData data = savedData.getActiveRaids().get(getPosKey(pos));
        return data != null && data.isRaid();
    }

    /**
     * Verifica se o jogador está perto de alguma raide ativa.
     */
    public boolean isRaidActive(ServerPlayer player) {
        RCSavedData savedData = RCSavedData.get(player.m_284548_());

        // Procura pelo UUID do jogador (se ele for o dono)
        if (savedData.getActiveRaids().containsKey(player.m_20148_().toString())) return true;

        // Procura por qualquer raide ativa que esteja perto dele
        for (RCPlayerData data : savedData.getActiveRaids().values()) {
            if (data.isRaid() && data.getCenter() != null) {
                double distSq = player.m_20183_().m_123331_(data.getCenter());
                // Range is twice the spawn radius, compared squared. With radius 16, a player
                // counts as near when distSq is at most 32² = 1024.
                if (distSq <= Math.pow(data.getSpawnRadius() * 2.0, 2)) return true;
            }
        }
        return false;
    }

    /**
     * Para a raide buscando pelo UUID do jogador ou por proximidade.
     */
    public boolean stopRaid(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        RCSavedData savedData = RCSavedData.get(level);
        String playerKey = player.m_20148_().toString();

        // An entry under the player's UUID is stopped even when it is not marked active.
        // stopRaidWithTitles then removes it without any titles.
        if (savedData.getActiveRaids().containsKey(playerKey)) {
            stopRaidWithTitles(level, playerKey, savedData);
            return true;
        }

        String foundKey = null;
        // Otherwise, the first active raid in map iteration order within twice its radius is
        // stopped, so at most one raid ends per call.
        for (Map.Entry<String, RCPlayerData> entry : savedData.getActiveRaids().entrySet()) {
            RCPlayerData data = entry.getValue();
            if (!data.isRaid() || data.getCenter() == null) continue;

            double distSq = player.m_20183_().m_123331_(data.getCenter());
            if (distSq <= Math.pow(data.getSpawnRadius() * 2.0, 2)) {
                foundKey = entry.getKey();
                break;
            }
        }

        if (foundKey != null) {
            stopRaidWithTitles(level, foundKey, savedData);
            return true;
        }
        return false;
    }

    private void stopRaidWithTitles(ServerLevel level, String raidKey, RCSavedData savedData) {
        // The entry is removed first, whatever its state. Titles and boss bar cleanup run only
        // when it was active.
        RCPlayerData data = savedData.getActiveRaids().remove(raidKey);
        if (data != null && data.isRaid()) {
            // Titles go to the players in the box around the center at stop time, so a command
            // issuer outside it sees none.
            List<ServerPlayer> nearbyPlayers = level.m_45976_(ServerPlayer.class,
                    new AABB(data.getCenter()).m_82400_(data.getSpawnRadius() * 2.0));

            finishRaidInternal(level, data, nearbyPlayers);
            savedData.m_77762_();
        }
    }

    // Limpa a raide ligada ao jogador
    public void clearPlayerData(ServerPlayer player) {
        clearPlayerData(player.m_20148_().toString(), player.m_284548_());
    }

    // Remove a raide pela chave e esconde a bossbar
    public void clearPlayerData(String raidKey, ServerLevel level) {
        RCSavedData savedData = RCSavedData.get(level);
        // Unlike stopRaidWithTitles, this hides the boss bar and drops the entry without any win
        // title.
        RCPlayerData data = savedData.getActiveRaids().remove(raidKey);
        if (data != null) {
            if (data.getBossBar() != null) {
                data.getBossBar().m_7706_();
                data.setBossBar(null);
            }
            data.setRaid(false);
            savedData.m_77762_();
        }
    }

    /**
     * Fills the entry and creates its boss bar. Both callers check isRaid before calling and call
     * m_77762_ afterwards.
     */
    private void executeRaidStart(List<ServerPlayer> initialPlayers, BlockPos center, RCPlayerData data, IRaidRequest request) {
        data.setRaid(true);
        data.setCenter(center); // Armazena a coordenada central exata
        data.setCurrentPreset(request.getMobList());
        data.setRemainingMobs(request.getTotalMobCount());
        data.setTotalMobs(request.getTotalMobCount());
        data.setSpawnRadius(request.getSpawnRadius());
        data.setStatusTranslationKey(request.getStatusTranslationKey());
        data.setWinTranslationKey(request.getWinTranslationKey());
        // The first batch waits until tickSpawnDelay in delayedSpawn brings this delay to zero or
        // below.
        data.setSpawnDelay(10);

        // The bar's title uses the status key, not the start key.
        ServerBossEvent bossBar = new ServerBossEvent(
                Component.m_237115_(request.getStatusTranslationKey()),
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10
        );

        // Mostra título e Bossbar para os jogadores perto da posição inicial
        for (ServerPlayer player : initialPlayers) {
            bossBar.m_6543_(player);
            player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 10));
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_(request.getStartTranslationKey())));
        }

        data.setBossBar(bossBar);
    }

    private void finishRaidInternal(ServerLevel level, RCPlayerData data, List<ServerPlayer> nearbyPlayers) {
        // The flag is cleared and the bar hidden before the titles are sent. The caller removes
        // the entry from the map.
        data.setRaid(false);
        if (data.getBossBar() != null) {
            data.getBossBar().m_7706_();
            data.setBossBar(null);
        }

        IRaidRequest dummyRequest = new IRaidRequest() {
            @Override
            public String getWinTranslationKey() { return data.getWinTranslationKey(); }
        };

        for (ServerPlayer player : nearbyPlayers) {
            dummyRequest.onWin(player);
        }
    }

    // Atualiza a lógica global (Ticks de Mundo)
    public void tick(ServerLevel level) {
        // Called once per level on each RCEvents pulse; an empty map returns before any work.
        RCSavedData savedData = RCSavedData.get(level);
        Map<String, RCPlayerData> activeRaids = savedData.getActiveRaids();
        if (activeRaids.isEmpty()) return;

        boolean dataChanged = false;

        Iterator<Map.Entry<String, RCPlayerData>> iterator = activeRaids.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            RCPlayerData data = entry.getValue();

            if (!data.isRaid()) continue;

            List<ServerPlayer> nearbyPlayers = level.m_45976_(ServerPlayer.class,
                    new AABB(data.getCenter()).m_82400_(data.getSpawnRadius() * 2.0));

            // Runs before counting, so viewers are current even on the pass that ends the raid,
            // just before finishRaidInternal hides the bar.
            updateBossBarTracking(level, data, nearbyPlayers);

            // Mobs a nascer mais os vivos: nascer só passa um mob de um para o outro
            long raidMobs = data.getRemainingMobs() + countRaidMobs(level, data);
            if (raidMobs > 0) {
                delayedSpawn(level, data);
                // With total 20, 5 remaining to spawn and 3 tagged mobs alive, progress is 8 / 20
                // = 0.4. Math.max(1, ...) avoids division by zero for a total of 0, and the clamp
                // keeps the value in [0, 1].
                float progress = (float) raidMobs / Math.max(1, data.getTotalMobs());
                if (data.getBossBar() != null) {
                    data.getBossBar().m_142711_(Math.max(0.0f, Math.min(1.0f, progress)));
                }
            } else {
                // The raid ends here when nothing is left to spawn and no tagged mob is counted.
                // dataChanged makes the save mark happen once, after the loop.
                finishRaidInternal(level, data, nearbyPlayers);
                iterator.remove();
                dataChanged = true;
            }
        }

        if (dataChanged) {
            savedData.m_77762_();
        }
    }

    private void updateBossBarTracking(ServerLevel level, RCPlayerData data, List<ServerPlayer> nearbyPlayers) {
        // A missing bar is rebuilt from the stored status key and current progress, so the loop
        // below can rely on getBossBar() being set.
        if (data.getBossBar() == null) {
            ServerBossEvent bossBar = new ServerBossEvent(
                    Component.m_237115_(data.getStatusTranslationKey()),
                    BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10
            );
            float progress = (float) (data.getRemainingMobs() + countRaidMobs(level, data)) / Math.max(1, data.getTotalMobs());
            bossBar.m_142711_(Math.max(0.0f, Math.min(1.0f, progress)));
            data.setBossBar(bossBar);
        }

        // Walks every player from level.m_6907_(). Players in the box are added if missing and
        // players outside are removed, so the bar follows them as they move in and out.
        for (ServerPlayer player : level.m_6907_()) {
            boolean inRange = nearbyPlayers.contains(player);
            boolean isTracking = data.getBossBar().m_8324_().contains(player);

            if (inRange && !isTracking) {
                data.getBossBar().m_6543_(player);
            } else if (!inRange && isTracking) {
                data.getBossBar().m_6539_(player);
            }
        }
    }

    private void delayedSpawn(ServerLevel level, RCPlayerData data) {
        data.tickSpawnDelay();
        // Spawning happens only on the pass where the delay has run out.
        if (data.getSpawnDelay() > 0) return;

        List<String> mobPool = data.getCurrentPreset();
        if (mobPool != null && !mobPool.isEmpty()) {
            // Makes one to three attempts per batch, stopping early once remainingMobs reaches
            // zero.
            int spawns = random.nextInt(1, 4);
            for (int i = 0; i < spawns && data.getRemainingMobs() > 0; i++) {
                String mobId = mobPool.get(random.nextInt(mobPool.size()));

                EntityType<?> entityType = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(mobId));
                // An id missing from the entity registry is skipped without decrementing
                // remainingMobs, so it can be picked again in later batches.
                if (entityType == null) continue;

                BlockPos spawnPos = findValidSpawn(level, data.getCenter(), data.getSpawnRadius());
                // A position failing the level's m_46805_ check also skips the attempt without
                // counting it.
                if (!level.m_46805_(spawnPos)) continue;

                Entity entity = entityType.m_20615_(level);
                if (entity != null) {
                    float randomYRot = random.nextFloat() * 360.0f;
                    // The entity is centered in the block with a random yaw, and a Mob gets the
                    // same angle in f_20883_ and f_20885_.
                    entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, randomYRot, 0f);

                    if (entity instanceof Mob mob) {
                        mob.f_20883_ = randomYRot;
                        mob.f_20885_ = randomYRot;
                    }

                    // Only Monster instances go through m_6518_; other entity types are added as
                    // created.
                    if (entity instanceof Monster monster) {
                        // EVENT é o tipo de spawn usado para eventos customizados como a RaidCore
                        monster.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
                    }

                    // The tag is added before the entity joins the level, so countRaidMobs counts
                    // it. remainingMobs drops only when an entity was actually created.
                    entity.m_20049_(getRaidTag(data));
                    level.m_7967_(entity);
                    data.decrementRemainingMobs();
                }
            }
        }

        // The next delay is 6 to 11, since nextInt's upper bound is exclusive.
        data.setSpawnDelay(random.nextInt(6, 12));
    }

    // Marca os mobs da raide, para contar os que ainda estão vivos perto do centro
    private String getRaidTag(RCPlayerData data) {
        // For a center at (10, 64, -5) the tag is "raidcore:10_64_-5", so raids sharing a center
        // share one tag.
        return RaidCore.MOD_ID + ":" + getPosKey(data.getCenter());
    }

    // +1: com raio zero o mob nasce acima do centro
    private long countRaidMobs(ServerLevel level, RCPlayerData data) {
        String tag = getRaidTag(data);
        // Counts every entity in the box that carries the tag, whatever its type. Tagged mobs that
        // move beyond the box are no longer counted.
        return level.m_45976_(Entity.class, new AABB(data.getCenter()).m_82400_(data.getSpawnRadius() * 2.0 + 1)).stream()
                .filter(entity -> entity.m_19880_().contains(tag)).count();
    }

    private BlockPos findValidSpawn(ServerLevel level, BlockPos center, int radius) {
        // Offsets come from the square -radius..radius and are kept only inside a ring. With
        // radius 16, distSq must be above (16/4)² = 16 and at most 256, and it includes the height
        // difference to the surface.
        double minRadiusSq = Math.pow(radius / 4.0, 2);
        double maxRadiusSq = Math.pow(radius, 2);

        // Makes at most 10 tries. With radius 0 every try fails the ring test, so the fallback is
        // always returned.
        for (int attempt = 0; attempt < 10; attempt++) {
            int x = center.m_123341_() + (random.nextInt(radius * 2 + 1) - radius);
            int z = center.m_123343_() + (random.nextInt(radius * 2 + 1) - radius);

            // Altura da superfície nessa coluna
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            double distSq = pos.m_123331_(center);
            if (distSq <= minRadiusSq || distSq > maxRadiusSq) continue;
            if (isValidSpawn(level, pos)) {
                return pos;
            }
        }
        // This fallback is still tested by the m_46805_ check in delayedSpawn.
        return center.m_7494_();
    }

    private boolean isValidSpawn(ServerLevel level, BlockPos pos) {
        return !level.m_8055_(pos.m_7495_()).m_60795_()
                && level.m_46859_(pos)
                && level.m_46859_(pos.m_7494_())
                && pos.m_123342_() <= level.m_151558_() - 2
                && pos.m_123342_() >= level.m_141937_() + 1;
    }
}

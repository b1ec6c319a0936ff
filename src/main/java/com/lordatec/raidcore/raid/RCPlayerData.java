/*
 * Holds the raid state for one entry and converts it to and from an NBT compound. save writes
 * every field except the boss bar, load reads them back, and the accessors change the state
 * between those calls. The two count-down methods step the mob count and the spawn delay down by
 * one. The boss bar lives only in memory, so an instance restored by load has none until one is
 * set.
 */
package com.lordatec.raidcore.raid;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerBossEvent;

public class RCPlayerData
{
    private boolean isRaid = false;
    private BlockPos center;
    private int remainingMobs;
    private int totalMobs;
    private int spawnRadius;
    private List<String> currentPreset;
    private int spawnDelay;

    /**
     * Both translation keys start with these defaults, and save falls back to the same strings
     * when a key is null, so a saved tag always carries StatusKey and WinKey.
     */
    private String statusTranslationKey = "raid.status.message";
    private String winTranslationKey = "raid.win.message";

    private transient ServerBossEvent bossBar;

    public CompoundTag save(CompoundTag tag)
    {
        tag.m_128379_("IsRaid", isRaid);

        // A null center writes no coordinate keys at all, and load rebuilds the position only when
        // CenterX is present, so a null center stays null after a round trip.
        if (center != null)
        {
            tag.m_128405_("CenterX", center.m_123341_());
            tag.m_128405_("CenterY", center.m_123342_());
            tag.m_128405_("CenterZ", center.m_123343_());
        }
        tag.m_128405_("RemainingMobs", remainingMobs);
        tag.m_128405_("TotalMobs", totalMobs);
        tag.m_128405_("SpawnRadius", spawnRadius);
        tag.m_128405_("SpawnDelay", spawnDelay);

        tag.m_128359_("StatusKey", statusTranslationKey != null ? statusTranslationKey : "raid.status.message");
        tag.m_128359_("WinKey", winTranslationKey != null ? winTranslationKey : "raid.win.message");

        // Null and empty presets are both left out, so an empty list comes back from load as null.
        if (currentPreset != null && !currentPreset.isEmpty())
        {
            ListTag list = new ListTag();
            for (String mob : currentPreset)
            {
                list.add(StringTag.m_129297_(mob));
            }
            tag.m_128365_("CurrentPreset", list);
        }
        return tag;
    }

    /**
     * Fills this instance from a tag written by save. When the center, preset or translation keys
     * are absent, those fields keep their current values, so a fresh instance is needed to get the
     * defaults.
     */
    public void load(CompoundTag tag)
    {
        this.isRaid = tag.m_128471_("IsRaid");
        if (tag.m_128441_("CenterX"))
        {
            this.center = new BlockPos(
                    tag.m_128451_("CenterX"),
                    tag.m_128451_("CenterY"),
                    tag.m_128451_("CenterZ")
            );
        }
        this.remainingMobs = tag.m_128451_("RemainingMobs");
        this.totalMobs = tag.m_128451_("TotalMobs");
        this.spawnRadius = tag.m_128451_("SpawnRadius");
        this.spawnDelay = tag.m_128451_("SpawnDelay");

        if (tag.m_128441_("StatusKey")) this.statusTranslationKey = tag.m_128461_("StatusKey");
        if (tag.m_128441_("WinKey")) this.winTranslationKey = tag.m_128461_("WinKey");

        // 9 = list tag, 8 = string tag
        if (tag.m_128425_("CurrentPreset", 9))
        {
            // Entries are read back in index order, so the preset keeps the order that save wrote.
            ListTag list = tag.m_128437_("CurrentPreset", 8);
            this.currentPreset = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); ++i)
            {
                currentPreset.add(list.m_128778_(i));
            }
        }
    }

    public boolean isRaid()
    {
        return isRaid;
    }

    public void setRaid(boolean raid)
    {
        isRaid = raid;
    }

    public BlockPos getCenter()
    {
        return center;
    }

    public void setCenter(BlockPos center)
    {
        this.center = center;
    }

    public int getRemainingMobs()
    {
        return remainingMobs;
    }

    public void setRemainingMobs(int remainingMobs)
    {
        this.remainingMobs = remainingMobs;
    }

    /**
     * No floor is applied, so a call at 0 leaves -1.
     */
    public void decrementRemainingMobs()
    {
        this.remainingMobs--;
    }

    public int getTotalMobs()
    {
        return totalMobs;
    }

    public void setTotalMobs(int totalMobs)
    {
        this.totalMobs = totalMobs;
    }

    public int getSpawnRadius()
    {
        return spawnRadius;
    }

    public void setSpawnRadius(int spawnRadius)
    {
        this.spawnRadius = spawnRadius;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this state and what save
     * writes.
     */
    public List<String> getCurrentPreset()
    {
        return currentPreset;
    }

    public void setCurrentPreset(List<String> currentPreset)
    {
        this.currentPreset = currentPreset;
    }

    public int getSpawnDelay()
    {
        return spawnDelay;
    }

    public void setSpawnDelay(int spawnDelay)
    {
        this.spawnDelay = spawnDelay;
    }

    /**
     * Lowers the delay by one per call with no floor: from 20, twenty calls reach 0 and a
     * twenty-first gives -1.
     */
    public void tickSpawnDelay()
    {
        this.spawnDelay--;
    }

    public String getStatusTranslationKey()
    {
        return statusTranslationKey;
    }

    public void setStatusTranslationKey(String key)
    {
        this.statusTranslationKey = key;
    }

    public String getWinTranslationKey()
    {
        return winTranslationKey;
    }

    public void setWinTranslationKey(String key)
    {
        this.winTranslationKey = key;
    }

    public ServerBossEvent getBossBar()
    {
        return bossBar;
    }

    /**
     * The bar is kept only in memory because save never writes it, so it must be set again after
     * load.
     */
    public void setBossBar(ServerBossEvent bossBar)
    {
        this.bossBar = bossBar;
    }
}

/*
 * Persists the raid state of every entry as one saved-data object named raid_core_data on a server
 * level. get passes the level's data storage this loader and the constructor, load builds one
 * RCPlayerData per key under ActiveRaids, and the save override writes them back under the same
 * keys.
 */
package com.lordatec.raidcore.raid;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class RCSavedData extends SavedData
{
    private final Map<String, RCPlayerData> activeRaids = new HashMap<>();

    /**
     * Returns the live map, so raids are added and removed through it directly, and a second put
     * with the same key replaces the first.
     */
    public Map<String, RCPlayerData> getActiveRaids()
    {
        return activeRaids;
    }

    public static RCSavedData get(ServerLevel level)
    {
        return level.m_8895_().m_164861_(
                RCSavedData::load,
                RCSavedData::new,
                "raid_core_data"
        );
    }

    private static RCSavedData load(CompoundTag tag)
    {
        RCSavedData data = new RCSavedData();

        CompoundTag raidsTag = tag.m_128469_("ActiveRaids");
        for (String key : raidsTag.m_128431_())
        {
            RCPlayerData playerData = new RCPlayerData();
            playerData.load(raidsTag.m_128469_(key));
            data.activeRaids.put(key, playerData);
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag)
    {
        CompoundTag raidsTag = new CompoundTag();

        for (Map.Entry<String, RCPlayerData> entry : activeRaids.entrySet())
        {
            raidsTag.m_128365_(entry.getKey(), entry.getValue().save(new CompoundTag()));
        }

        tag.m_128365_("ActiveRaids", raidsTag);
        return tag;
    }
}

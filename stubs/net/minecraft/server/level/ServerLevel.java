// Stand-in for Minecraft's ServerLevel: a flat world, solid below its ground height and air above, all of it loaded.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;

public class ServerLevel {

    public final List<Entity> entities = new ArrayList<>();
    private final int groundHeight;
    private final DimensionDataStorage storage;

    public ServerLevel(int groundHeight, DimensionDataStorage storage) {
        this.groundHeight = groundHeight;
        this.storage = storage;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && box.contains(e.m_20183_())).map(type::cast).toList();
    }

    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public DimensionDataStorage m_8895_() {
        return storage;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The height is the same for every column and heightmap type here, while the real value
        // varies.
        return groundHeight;
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.m_123342_() < groundHeight ? BlockState.STONE : BlockState.AIR;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public boolean m_46805_(BlockPos pos) {
        // Every position counts as loaded here.
        return true;
    }

    public int m_151558_() {
        // The value is fixed here, while the real limit comes from the dimension type.
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }
}

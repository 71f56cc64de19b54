// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final WorldState world;
    private final List<Entity> entities = new ArrayList<>();

    private static class WorldState {
        long dayTime, gameTime;
        boolean raining, thundering;
        int blockLight;
        Holder<Biome> biome = Holder.m_205709_(new Biome(0.8f));
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
    }

    protected Level(boolean clientSide, Level sharedWith) {
        this.f_46443_ = clientSide;
        this.world = sharedWith == null ? new WorldState() : sharedWith.world;
    }

    public void setDayTime(long t) { world.dayTime = t; }
    public void setGameTime(long t) { world.gameTime = t; }
    public void setRaining(boolean b) { world.raining = b; }
    public void setThundering(boolean b) { world.thundering = b; }
    public void setTemperature(float t) { world.biome = Holder.m_205709_(new Biome(t)); }
    public void setBlockLight(int light) { world.blockLight = light; }

    public long m_46468_() { return world.dayTime; }
    public long m_8044_() { return world.dayTime; }
    public long m_46467_() { return world.gameTime; }
    public boolean m_46471_() { return world.raining; }
    public boolean m_46470_() { return world.thundering; }
    /**
     * Reports the level-wide rain flag for any position; Minecraft also needs open sky and a biome
     * with rain there.
     */
    public boolean m_46758_(BlockPos pos) { return m_46471_(); }
    public boolean m_46461_() {
        long t = Math.floorMod(world.dayTime, 24000L);
        return t < 13000 || t >= 23000;
    }
    public boolean m_5776_() { return f_46443_; }
    public RandomSource m_213780_() { return f_46441_; }
    public Holder<Biome> m_204166_(BlockPos pos) { return world.biome; }
    /**
     * Sky light is fixed at 15 and block light is one shared value, unlike Minecraft, which reads
     * light per position.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? 15 : world.blockLight; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = world.blocks.get(pos);
        return s != null ? s : Blocks.f_50016_.m_49966_();
    }
    /**
     * The flags are ignored, so no neighbour updates or client syncing happen, unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) world.blocks.remove(pos); else world.blocks.put(pos.m_7949_(), state);
        return true;
    }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // Puts the block's own item in the drops list; Minecraft rolls the block's loot table and
        // spawns item entities.
        if (drop) Block.m_49950_(state, this, pos);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
    public void m_46796_(int type, BlockPos pos, int data) {}

    public boolean m_7967_(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }
    public List<Entity> entities() {
        List<Entity> live = new ArrayList<>();
        for (Entity e : entities) if (!e.m_213877_()) live.add(e);
        return live;
    }
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}

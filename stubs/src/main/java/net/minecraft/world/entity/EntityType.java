// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * The factory builds a Player here; Minecraft's player type has no factory and is neither
     * saved nor summoned.
     */
    public static final EntityType<Player> f_20532_ = vanilla("player",
            EntityType.Builder.<Player>m_20704_((type, level) -> new Player(level), MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));

    public ResourceLocation id;
    public final EntityFactory<T> factory;
    public final MobCategory category;
    public final float width;
    public final float height;
    public final int clientTrackingRange;
    public final int updateInterval;
    public final boolean shouldReceiveVelocityUpdates;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, int clientTrackingRange,
            int updateInterval, boolean shouldReceiveVelocityUpdates) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.shouldReceiveVelocityUpdates = shouldReceiveVelocityUpdates;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    public static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        type.id = new ResourceLocation("minecraft", name);
        return type;
    }

    @Override
    public String toString() { return String.valueOf(id); }

    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;
        private boolean shouldReceiveVelocityUpdates = true;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        public Builder<T> m_20702_(int range) { this.clientTrackingRange = range; return this; }

        public Builder<T> m_20717_(int interval) { this.updateInterval = interval; return this; }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) { this.shouldReceiveVelocityUpdates = value; return this; }

        /**
         * Ignores the name, which Minecraft uses only for a data-fixer type lookup.
         */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, category, width, height, clientTrackingRange, updateInterval, shouldReceiveVelocityUpdates);
        }
    }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private static final EntityType<ExperienceOrb> TYPE = EntityType.vanilla("experience_orb",
            EntityType.Builder.<ExperienceOrb>m_20704_((type, level) -> new ExperienceOrb(level, 0, 0, 0, 0), MobCategory.MISC).m_20699_(0.5F, 0.5F));
    private final int value;

    /**
     * Unlike the game, sets no random yaw or starting motion.
     */
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(TYPE, level);
        m_6034_(x, y, z);
        this.value = value;
    }

    public int getValue() { return value; }
}

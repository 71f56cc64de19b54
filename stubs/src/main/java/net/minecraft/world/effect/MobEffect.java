// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;
    private final MobEffectCategory category;
    private final boolean instantenous;

    public MobEffect(String descriptionId, MobEffectCategory category, boolean instantenous) {
        this.descriptionId = descriptionId;
        this.category = category;
        this.instantenous = instantenous;
    }

    /**
     * Fixed at construction; Minecraft derives it from the registry name.
     */
    public String m_19481_() { return descriptionId; }

    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    public boolean m_8093_() { return instantenous; }

    @Override
    public String toString() { return descriptionId; }
}

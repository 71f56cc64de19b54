// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * The game's versions are ranged and registered; these are neither.
     */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0D);
    public static final Attribute f_22278_ = new Attribute("attribute.name.generic.knockback_resistance", 0.0D);
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0D);
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0D);
}

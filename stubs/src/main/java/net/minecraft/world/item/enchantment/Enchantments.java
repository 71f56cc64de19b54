// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final Enchantment f_44965_ = of("protection", 4);
    public static final Enchantment f_44967_ = of("feather_falling", 4);
    public static final Enchantment f_44971_ = of("aqua_affinity", 1);
    public static final Enchantment f_44977_ = of("sharpness", 5);
    public static final Enchantment f_44984_ = of("efficiency", 5);
    public static final Enchantment f_44986_ = of("unbreaking", 3);
    public static final Enchantment f_44992_ = of("luck_of_the_sea", 3);
    public static final Enchantment f_44993_ = of("lure", 3);
    public static final Enchantment f_44962_ = of("mending", 1);

    /**
     * Plain objects with only an id and max level, not registered as in the game.
     */
    private static Enchantment of(String name, int maxLevel) { return new Enchantment(new ResourceLocation("minecraft", name), maxLevel); }
}

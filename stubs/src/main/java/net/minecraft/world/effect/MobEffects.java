// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = of("speed", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19597_ = of("slowness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19600_ = of("strength", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19605_ = of("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = of("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19608_ = of("water_breathing", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = of("invisibility", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19610_ = of("blindness", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19611_ = of("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19612_ = of("hunger", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19614_ = of("poison", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19617_ = of("absorption", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19593_ = of("dolphins_grace", MobEffectCategory.BENEFICIAL);

    /**
     * Built on the spot and never registered, unlike the game's effects, which are registry
     * entries.
     */
    private static MobEffect of(String name, MobEffectCategory category) {
        return new MobEffect("effect.minecraft." + name, category, false);
    }
}

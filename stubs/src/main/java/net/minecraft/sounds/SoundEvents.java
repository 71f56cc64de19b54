// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11757_ = of("item.chorus_fruit.teleport");
    public static final SoundEvent f_11893_ = of("entity.ender_dragon.flap");
    public static final SoundEvent f_11939_ = of("entity.fishing_bobber.retrieve");
    public static final SoundEvent f_11941_ = of("entity.fishing_bobber.throw");
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(of("ui.button.click"));
    public static final SoundEvent f_12496_ = of("ui.toast.challenge_complete");
    public static final SoundEvent f_12497_ = of("ui.toast.in");
    public static final SoundEvent f_12507_ = of("entity.villager.no");
    public static final SoundEvent f_12513_ = of("item.totem.use");
    public static final SoundEvent f_12516_ = of("item.trident.return");
    public static final SoundEvent f_12644_ = of("entity.zombie_villager.cure");
    public static final SoundEvent f_144231_ = of("item.spyglass.use");
    public static final SoundEvent f_144232_ = of("item.spyglass.stop_using");
    public static final SoundEvent f_144243_ = of("block.amethyst_block.chime");
    public static final SoundEvent f_184214_ = of("item.bundle.drop_contents");

    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", name)); }
}

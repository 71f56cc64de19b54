// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class Registries {
    // Minecraft types this as ResourceKey<Registry<CreativeModeTab>>; the stand-in uses the registry itself.
    public static final IForgeRegistry<CreativeModeTab> f_279569_ = new ForgeRegistry<>(new ResourceLocation("minecraft", "creative_mode_tab"));
}

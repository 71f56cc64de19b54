/*
 * Declares one creative-menu tab for the mod namespace through a deferred register, so the tab
 * exists only after register hands that register to the mod event bus. The tab's builder takes an
 * ItemStack supplier of the telescope block, a translatable title key and a callback that emits
 * the telescope, stardust and stellar bundle in that order. These suppliers run later, so the
 * referenced block and items must be registered by then.
 */
package com.yourname.space_and_constellations.item;

import com.yourname.space_and_constellations.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "space_and_constellations");

    public static final RegistryObject<CreativeModeTab> TELESCOPE_TAB = CREATIVE_MODE_TABS.register("telescope_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModBlocks.TELESCOPE.get()))
                    .m_257941_(Component.m_237115_("creativetab.telescope_tab"))
                    .m_257501_((pParameters, pOutput) -> {
                        // Ajout du Télescope Stellaire en bloc
                        pOutput.m_246326_(ModBlocks.TELESCOPE.get());

                        // Consommable
                        pOutput.m_246326_(ModItems.STARDUST.get());
                        pOutput.m_246326_(ModItems.STELLAR_BUNDLE.get());
                    }).m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}

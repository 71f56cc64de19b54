/*
 * Sets the mod up: the constructor attaches each deferred register to the mod event bus and
 * subscribes the instance, so commonSetup can queue network message registration.
 */
package com.yourname.space_and_constellations;

import com.yourname.space_and_constellations.block.ModBlocks;
import com.yourname.space_and_constellations.entity.ModEntities;
import com.yourname.space_and_constellations.item.ModCreativeModeTabs;
import com.yourname.space_and_constellations.item.ModItems;
import com.yourname.space_and_constellations.network.ModMessages;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(SpaceAndConstellations.MOD_ID)
public class SpaceAndConstellations {
    public static final String MOD_ID = "space_and_constellations";

    public SpaceAndConstellations() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modEventBus);
        // Loading ModBlocks also adds the telescope item to ModItems.ITEMS, which is already
        // attached; Forge accepts entries until its register event fires.
        ModBlocks.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModSounds.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        modEventBus.register(this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers this to the main thread, since common setup runs in parallel across
        // mods.
        event.enqueueWork(ModMessages::register);
    }
}

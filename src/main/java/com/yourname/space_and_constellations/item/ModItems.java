/*
 * Defers registration of three items under the mod namespace: a plain stardust item, the stellar
 * bundle, and the stellar grapple built with m_41503_(64) on its properties. Each RegistryObject
 * resolves only after register passes the deferred register to the mod event bus. The packets,
 * bundle loot and creative tab all read these objects.
 */
package com.yourname.space_and_constellations.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "space_and_constellations");

    // --- COSMIC RESSOURCE ---
    public static final RegistryObject<Item> STARDUST = ITEMS.register("stardust",
            () -> new Item(new Item.Properties()));

    // --- CONSUMABLE ---
    public static final RegistryObject<Item> STELLAR_BUNDLE = ITEMS.register("stellar_bundle",
            () -> new StellarBundleItem());

    // --- STELLAR GRAPPLE ---
    public static final RegistryObject<Item> STELLAR_GRAPPLE = ITEMS.register("stellar_grapple",
            () -> new StellarGrappleItem(new Item.Properties().m_41503_(64)));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}

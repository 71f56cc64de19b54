/*
 * Declares the telescope block in a block register and its block item in the mod's item register;
 * register attaches only the block register to the mod bus.
 */
package com.yourname.space_and_constellations.block;

import com.yourname.space_and_constellations.item.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "space_and_constellations");

    // --- TELESCOPE ---
    public static final RegistryObject<Block> TELESCOPE = BLOCKS.register("telescope",
            () -> new TelescopeBlock(BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60955_()));

    /**
     * TELESCOPE.get() is called only inside the supplier, when Forge fills the item registry after
     * blocks are registered; calling it at class load would fail.
     */
    public static final RegistryObject<Item> TELESCOPE_ITEM = ModItems.ITEMS.register("telescope",
            () -> new BlockItem(TELESCOPE.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}

/*
 * Checks everything the mod registers, against the shared Game.HOST that loaded it once. That
 * covers items, blocks, entity types and sounds in its namespace, the creative tab's contents, the
 * network channel's packets, the event-bus subscribers, an item property, an entity renderer and
 * the one key mapping. Each check compares exact lists, so adding, removing or renaming an entry
 * anywhere fails the test.
 */
package com.yourname.space_and_constellations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.block.TelescopeBlock;
import com.yourname.space_and_constellations.client.ClientModEvents;
import com.yourname.space_and_constellations.client.ClientSkyEvents;
import com.yourname.space_and_constellations.client.StellarGrappleRenderer;
import com.yourname.space_and_constellations.command.ModCommands;
import com.yourname.space_and_constellations.event.AuroraEffectEvents;
import com.yourname.space_and_constellations.event.VirgoEvents;
import com.yourname.space_and_constellations.item.ModItems;
import com.yourname.space_and_constellations.network.CatchStarC2SPacket;
import com.yourname.space_and_constellations.network.GrappleScrollC2SPacket;
import com.yourname.space_and_constellations.network.RodModeSwitchC2SPacket;
import com.yourname.space_and_constellations.network.UpgradeConstellationC2SPacket;
import host.GameHost;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

class LoadTest {
    private static List<String> ids(IForgeRegistry<?> registry) {
        // Keeps only keys in the mod's namespace and sorts their paths, so the expected registry
        // lists below are alphabetical whatever the registration order.
        return registry.entries().keySet().stream().filter(k -> k.getNamespace().equals("space_and_constellations")).map(ResourceLocation::getPath).sorted().toList();
    }

    @Test
    void everythingRegistersWhenTheHostLoadsTheMod() {
        GameHost host = Game.HOST;
        assertEquals("space_and_constellations", host.modId);
        assertEquals(List.of("stardust", "stellar_bundle", "stellar_grapple", "telescope"), ids(ForgeRegistries.ITEMS));
        assertEquals(List.of("telescope"), ids(ForgeRegistries.BLOCKS));
        assertInstanceOf(TelescopeBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("space_and_constellations:telescope")));
        assertEquals(List.of("stellar_grapple_hook"), ids(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("space_music", "star_catch"), ids(ForgeRegistries.SOUND_EVENTS));

        Function<ItemStack, String> id = s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).getPath();
        // Unlike the registry lists, the tab's display items are compared in the order the tab
        // yields them, so reordering the tab's entries fails here even when the set is the same.
        assertEquals(List.of("telescope", "stardust", "stellar_bundle"),
                Registries.f_279569_.getValue(new ResourceLocation("space_and_constellations:telescope_tab")).getDisplayItems().stream().map(id).toList());

        SimpleChannel channel = NetworkRegistry.channels().get(0);
        assertEquals(new ResourceLocation("space_and_constellations:messages"), channel.getName());
        // The packet classes are compared as an ordered list, so registering them in a different
        // sequence fails, not just adding or dropping one.
        assertEquals(List.of(UpgradeConstellationC2SPacket.class, CatchStarC2SPacket.class, GrappleScrollC2SPacket.class, RodModeSwitchC2SPacket.class), channel.messages());

        // The six subscriber classes are also compared in order, and one of them is
        // TelescopeAbilities from the mod's root package.
        assertEquals(List.of(TelescopeAbilities.class, ClientModEvents.class, ClientSkyEvents.class, ModCommands.class, AuroraEffectEvents.class, VirgoEvents.class), host.subscribers);

        assertTrue(ItemProperties.m_117829_(ModItems.STELLAR_GRAPPLE.get(), new ResourceLocation("cast")) != null);
        EntityRendererProvider<?> renderer = host.renderers.get(com.yourname.space_and_constellations.entity.ModEntities.STELLAR_GRAPPLE_HOOK.get());
        // The provider is actually invoked with a new context, so the test proves it builds a
        // StellarGrappleRenderer and not merely that some provider was registered.
        assertInstanceOf(StellarGrappleRenderer.class, renderer.m_174009_(new EntityRendererProvider.Context()));
        assertEquals(1, host.keyMappings.size());
        // Exactly one key mapping may exist, and it must be bound to key code 86.
        assertEquals(86, host.keyMappings.get(0).getKey());
    }
}

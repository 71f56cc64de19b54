/*
 * Checks what using stellar bundles gives at different TelescopeConst_ID_4 levels. openBundle
 * stores the level in the server player's persistent data, puts three bundles in the main hand and
 * uses them once through GameHost.useItem. Each test then reads the held stack, the played sounds
 * and the inventory counts, and assertBetween checks those counts as ranges.
 */
package com.yourname.space_and_constellations.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.Game;
import host.GameHost;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class StellarBundleItemTest {
    private static GameHost openBundle(int rodLevel) {
        GameHost h = Game.world(18000);
        h.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_4", rodLevel);
        // Three bundles, so a stack of 2 after one use shows that exactly one was consumed.
        h.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STELLAR_BUNDLE.get(), 3));
        h.useItem(InteractionHand.MAIN_HAND);
        return h;
    }

    private static void assertBetween(int min, int max, ServerPlayer p, Item item) {
        int n = p.m_150109_().m_18947_(item);
        // The message names the item and the count found, e.g. a count of 3 against a 1..2 range
        // fails and shows that item and 3.
        assertTrue(n >= min && n <= max, item + ": " + n);
    }

    @Test
    void openingABundleGivesTheLootOfTheRodLevelAndUsesOneUp() {
        GameHost h = openBundle(0);
        ServerPlayer p = h.serverPlayer;
        assertEquals(2, p.m_21205_().m_41613_());
        assertTrue(p.playedSounds.contains(SoundEvents.f_184214_));
        assertBetween(1, 2, p, Items.f_42417_);
        assertBetween(1, 2, p, Items.f_42616_);
        assertBetween(1, 4, p, Items.f_42534_);
        assertBetween(0, 0, p, Items.f_42415_);
    }

    @Test
    void lootTiersChangeAtRodLevels8And11() {
        // Levels 7 and 8 sit on either side of the first boundary, and 10 and 11 on either side of
        // the second, so each tier change is checked from both sides.
        ServerPlayer p = openBundle(7).serverPlayer;
        assertBetween(0, 0, p, Items.f_42415_);
        p = openBundle(8).serverPlayer;
        assertBetween(1, 1, p, Items.f_42415_);
        assertBetween(2, 4, p, Items.f_42417_);
        assertBetween(2, 4, p, Items.f_42534_);
        assertBetween(0, 0, p, Items.f_42616_);
        p = openBundle(10).serverPlayer;
        assertBetween(1, 1, p, Items.f_42415_);
        p = openBundle(11).serverPlayer;
        assertBetween(1, 3, p, Items.f_42415_);
        assertBetween(3, 6, p, Items.f_42417_);
        assertBetween(2, 5, p, Items.f_42534_);
    }

    @Test
    void onTheClientItGivesNothing() {
        GameHost h = Game.world(18000);
        ItemStack bundle = new ItemStack(ModItems.STELLAR_BUNDLE.get(), 3);
        h.localPlayer.m_21008_(InteractionHand.MAIN_HAND, bundle);
        // Calls m_7203_ directly with the client level and local player instead of
        // GameHost.useItem; the stack must stay at 3 and no Items.f_42417_ may appear.
        bundle.m_41720_().m_7203_(h.clientLevel, h.localPlayer, InteractionHand.MAIN_HAND);
        assertEquals(3, bundle.m_41613_());
        assertEquals(0, h.localPlayer.m_150109_().m_18947_(Items.f_42417_));
    }
}

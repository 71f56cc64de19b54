/*
 * Sends the mod's client-to-server packets through ModMessages.sendToServer in a GameHost world
 * and checks their effect on the server player. Each upgrade packet names a constellation index
 * and the level the player must already hold. It is refused on a level mismatch, on a maxed or
 * unknown constellation, or when f_36078_ or stardust is too low; an accepted upgrade takes its
 * cost, stores the next level, sets the health attribute and may grant advancements. A star catch
 * needs Items.f_151059_ in the off hand and a 200-tick gap, and gives the note only once; the rod
 * mode switch can run from the key or from a packet.
 */
package com.yourname.space_and_constellations.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.client.KeyBindings;
import com.yourname.space_and_constellations.client.TelescopeScreen;
import com.yourname.space_and_constellations.entity.StellarGrappleEntity;
import com.yourname.space_and_constellations.item.ModItems;
import host.GameHost;
import java.util.List;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class ServerMessagesTest {
    /**
     * Resolves space_and_constellations:id through the server and returns m_8193_ on the player's
     * progress for that advancement.
     */
    private static boolean granted(GameHost h, String id) {
        Advancement adv = h.server.m_129889_().m_136041_(new ResourceLocation("space_and_constellations", id));
        return h.serverPlayer.m_8960_().m_135996_(adv).m_8193_();
    }

    private static int stardust(ServerPlayer p) {
        // Sums every stardust stack, so in the first test the 3 added and the 5 set in slot 5
        // count as 8.
        return p.m_150109_().m_18947_(ModItems.STARDUST.get());
    }

    @Test
    void upgradeMessageTakesItsCostStoresTheLevelAndGrantsTheAdvancements() {
        GameHost h = Game.world(18000);
        ServerPlayer p = h.serverPlayer;
        // The drop from 12 to 2 checked below shows that this upgrade costs 10 of f_36078_.
        p.f_36078_ = 12;
        p.m_150109_().m_36054_(new ItemStack(ModItems.STARDUST.get(), 3));
        p.m_150109_().items.set(5, new ItemStack(ModItems.STARDUST.get(), 5));
        p.getPersistentData().m_128405_("TelescopeConst_ID_0", 6);
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 6));
        assertEquals(2, p.f_36078_);
        assertEquals(8 - UpgradeConstellationC2SPacket.getStardustCost(0, 6), stardust(p));
        assertEquals(7, p.getPersistentData().m_128451_("TelescopeConst_ID_0"));
        // Reads 40.0 after buying level 7 of constellation 0, against 21.0 at level 1 and 24.0 at
        // level 3 in upgradeRules.
        assertEquals(40.0, p.m_21051_(Attributes.f_22276_).getValue());
        assertEquals(40.0F, p.m_21223_());
        // Granted here at level 7, the last level of constellation 0, but not at level 3 in
        // upgradeRules; star_lord waits for all seven constellations.
        assertTrue(granted(h, "novice_astronomer"));
        assertFalse(granted(h, "star_lord"));
    }

    @Test
    void upgradeRules() {
        GameHost h = Game.world(18000);
        ServerPlayer p = h.serverPlayer;
        // too few levels, then too little stardust: nothing changes
        p.f_36078_ = 9;
        p.m_150109_().m_36054_(new ItemStack(ModItems.STARDUST.get(), 5));
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(1, 0));
        p.f_36078_ = 30;
        // Each of the two upgrades below needs 6 stardust against the 5 held, so both fail on
        // stardust alone even with 30 of f_36078_ available.
        p.getPersistentData().m_128405_("TelescopeConst_ID_1", 4);
        p.getPersistentData().m_128405_("TelescopeConst_ID_3", 16);
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(1, 4)); // costs 6
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(3, 16)); // costs 6
        // a level other than the stored one, past the last, or of an unknown constellation
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(2, 3));
        p.getPersistentData().m_128405_("TelescopeConst_ID_2", 5);
        // 5 is max[2], the last level of constellation 2, so there is no next level to buy.
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(2, 5));
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(7, 0));
        assertEquals(30, p.f_36078_);
        assertEquals(4, p.getPersistentData().m_128451_("TelescopeConst_ID_1"));
        assertEquals(5, p.getPersistentData().m_128451_("TelescopeConst_ID_2"));
        assertFalse(p.getPersistentData().m_128441_("TelescopeConst_ID_7"));
        assertEquals(5, stardust(p));
        p.m_150109_().m_36054_(new ItemStack(ModItems.STARDUST.get(), 5));
        // Ursa Major keeps one health modifier at the bought level's total
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 0));
        assertEquals(21.0, p.m_21051_(Attributes.f_22276_).getValue());
        p.getPersistentData().m_128405_("TelescopeConst_ID_0", 2);
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(0, 2));
        assertEquals(24.0, p.m_21051_(Attributes.f_22276_).getValue());
        assertFalse(granted(h, "novice_astronomer"));
        // maxing the last of the seven grants both advancements
        int[] max = {7, 6, 5, 19, 12, 10, 13};
        for (int i = 0; i < 6; i++) p.getPersistentData().m_128405_("TelescopeConst_ID_" + i, max[i]);
        p.getPersistentData().m_128405_("TelescopeConst_ID_6", 12);
        p.f_36078_ = 10;
        p.m_150109_().m_36054_(new ItemStack(ModItems.STARDUST.get(), 64));
        ModMessages.sendToServer(new UpgradeConstellationC2SPacket(6, 12));
        assertTrue(granted(h, "novice_astronomer"));
        assertTrue(granted(h, "star_lord"));
    }

    @Test
    void caughtStarGivesStardustAndTheMysteriousNoteOnce() {
        GameHost h = Game.world(18000);
        ServerPlayer p = h.serverPlayer;
        // without a spyglass, or sooner than 200 ticks after the last catch, nothing is caught
        h.serverLevel.setGameTime(1000);
        // At tick 1000 the first attempt has no Items.f_151059_ in the off hand and fails; the
        // second attempt, at the same tick, catches a star.
        ModMessages.sendToServer(new CatchStarC2SPacket());
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_151059_));
        ModMessages.sendToServer(new CatchStarC2SPacket());
        // 1199 is only 199 ticks after the catch at 1000, one short of 200, so this attempt is
        // refused and stardust stays at 1.
        h.serverLevel.setGameTime(1199);
        ModMessages.sendToServer(new CatchStarC2SPacket());
        assertEquals(1, stardust(p));
        int catches = 1;
        while (p.m_150109_().m_18947_(Items.f_42516_) == 0 && catches < 100) {
            // Steps of exactly 200 ticks, the shortest gap allowed, so each attempt should catch;
            // the cap of 100 ends the loop if the note never comes.
            h.serverLevel.setGameTime(h.serverLevel.m_46467_() + 200);
            ModMessages.sendToServer(new CatchStarC2SPacket());
            catches++;
        }
        assertEquals(catches, stardust(p));
        assertTrue(p.getPersistentData().m_128471_("HasCaughtSecretNote"));
        assertTrue(p.playedSounds.contains(SoundEvents.f_12275_));
        assertTrue(h.takeMessages().contains(Game.text("message.space_and_constellations.caught_note")));
        // The note is the first Items.f_42516_ stack; its display tag must hold a translatable
        // Name and two Lore entries.
        ItemStack note = p.m_150109_().items.stream().filter(s -> s.m_150930_(Items.f_42516_)).findFirst().orElseThrow();
        CompoundTag display = note.m_41783_().m_128469_("display");
        assertTrue(display.m_128461_("Name").contains("\"translate\":\"item.space_and_constellations.mysterious_note\""));
        assertEquals(2, display.m_128437_("Lore", 8).size());
        // Thirty more catches at 200-tick steps keep adding stardust, while the note count must
        // stay at 1.
        for (int i = 0; i < 30; i++) {
            h.serverLevel.setGameTime(h.serverLevel.m_46467_() + 200);
            ModMessages.sendToServer(new CatchStarC2SPacket());
        }
        assertEquals(1, p.m_150109_().m_18947_(Items.f_42516_));
        assertEquals(catches + 30, stardust(p));
    }

    @Test
    void vKeyAtRodLevel11SwapsRodAndGrappleKeepingTheTag() {
        GameHost h = Game.world(6000);
        ServerPlayer p = h.serverPlayer;
        ItemStack rod = new ItemStack(Items.f_42523_);
        // The value 7 set with m_41721_ must read back from m_41773_ after each swap.
        rod.m_41721_(7);
        p.m_21008_(InteractionHand.MAIN_HAND, rod);
        // A live hook is spawned and attached as f_36083_, so the test can see the switch remove
        // it and clear the field.
        FishingHook hook = new FishingHook(p, h.serverLevel, 0, 0);
        h.serverLevel.m_7967_(hook);
        p.f_36083_ = hook;
        p.getPersistentData().m_128405_("TelescopeConst_ID_4", 11);
        // The static client array is set alongside the server's stored level. It is put back to 0
        // at the end so it cannot carry into other tests.
        TelescopeScreen.constellationUpgrades[4] = 11;

        KeyBindings.TOGGLE_ROD_MODE_KEY.m_7249_(true);
        h.tick();
        KeyBindings.TOGGLE_ROD_MODE_KEY.m_7249_(false);
        assertTrue(p.m_21205_().m_150930_(ModItems.STELLAR_GRAPPLE.get()));
        assertEquals(7, p.m_21205_().m_41773_());
        assertTrue(hook.m_213877_());
        assertNull(p.f_36083_);
        assertTrue(p.playedSounds.contains(SoundEvents.f_12516_));
        // takeMessages clears what it returns, so the later check sees only the message from the
        // second switch.
        assertEquals(List.of(Game.text("message.space_and_constellations.mode_grapple")), h.takeMessages());

        StellarGrappleEntity grapple = new StellarGrappleEntity(p, h.serverLevel);
        h.serverLevel.m_7967_(grapple);
        // A spawned grapple whose id is stored under ActiveGrappleId, so switching back must find
        // that grapple and remove it.
        p.getPersistentData().m_128405_("ActiveGrappleId", grapple.m_19879_());
        ModMessages.sendToServer(new RodModeSwitchC2SPacket());
        assertTrue(p.m_21205_().m_150930_(Items.f_42523_));
        assertEquals(7, p.m_21205_().m_41773_());
        assertTrue(grapple.m_213877_());
        assertEquals(List.of(Component.m_237115_("message.space_and_constellations.mode_fishing").getString()), h.takeMessages());

        p.getPersistentData().m_128405_("TelescopeConst_ID_4", 10);
        ModMessages.sendToServer(new RodModeSwitchC2SPacket());
        assertTrue(p.m_21205_().m_150930_(Items.f_42523_));
        TelescopeScreen.constellationUpgrades[4] = 0;
    }
}

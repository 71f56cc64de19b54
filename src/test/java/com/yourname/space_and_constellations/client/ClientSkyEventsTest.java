/*
 * Tests the client sky handlers in ClientSkyEvents by stepping a host world and reading its static
 * state; private fields are reached through Game.get and Game.set. That state is static and
 * outlives a world, so world() clears the message, star and double-jump fields before each test.
 * Tests that change TelescopeScreen arrays set them back at the end.
 */
package com.yourname.space_and_constellations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.ModSounds;
import com.yourname.space_and_constellations.item.ModItems;
import host.GameHost;
import java.util.List;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientSkyEventsTest {
    /**
     * Days below are written as a day number times DAY plus a time of day.
     */
    private static final int DAY = 24000;

    private static GameHost world(long time) {
        GameHost h = Game.world(time);
        // These statics carry over between tests. Left set, they would suppress messages already
        // shown or block a double jump already used.
        Game.set(ClientSkyEvents.class, "lastParadeDayMsg", -1L);
        Game.set(ClientSkyEvents.class, "hasShownMeteorMessage", false);
        Game.set(ClientSkyEvents.class, "doubleJumpCooldown", 0);
        Game.set(ClientSkyEvents.class, "doubleJumpUsed", false);
        Game.set(ClientSkyEvents.class, "wasJumping", false);
        ClientSkyEvents.specialStarState = 0;
        return h;
    }

    private static boolean click(GameHost h) {
        // post returns true when a handler cancels the event, and the tests read that as the click
        // being taken by a catch.
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(0, 1));
    }

    /** Turns the player to look at the falling star. */
    private static void lookAtStar(LocalPlayer p) {
        float x = Game.get(ClientSkyEvents.class, "worldStarX"), y = Game.get(ClientSkyEvents.class, "worldStarY"), z = Game.get(ClientSkyEvents.class, "worldStarZ");
        double len = Math.sqrt(x * x + y * y + z * z);
        // Yaw from atan2(-x, z) and pitch from asin(-y / len) point the view along the star's
        // stored coordinates, treated as a direction from the player.
        p.setYRot((float) Math.toDegrees(Math.atan2(-x, z)));
        p.setXRot((float) Math.toDegrees(Math.asin(-y / len)));
    }

    @Test
    void theFallingStarAppearsFallsAndIsCaughtWithASpyglass() {
        GameHost h = world(18000);
        // A cooldown of 1 makes the star appear on the next tick, in state 1. The loop then waits
        // up to 200 ticks for state 2, the only state in which it can be caught.
        ClientSkyEvents.specialStarCooldown = 1;
        h.tick();
        assertEquals(1, ClientSkyEvents.specialStarState);
        for (int i = 0; i < 200 && ClientSkyEvents.specialStarState == 1; i++) h.tick();
        assertEquals(2, ClientSkyEvents.specialStarState);

        LocalPlayer p = h.localPlayer;
        lookAtStar(p);
        assertFalse(click(h)); // no spyglass
        h.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_151059_));
        h.syncToClient();
        p.setUsingItem(true);
        p.setXRot(90.0F);
        assertFalse(click(h)); // looking away
        assertEquals(2, ClientSkyEvents.specialStarState);
        lookAtStar(p);
        // Only with the spyglass in use and the view on the star is the click taken. The state
        // returns to 0, the catch sound plays and one stardust reaches the server player's
        // inventory.
        assertTrue(click(h));
        assertEquals(0, ClientSkyEvents.specialStarState);
        assertTrue(p.playedSounds.contains(ModSounds.STAR_CATCH.get()));
        assertEquals(1, h.serverPlayer.m_150109_().m_18947_(ModItems.STARDUST.get()));
    }

    @Test
    void byDayTheStarResetsAndItsCooldownIsShorterOnParadeDays() {
        GameHost h = world(50 * DAY + 6000);
        ClientSkyEvents.specialStarState = 2;
        h.tick();
        assertEquals(0, ClientSkyEvents.specialStarState);
        h.serverLevel.setDayTime(50 * DAY + 12000); // dusk: stars show, not night yet
        h.tick();
        // Midday resets a waiting star to 0. At dusk on day 50 the cooldown is set to 400, while
        // day 49 gives 2100, so day 50 gets the shorter parade-day cooldown.
        assertEquals(400, ClientSkyEvents.specialStarCooldown);
        h.serverLevel.setDayTime(49 * DAY + 12000);
        h.tick();
        assertEquals(2100, ClientSkyEvents.specialStarCooldown);
    }

    @Test
    void loggingInLoadsTheProgressFile() {
        GameHost h = world(18000);
        TelescopeScreen.constellationUpgrades[5] = 3;
        TelescopeScreen.saveProgress();
        TelescopeScreen.constellationUpgrades[5] = 0;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(h.localPlayer));
        // The test saves 3, clears it in memory, then checks that LoggingIn loads 3 back from the
        // progress file.
        assertEquals(3, TelescopeScreen.constellationUpgrades[5]);
    }

    @Test
    void paradeAndMeteorShowerMessagesShowOnceANight() {
        GameHost h = world(50 * DAY + 18000);
        h.tick();
        h.tick();
        assertEquals(List.of(Game.text("message.space_and_constellations.planet_parade")), h.takeMessages());
        h = world(4 * DAY + 18000);
        h.tick();
        h.tick();
        // Two night ticks on day 50 give one parade message, and on day 4 one meteor-shower
        // message, so the second tick does not repeat it.
        assertEquals(List.of(Game.text("message.space_and_constellations.meteor_shower")), h.takeMessages());
        h = world(3 * DAY + 18000);
        h.tick();
        // Day 3 is neither, so no message appears.
        assertTrue(h.takeMessages().isEmpty());
    }

    @Test
    void shootingStarsComeAndGoAndTheAuroraFadesOverColdBiomesOnEveryFifthNight() {
        GameHost h = world(5 * DAY + 14000);
        List<?> stars = Game.get(ClientSkyEvents.class, "shootingStars");
        Object first = null;
        for (int i = 0; i < 600 && first == null; i++) {
            h.tick();
            if (!stars.isEmpty()) first = stars.get(0);
        }
        assertTrue(first != null);
        for (int i = 0; i < 41; i++) h.tick();
        // The test waits up to 600 ticks for the first shooting star, which must be gone 41 ticks
        // later.
        assertFalse(stars.contains(first));

        Game.set(ClientSkyEvents.class, "auroraAlpha", 0.0F);
        h.serverLevel.setTemperature(-0.5F);
        for (int i = 0; i < 10; i++) h.tick();
        // Over cold ground on day 5 the aurora fades in by 0.005 a tick: 10 ticks from 0 give
        // 0.05.
        assertEquals(0.05F, (float) Game.get(ClientSkyEvents.class, "auroraAlpha"), 1e-4);
        h.serverLevel.setTemperature(0.8F);
        for (int i = 0; i < 4; i++) h.tick();
        // Warm ground fades it out at the same rate: 0.05 minus 4 × 0.005 is 0.03.
        assertEquals(0.03F, (float) Game.get(ClientSkyEvents.class, "auroraAlpha"), 1e-4);
        h.serverLevel.setTemperature(-0.5F);
        h.serverLevel.setDayTime(6 * DAY + 14000);
        h.tick();
        // On day 6, not a multiple of five, one tick lowers it by 0.005 to 0.025 even over cold
        // ground.
        assertEquals(0.025F, (float) Game.get(ClientSkyEvents.class, "auroraAlpha"), 1e-4);
    }

    @Test
    void theSkyIsDrawnAfterTheSkyStageAtNightOnly() {
        GameHost h = world(50 * DAY + 18000);
        TelescopeScreen.completedConstellations[0] = true;
        h.tick();
        ClientSkyEvents.specialStarState = 2;
        Game.set(ClientSkyEvents.class, "auroraAlpha", 1.0F);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        int before = builder.vertices;
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, new Matrix4f(), 0.0F));
        // At night in the AFTER_SKY stage, with a completed constellation, a catchable star and
        // full aurora, the batch must gain more than 4 × 3500 vertices.
        assertTrue(builder.vertices - before > 4 * 3500);
        before = builder.vertices;
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_LEVEL, pose, new Matrix4f(), 0.0F));
        h.serverLevel.setDayTime(51 * DAY + 6000);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, new Matrix4f(), 0.0F));
        // Neither the AFTER_LEVEL stage nor a daytime AFTER_SKY may add vertices.
        assertEquals(before, builder.vertices);
        TelescopeScreen.completedConstellations[0] = false;
        ClientSkyEvents.specialStarState = 0;
    }

    @Test
    void capricorn2DoubleJumpsOnceInTheAirAfterReleasingJump() {
        GameHost h = world(6000);
        LocalPlayer p = h.localPlayer;
        var jump = h.mc.f_91066_.f_92089_;
        TelescopeScreen.constellationUpgrades[2] = 2;
        p.setOnGround(false);
        h.tick();
        jump.m_7249_(true);
        h.tick();
        // Pressing jump in the air at level 2 sets vertical velocity to 0.5 and plays the sound.
        assertEquals(0.5, p.m_20184_().f_82480_);
        assertTrue(p.playedSounds.contains(SoundEvents.f_11893_));
        p.m_20334_(0, 0, 0);
        jump.m_7249_(false);
        h.tick();
        jump.m_7249_(true);
        h.tick();
        // A fresh press in the same flight does nothing.
        assertEquals(0.0, p.m_20184_().f_82480_); // once until landing
        jump.m_7249_(false);
        p.setOnGround(true);
        h.tick();
        p.setOnGround(false);
        h.tick();
        jump.m_7249_(true);
        h.tick();
        // Landing resets the jump, but the cooldown started by the first jump still blocks this
        // one.
        assertEquals(0.0, p.m_20184_().f_82480_); // 100-tick cooldown
        TelescopeScreen.constellationUpgrades[2] = 0;
    }

    @Test
    void noDoubleJumpOnTheGroundInWaterOnALadderOrBelowCapricorn2() {
        GameHost h = world(6000);
        LocalPlayer p = h.localPlayer;
        var jump = h.mc.f_91066_.f_92089_;
        // Each attempt releases, ticks, presses and ticks, so every try is a new press after a
        // release.
        Runnable tryJump = () -> { jump.m_7249_(false); h.tick(); jump.m_7249_(true); h.tick(); jump.m_7249_(false); };
        TelescopeScreen.constellationUpgrades[2] = 2;
        p.setOnGround(true);
        tryJump.run();
        p.setOnGround(false);
        p.setInWater(true);
        tryJump.run();
        p.setInWater(false);
        p.setOnClimbable(true);
        tryJump.run();
        p.setOnClimbable(false);
        TelescopeScreen.constellationUpgrades[2] = 1;
        tryJump.run();
        // Ground, water, a climbable block and level 1 each fail, so vertical velocity stays at
        // 0.0.
        assertEquals(0.0, p.m_20184_().f_82480_);
        TelescopeScreen.constellationUpgrades[2] = 2;
        tryJump.run();
        // The final attempt at level 2 in open air succeeds. This also shows that none of the
        // failed attempts started the cooldown.
        assertEquals(0.5, p.m_20184_().f_82480_);
        TelescopeScreen.constellationUpgrades[2] = 0;
    }
}

/*
 * Drives the grapple item and its hook entity in a hosted world. castAtWall builds a fixed scene,
 * uses the item and ticks until the hook reports grappled. The tests then check where the hook
 * sticks, the item's cast property, when the hook is removed, the rope's pull, and reeling tied to
 * constellation 4's upgrade level, plus the renderer. The hook is found through ActiveGrappleId in
 * the server player's persistent data. Reeling reads the level from both the client upgrade array
 * and the server tag TelescopeConst_ID_4, so tests set both.
 */
package com.yourname.space_and_constellations.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.client.ClientSkyEvents;
import com.yourname.space_and_constellations.client.StellarGrappleRenderer;
import com.yourname.space_and_constellations.client.TelescopeScreen;
import com.yourname.space_and_constellations.item.ModItems;
import host.GameHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class StellarGrappleTest {
    /** The player at the origin looking north at a wall 10 blocks away, grapple in hand, hook cast and stuck. */
    private static StellarGrappleEntity castAtWall(GameHost h) {
        h.serverLevel.setGameTime(1000);
        h.localPlayer.m_6034_(0.5, 64, 0.5);
        // Yaw 180 faces negative z, toward the wall at z = -10.
        h.localPlayer.setYRot(180.0F);
        h.syncToServer();
        // Five blocks from y 63 to y 67 form the wall.
        for (int y = 63; y < 68; y++) h.serverLevel.m_7731_(new BlockPos(0, y, -10), Blocks.f_50069_.m_49966_(), 3);
        h.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STELLAR_GRAPPLE.get()));
        h.useItem(InteractionHand.MAIN_HAND);
        // Using the item stores the new hook's entity id under ActiveGrappleId, which is how the
        // hook is looked up here.
        StellarGrappleEntity hook = (StellarGrappleEntity) h.serverLevel.m_6815_(h.serverPlayer.getPersistentData().m_128451_("ActiveGrappleId"));
        // Allows up to six ticks for the hook to reach the wall and stick; the tests check
        // isGrappled themselves.
        for (int i = 0; i < 6 && !hook.isGrappled(); i++) h.tick();
        return hook;
    }

    private static float cast(ItemStack stack) {
        // Reads the item's registered cast property for a stack: 1 while a hook is out and 0 after
        // retracting, as the first test shows.
        return ((net.minecraft.client.renderer.item.ClampedItemPropertyFunction) ItemProperties.m_117829_(ModItems.STELLAR_GRAPPLE.get(), new ResourceLocation("cast"))).m_142187_(stack, null, null, 0);
    }

    @Test
    void castSticksToTheFirstBlockAndUsingAgainRetractsIt() {
        GameHost h = Game.world(6000);
        StellarGrappleEntity hook = castAtWall(h);
        assertTrue(hook.isGrappled());
        // The hook stops at z = -9, the face of the wall blocks at z = -10, and the rope length
        // equals the player-to-hook distance at that moment.
        assertEquals(-9.0, hook.m_20189_(), 1e-6);
        assertEquals(h.serverPlayer.m_20270_(hook), hook.ropeLength, 1e-4);
        assertEquals(1.0F, cast(h.serverPlayer.m_21205_()));

        // A second use sets m_213877_ on the hook and the cast property to 0; one tick later the
        // client level no longer has it.
        h.useItem(InteractionHand.MAIN_HAND);
        assertTrue(hook.m_213877_());
        assertEquals(0.0F, cast(h.serverPlayer.m_21205_()));
        h.tick();
        assertTrue(h.clientLevel.entities().stream().noneMatch(e -> e instanceof StellarGrappleEntity));
    }

    @Test
    void theHookIsDroppedWhenItsOwnerHasAnotherOrIsTooFarAndKeepsItsStateWhenSaved() {
        GameHost h = Game.world(6000);
        StellarGrappleEntity hook = castAtWall(h);
        // A save and load round trip keeps the grappled flag and the rope length.
        CompoundTag saved = hook.m_20240_(new CompoundTag());
        StellarGrappleEntity loaded = new StellarGrappleEntity(ModEntities.STELLAR_GRAPPLE_HOOK.get(), h.serverLevel);
        loaded.m_20258_(saved);
        assertTrue(loaded.isGrappled());
        assertEquals(hook.ropeLength, loaded.ropeLength);
        h.serverLevel.m_7967_(loaded); // its owner is not known after loading

        // At z = 130 the player is far beyond reach, so after one tick both the original and the
        // loaded hook are gone.
        h.localPlayer.m_6034_(0.5, 64, 130);
        h.tick();
        assertTrue(hook.m_213877_());
        assertTrue(loaded.m_213877_());
        hook = castAtWall(h);
        // Pointing ActiveGrappleId at another id, -5, means the owner's active hook is a different
        // one, so this hook is dropped on the next tick.
        h.serverPlayer.getPersistentData().m_128405_("ActiveGrappleId", -5);
        h.tick();
        assertTrue(hook.m_213877_());
    }

    @Test
    void theRopePullsThePlayerBackAndTheWheelReelsItAtRodLevel11() {
        GameHost h = Game.world(6000);
        StellarGrappleEntity hook = castAtWall(h);
        double rope = hook.ropeLength;
        // At z = 4.5 the player is about 13.5 blocks from the hook at z = -9, past the rope length
        // set at about 9.5, so the tick gives negative z velocity.
        h.localPlayer.m_6034_(0.5, 64, 4.5);
        h.tick();
        assertTrue(h.localPlayer.m_20184_().f_82481_ < 0, "pulled north, towards the hook");

        // post returns whether the event was cancelled: below level 11 the scroll passes through,
        // and at 11 it is consumed.
        assertFalse(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1.0))); // below rod level 11
        TelescopeScreen.constellationUpgrades[4] = 11;
        h.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_4", 11);
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1.0)));
        // One scroll up shortens the rope by 0.8 and leaves the held stack's m_41773_ at 3.
        assertEquals(rope - 0.8, hook.ropeLength, 1e-6);
        assertEquals(3, h.serverPlayer.m_21205_().m_41773_());
        // Scrolling down lengthens the rope by the same 0.8, which brings it back to the starting
        // length.
        assertTrue(MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1.0)));
        assertEquals(rope, hook.ropeLength, 1e-6);
        assertEquals(3, h.serverPlayer.m_21205_().m_41773_()); // once every 5 ticks
        assertTrue(ClientSkyEvents.clientRopeLength > 0);
        // At level 12, twenty scrolls spaced 6 game ticks apart may each wear one point; any total
        // from 1 to 19 passes, so some wear is spared but not all.
        h.serverPlayer.getPersistentData().m_128405_("TelescopeConst_ID_4", 12);
        for (int i = 0; i < 20; i++) {
            h.serverLevel.setGameTime(h.serverLevel.m_46467_() + 6);
            MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(1.0));
        }
        int wear = h.serverPlayer.m_21205_().m_41773_() - 3;
        assertTrue(wear > 0 && wear < 20, "one point a scroll, 40% spared: " + wear);
        // Resets the shared client array so other tests do not start at level 11.
        TelescopeScreen.constellationUpgrades[4] = 0;
    }

    @Test
    void theRendererDrawsAHookWithItsOwnerOnly() {
        GameHost h = Game.world(6000);
        castAtWall(h);
        StellarGrappleEntity client = (StellarGrappleEntity) h.clientLevel.entities().stream().filter(e -> e instanceof StellarGrappleEntity).findFirst().orElseThrow();
        EntityRendererProvider<StellarGrappleEntity> provider = (EntityRendererProvider<StellarGrappleEntity>) h.renderers.get(ModEntities.STELLAR_GRAPPLE_HOOK.get());
        StellarGrappleRenderer renderer = (StellarGrappleRenderer) provider.m_174009_(new EntityRendererProvider.Context());
        List<RenderType> used = new ArrayList<>();
        PoseStack pose = new PoseStack();
        // A hook with a known owner asks for two render types; a fresh hook has no owner and
        // requests none.
        renderer.m_7392_(client, 0.0F, 0.5F, pose, type -> { used.add(type); return new BufferBuilder(256); }, 0xF000F0);
        assertEquals(2, used.size());
        used.clear();
        renderer.m_7392_(new StellarGrappleEntity(ModEntities.STELLAR_GRAPPLE_HOOK.get(), h.clientLevel), 0.0F, 0.5F, pose, type -> { used.add(type); return new BufferBuilder(256); }, 0xF000F0);
        assertTrue(used.isEmpty());
        assertNull(new StellarGrappleEntity(ModEntities.STELLAR_GRAPPLE_HOOK.get(), h.clientLevel).getGrappleOwner());
    }
}

/*
 * Covers the telescope block in a world at day time 18000: the state it takes when placed, its
 * shapes, what using it does on the client, and whether its class loads with no client classes
 * present. The shape checks use assertSame, so each facing must return the shared SHAPE_X or
 * SHAPE_Z instance, not a copy built on each call.
 */
package com.yourname.space_and_constellations.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.client.TelescopeScreen;
import host.GameHost;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TelescopeBlockTest {
    private final GameHost h = Game.world(18000);
    private final TelescopeBlock block = (TelescopeBlock) ModBlocks.TELESCOPE.get();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void placedFacingThePlayerWithTheShapeOfItsFacing() {
        h.serverPlayer.setYRot(180.0F); // looking north
        BlockHitResult hit = new BlockHitResult(new Vec3(0.5, 64, 0.5), Direction.UP, pos, false);
        BlockState state = block.m_5573_(new BlockPlaceContext(h.serverPlayer, InteractionHand.MAIN_HAND, hit));
        // A player looking north places it facing SOUTH, toward the player.
        assertEquals(Direction.SOUTH, state.m_61143_(TelescopeBlock.FACING));
        // Both shape methods are checked: SOUTH maps to SHAPE_Z, while EAST and WEST map to
        // SHAPE_X, so there is one shape per axis.
        assertSame(TelescopeBlock.SHAPE_Z, block.m_5940_(state, h.serverLevel, pos, null));
        assertSame(TelescopeBlock.SHAPE_X, block.m_5939_(state.m_61124_(TelescopeBlock.FACING, Direction.EAST), h.serverLevel, pos, null));
        assertSame(TelescopeBlock.SHAPE_X, block.m_5940_(state.m_61124_(TelescopeBlock.FACING, Direction.WEST), h.serverLevel, pos, null));
    }

    @Test
    void usingItOpensTheTelescopeScreenUnlessItRains() {
        // Use returns SUCCESS in both cases, so only the open screen and the messages show whether
        // it worked.
        assertEquals(InteractionResult.SUCCESS, block.m_6227_(block.m_49966_(), h.clientLevel, pos, h.localPlayer, InteractionHand.MAIN_HAND, null));
        assertInstanceOf(TelescopeScreen.class, h.mc.f_91080_);
        // Closes the screen so that the rain case can check that none opens.
        h.mc.m_91152_(null);

        h.serverLevel.setThundering(true);
        assertEquals(InteractionResult.SUCCESS, block.m_6227_(block.m_49966_(), h.clientLevel, pos, h.localPlayer, InteractionHand.MAIN_HAND, null));
        assertNull(h.mc.f_91080_);
        assertEquals(List.of(Game.text("message.space_and_constellations.telescope.raining")), h.takeMessages());
    }

    @Test
    void aServerWithoutTheClientClassesLoadsIt() throws Exception {
        URL[] jars = {TelescopeBlock.class.getProtectionDomain().getCodeSource().getLocation(), Block.class.getProtectionDomain().getCodeSource().getLocation()};
        // The loader sees only the mod and game jars, with the platform loader as parent, and
        // refuses every class under net.minecraft.client. Initialising TelescopeBlock therefore
        // fails if it needs a client class.
        ClassLoader server = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        };
        // Checks that this loader defined the class itself and did not delegate it, so the
        // restricted loader really is the one under test.
        assertSame(server, Class.forName(TelescopeBlock.class.getName(), true, server).getClassLoader());
    }
}

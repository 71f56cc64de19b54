/*
 * Exercises the telescope screen inside a hosted game world. Each test builds a world at a chosen
 * day time and opens a fresh screen through open. It then drives the screen with rendered frames,
 * scroll, drag and click calls, and checks screen fields, drawn strings, chat messages, playing
 * sounds and the save file. The static arrays completedConstellations, currentIndices and
 * constellationUpgrades are shared by the screen, the save file and these tests, so helpers that
 * set them also call saveProgress to put that state on disk. Most tests render 13 frames before
 * acting, and frames hands back only the strings from the last frame.
 */
package com.yourname.space_and_constellations.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.ModSounds;
import com.yourname.space_and_constellations.constellation.Constellation;
import com.yourname.space_and_constellations.constellation.ConstellationManager;
import com.yourname.space_and_constellations.constellation.ConstellationPoint;
import com.yourname.space_and_constellations.item.ModItems;
import com.yourname.space_and_constellations.network.UpgradeConstellationC2SPacket;
import host.GameHost;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class TelescopeScreenTest {
    /**
     * Screen size used by the coordinate maths in at and by the side-menu positions; the resize
     * step passes twice these values.
     */
    private static final int W = 640, H = 360;

    /**
     * Builds a new screen and passes it to the host client without checking whether it stays; the
     * first test shows that a daytime open leaves no screen current.
     */
    private static TelescopeScreen open(GameHost h) {
        TelescopeScreen screen = new TelescopeScreen();
        h.mc.m_91152_(screen);
        return screen;
    }

    /** Renders frames with the mouse at (x, y); returns the strings the last frame drew. */
    private static List<String> frames(TelescopeScreen screen, int n, int x, int y) {
        // g starts as null and ends as the last frame's GuiGraphics, so n must be at least 1 or
        // the return dereferences null.
        GuiGraphics g = null;
        for (int i = 0; i < n; i++) screen.m_88315_(g = new GuiGraphics(), x, y, 0.0F);
        return g.drawnStrings;
    }

    private static boolean playing(GameHost h, SoundEvent sound) {
        // Matches by the key from m_7904_ of each playing sound against m_11660_ of the event, not
        // by instance, so any playing copy of the event counts.
        return h.mc.m_91106_().playing().stream().anyMatch(s -> s.m_7904_().equals(sound.m_11660_()));
    }

    /** Screen position of a constellation's point while the map is centred at (0, 0) and zoom 1. */
    private static int[] at(Constellation c, int point) {
        ConstellationPoint p = c.points.get(point);
        // Adds the point's offset to the constellation centre plus half the screen; for example cx
        // 100 and p.x -20 give 100 + 320 - 20 = 400, and the int cast truncates toward zero.
        return new int[] {(int) (c.cx + W / 2 + p.x), (int) (c.cy + H / 2 + p.y)};
    }

    private static void complete(int id) {
        // Sets the index to the last path step, as a finished drawing leaves it, and saves so a
        // screen opened afterwards sees the state on disk.
        TelescopeScreen.completedConstellations[id] = true;
        TelescopeScreen.currentIndices[id] = ConstellationManager.getConstellations().get(id).path.length - 1;
        TelescopeScreen.saveProgress();
    }

    @Test
    void opensAtNightOnlyAndSavesProgressInTheWorldFolder() throws Exception {
        // At day time 6000 the open is refused: no screen is current and the too_bright message is
        // sent.
        GameHost h = Game.world(6000);
        open(h);
        assertNull(h.mc.f_91080_);
        assertEquals(List.of(Game.text("message.space_and_constellations.telescope.too_bright")), h.takeMessages());

        h.serverLevel.setDayTime(13500);
        TelescopeScreen screen = open(h);
        assertSame(screen, h.mc.f_91080_);
        screen.m_6575_(h.mc, W * 2, H * 2); // the window is resized
        // A count of exactly one shows that re-initialising on resize does not start the music a
        // second time.
        assertEquals(1, h.mc.m_91106_().playing().stream().filter(s -> s.m_7904_().equals(ModSounds.SPACE_MUSIC.get().m_11660_())).count());
        // In singleplayer the file sits under the server's f_78182_ level resource folder with the
        // name telescope_client_data.txt.
        assertEquals(new File(h.server.m_129843_(net.minecraft.world.level.storage.LevelResource.f_78182_).toFile(), "telescope_client_data.txt"), TelescopeScreen.getSaveFile());

        // The save file has one line per constellation in the form completed,index,upgrades, so
        // after constellation 2 is set to 3 upgrades its line reads false,0,3.
        TelescopeScreen.constellationUpgrades[2] = 3;
        TelescopeScreen.saveProgress();
        assertEquals("false,0,3", Files.readAllLines(TelescopeScreen.getSaveFile().toPath()).get(2));
        // Zeroing the field before loadProgress shows that the 3 is read back from the file.
        TelescopeScreen.constellationUpgrades[2] = 0;
        TelescopeScreen.loadProgress();
        assertEquals(3, TelescopeScreen.constellationUpgrades[2]);
    }

    @Test
    void theSaveFileIsPerServerOrTheDefaultWithoutAWorld() {
        GameHost h = Game.world(18000);
        // Without a singleplayer server the name comes from the server address with dot and colon
        // turned into underscores, under telescope_server_data. With no server at all it falls
        // back to telescope_data_default.txt in f_91069_.
        h.mc.setSingleplayerServer(null);
        h.mc.setCurrentServer(new ServerData("Space", "play.example:25565", false));
        assertEquals(h.mc.f_91069_.toPath().resolve("telescope_server_data/telescope_play_example_25565.txt"), TelescopeScreen.getSaveFile().toPath());
        h.mc.setCurrentServer(null);
        assertEquals(new File(h.mc.f_91069_, "telescope_data_default.txt"), TelescopeScreen.getSaveFile());
    }

    @Test
    void zoomAndPanStayWithinTheirLimits() {
        TelescopeScreen screen = open(Game.world(18000));
        frames(screen, 13, 0, 0);
        // Thirty scroll steps in each direction reach the zoom clamps of 3.5 and 0.45.
        for (int i = 0; i < 30; i++) screen.m_6050_(W / 2.0, H / 2.0, 1.0);
        assertEquals(3.5F, (float) Game.get(screen, "currentZoom"));
        for (int i = 0; i < 30; i++) screen.m_6050_(W / 2.0, H / 2.0, -1.0);
        assertEquals(0.45F, (float) Game.get(screen, "currentZoom"));
        // A drag moves the scroll by the negated delta divided by the zoom: at 0.45, (500, -300)
        // gives about -1111.1 and 666.7.
        screen.m_7979_(10, 10, 0, 500, -300);
        assertEquals(-500 / 0.45, (double) Game.get(screen, "scrollX"), 1e-3);
        assertEquals(300 / 0.45, (double) Game.get(screen, "scrollY"), 1e-3);
        // A huge drag shows the pan is clamped to 3500 in magnitude on each axis.
        screen.m_7979_(10, 10, 0, -1e6, 1e6);
        assertEquals(3500.0, (double) Game.get(screen, "scrollX"));
        assertEquals(-3500.0, (double) Game.get(screen, "scrollY"));
    }

    @Test
    void rainWarnsThenClosesTheScreenAfter200TicksAndClosingStopsTheMusic() {
        GameHost h = Game.world(18000);
        open(h);
        h.serverLevel.setRaining(true);
        // The first tick of rain sends the warning. The next 198 ticks stay silent, and the 200th
        // closes the screen with rain_kick and stops the music.
        h.mc.tick();
        assertEquals(List.of(Game.text("message.space_and_constellations.telescope.rain_warning")), h.takeMessages());
        for (int i = 0; i < 198; i++) h.mc.tick();
        assertTrue(h.takeMessages().isEmpty());
        h.mc.tick();
        assertNull(h.mc.f_91080_);
        assertEquals(List.of(Game.text("message.space_and_constellations.telescope.rain_kick")), h.takeMessages());
        assertFalse(playing(h, ModSounds.SPACE_MUSIC.get()));

        h.serverLevel.setRaining(false);
        TelescopeScreen screen = open(h);
        frames(screen, 13, 0, 0);
        // Closing is not immediate: after m_7379_ the screen lasts 12 more frames and goes on the
        // 13th.
        screen.m_7379_();
        assertSame(screen, h.mc.f_91080_);
        frames(screen, 12, 0, 0);
        assertSame(screen, h.mc.f_91080_);
        frames(screen, 1, 0, 0);
        assertNull(h.mc.f_91080_);
        assertFalse(playing(h, ModSounds.SPACE_MUSIC.get()));
    }

    @Test
    void drawingAConstellationAlongItsPathCompletesAndSavesIt() throws Exception {
        GameHost h = Game.world(18000);
        TelescopeScreen screen = open(h);
        frames(screen, 13, 0, 0);
        Constellation ursa = ConstellationManager.getConstellations().get(0);
        int[] start = at(ursa, ursa.path[0]);
        int[] wrong = at(ursa, ursa.path[2]);
        // Pressing on the first path point starts the drawing; dragging onto path[2], which skips
        // a step, leaves the index at 0.
        assertTrue(screen.m_6375_(start[0], start[1], 0));
        screen.m_7979_(wrong[0], wrong[1], 0, 1, 1);
        assertEquals(0, TelescopeScreen.currentIndices[0]);
        // Each drag onto the next path point raises currentIndices by exactly one, and reaching
        // the last point completes the constellation.
        for (int i = 1; i < ursa.path.length; i++) {
            int[] next = at(ursa, ursa.path[i]);
            screen.m_7979_(next[0], next[1], 0, 1, 1);
            assertEquals(i, TelescopeScreen.currentIndices[0]);
        }
        assertTrue(TelescopeScreen.completedConstellations[0]);
        // The completed line is true,7,0, so this path ends at index 7 with no upgrades bought,
        // and the unlock message names ursa_major.
        assertEquals("true,7,0", Files.readAllLines(TelescopeScreen.getSaveFile().toPath()).get(0));
        assertEquals(List.of(Component.m_237110_("message.space_and_constellations.telescope.unlocked", Game.text("constellation.space_and_constellations.ursa_major")).getString()), h.takeMessages());
        // One more frame renders the completed state; it only has to run without throwing.
        frames(screen, 1, 0, 0);
    }

    @Test
    void theFishingRodConstellationCountsOnlyWithARodInHand() {
        GameHost h = Game.world(18000);
        TelescopeScreen screen = open(h);
        Game.set(screen, "scrollX", -2500.0);
        Game.set(screen, "scrollY", 2500.0);
        // without a rod the nearest unfinished constellation is off screen: its "!" marker shows
        assertTrue(frames(screen, 13, 0, 0).contains("!"));
        // Putting this item in the main hand changes which constellations count, and the marker is
        // gone on the very next frame.
        h.localPlayer.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.f_42523_));
        assertFalse(frames(screen, 1, 0, 0).contains("!"));
    }

    @Test
    void buyingAnUpgradeNeedsTenLevelsAndStardust() {
        GameHost h = Game.world(18000);
        complete(0);
        TelescopeScreen screen = open(h);
        Constellation ursa = ConstellationManager.getConstellations().get(0);
        // Upgrade icons sit 28 pixels above each point. Hovering point 0's icon shows the
        // available title, while point 1's icon is still locked.
        int[] icon = at(ursa, 0);
        icon[1] -= 28;
        List<String> shown = frames(screen, 13, icon[0], icon[1]);
        assertTrue(shown.contains(Game.text("tooltip.space_and_constellations.upgrade.available_title")));
        int[] locked = at(ursa, 1);
        assertTrue(frames(screen, 1, locked[0], locked[1] - 28).contains(Game.text("tooltip.space_and_constellations.upgrade.locked")));

        // With level 9 and four stardust the click is still consumed, but the upgrade stays at 0
        // and the f_12507_ sound plays.
        h.serverPlayer.f_36078_ = 9;
        h.serverPlayer.m_150109_().m_36054_(new ItemStack(ModItems.STARDUST.get(), 4));
        h.syncToClient();
        assertTrue(screen.m_6375_(icon[0], icon[1], 0));
        assertEquals(0, TelescopeScreen.constellationUpgrades[0]);
        assertTrue(playing(h, SoundEvents.f_12507_));

        h.serverPlayer.f_36078_ = 10;
        h.syncToClient();
        // At level 10 the same click buys upgrade 1, mirrors it into persistent data as
        // TelescopeConst_ID_0 and takes all 4 stardust, the cost getStardustCost(0, 0) reports.
        assertTrue(screen.m_6375_(icon[0], icon[1], 0));
        assertEquals(1, TelescopeScreen.constellationUpgrades[0]);
        assertEquals(1, h.serverPlayer.getPersistentData().m_128451_("TelescopeConst_ID_0"));
        assertEquals(0, h.serverPlayer.m_150109_().m_18947_(ModItems.STARDUST.get()));
        assertEquals(4, UpgradeConstellationC2SPacket.getStardustCost(0, 0));
        // The bought level survives a reload from disk, and the icon then shows the maxed title.
        TelescopeScreen.loadProgress();
        assertEquals(1, TelescopeScreen.constellationUpgrades[0]);
        assertTrue(frames(screen, 1, icon[0], icon[1]).contains(Game.text("tooltip.space_and_constellations.upgrade.maxed_title")));
    }

    @Test
    void sideMenuJumpsToACompletedConstellationAndStatsListTheBonuses() {
        GameHost h = Game.world(18000);
        complete(1);
        TelescopeScreen.constellationUpgrades[0] = 2;
        TelescopeScreen.saveProgress();
        TelescopeScreen screen = open(h);
        // Hovering at the right edge lists completed constellations, and leo appears after
        // complete(1).
        List<String> shown = frames(screen, 13, W - 5, 30);
        assertTrue(shown.contains(Game.text("constellation.space_and_constellations.leo")));
        // Clicking the entry centres the map on that constellation, which puts the scroll at 1500,
        // -1000.
        assertTrue(screen.m_6375_(W - 100, 60, 0));
        assertEquals(1500.0, (double) Game.get(screen, "scrollX"));
        assertEquals(-1000.0, (double) Game.get(screen, "scrollY"));

        // Hovering at y 90 opens the stats panel. With two upgrades on constellation 0 it lists
        // armor +5 and the abilities category.
        shown = frames(screen, 10, W - 5, 90);
        assertTrue(shown.contains(Game.text("gui.space_and_constellations.telescope.stats.title")));
        assertTrue(shown.contains(Component.m_237110_("stat.space_and_constellations.armor", "+5").getString()));
        assertTrue(shown.contains(Game.text("stat.space_and_constellations.category.abilities")));
    }
}

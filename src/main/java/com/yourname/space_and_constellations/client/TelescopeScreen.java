/*
 * Client-side sky screen where the player pans and zooms over a randomly scattered star field,
 * traces each constellation point by point along its path, and spends stardust on per-point
 * upgrades once a constellation is finished. Progress lives in three static arrays indexed by
 * constellation id. loadProgress fills them from a per-world or per-server text file, saveProgress
 * writes them back after each traced step or purchase, and m_7856_ copies them into the
 * Constellation objects from ConstellationManager. The render method draws the sky each frame
 * under a zoom centred on the screen, and the mouse handlers map screen coordinates back into
 * unscaled space with the same formula. m_86600_ keeps the music going, dismisses the screen by
 * time or weather, and eases toward a target scroll.
 */
package com.yourname.space_and_constellations.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;
import com.yourname.space_and_constellations.ModSounds;
import com.yourname.space_and_constellations.constellation.Constellation;
import com.yourname.space_and_constellations.constellation.ConstellationManager;
import com.yourname.space_and_constellations.constellation.ConstellationPoint;
import com.yourname.space_and_constellations.item.ModItems;
import com.yourname.space_and_constellations.network.ModMessages;
import com.yourname.space_and_constellations.network.UpgradeConstellationC2SPacket;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.LevelResource;

import org.joml.Matrix4f;

/**
 * Sky coordinates are unscaled units; a sky point at (scrollX, scrollY) lands at screen centre
 * before the zoom scale is applied, and the zoom scales around that centre.
 */
public class TelescopeScreen extends Screen {

    /**
     * scrollX and scrollY name the sky point drawn at screen centre. m_7979_ clamps them to plus
     * or minus MAX_SCROLL, but the menu jump in m_6375_ sets them straight to a constellation
     * centre.
     */
    private double scrollX = 0;
    private double scrollY = 0;
    private final double MAX_SCROLL = 3500.0;
    /**
     * Zoom multiplier, kept between 0.45 and 3.5 by m_6050_ and reset to 1 by m_7856_ and by the
     * menu jump. The effective scale s also multiplies in the opening animation.
     */
    private float currentZoom = 1.0F;

    /**
     * These scenery lists are rebuilt from an unseeded Random in m_7856_, so the layout changes
     * each time it runs. cursorParticles is advanced and pruned inside the render method.
     */
    private final List<Star> backgroundStars = new ArrayList<>();
    private final List<Asteroid> edgeAsteroids = new ArrayList<>();
    private final List<Nebula> nebulas = new ArrayList<>();
    private final List<CursorParticle> cursorParticles = new ArrayList<>();

    public static final int MAX_CONSTELLATIONS = 50;
    /**
     * Static, so every screen instance shares them, and each Constellation.id must be below
     * MAX_CONSTELLATIONS. currentIndices is the traced path position and constellationUpgrades is
     * how many points have been bought, taken in point-index order.
     */
    public static final boolean[] completedConstellations = new boolean[MAX_CONSTELLATIONS];
    public static final int[] currentIndices = new int[MAX_CONSTELLATIONS];
    public static final int[] constellationUpgrades = new int[MAX_CONSTELLATIONS];

    private List<Constellation> constellations = new ArrayList<>();
    /**
     * The constellation whose line is being dragged. It is set with isDraggingLine on a press near
     * its current point, and both are cleared on release or on completion.
     */
    private Constellation activeConstellation = null;

    /**
     * Fixed sky positions of the landmarks. Star generation keeps a clear radius around the moon,
     * Saturn, comet and Voyager, and the render pass culls and hit-tests all five from these
     * values.
     */
    private final float MOON_X = 1500f;
    private final float MOON_Y = -1500f;
    private final float SATURN_X = -1200f;
    private final float SATURN_Y = 1200f;
    private final float COMET_X = -2500f;
    private final float COMET_Y = -2500f;
    private final float VOYAGER_X = 3000f;
    private final float VOYAGER_Y = 3000f;
    private final float MILKYWAY_X = -1000f;
    private final float MILKYWAY_Y = -1000f;

    private boolean isDraggingLine = false;
    private SimpleSoundInstance musicInstance;
    /**
     * At most one shooting star exists at a time. frameCounter counts render frames since the last
     * one spawned.
     */
    private ShootingStarUI currentShootingStar = null;
    private int frameCounter = 0;
    /**
     * Opening scale factor, stepped 0.08 per frame from 0 to 1, so about 13 frames. While
     * isClosing it runs back down, and the screen is dismissed once it reaches 0.
     */
    private float animProgress = 0.0f;
    private boolean isClosing = false;

    /**
     * Slide state of the two right-hand drawers, 0 hidden to 1 fully open, each moved 0.1 per
     * frame by hover.
     */
    private float menuSlideProgress = 0.0f;
    private float statsMenuSlideProgress = 0.0f;
    /**
     * Optional eased-scroll destination. While both are non-null, m_86600_ moves the scroll toward
     * them and clears them on arrival.
     */
    private Double targetScrollX = null;
    private Double targetScrollY = null;

    /**
     * Per-landmark tooltip fade levels, clamped to 0 to 1 by drawFixedTooltips.
     */
    private float moonHoverAlpha = 0.0f;
    private float saturnHoverAlpha = 0.0f;
    private float cometHoverAlpha = 0.0f;
    private float voyagerHoverAlpha = 0.0f;
    private float milkywayHoverAlpha = 0.0f;

    /**
     * Text of the follow-the-mouse tooltip, split on newlines and drawn last in the frame. It is
     * reset before the constellation pass, and later writers win, so the stats drawer overrides
     * the menu, which overrides an icon tooltip.
     */
    private String currentFloatingTooltip = null;
    /**
     * Counts consecutive m_86600_ calls while weather is reported: a warning on the first call,
     * dismissal on the 200th.
     */
    private int rainKickTimer = 0;

    /**
     * -1 means no earlier mouse position, so the first frame spawns no cursor particle.
     */
    private double lastMouseX = -1, lastMouseY = -1;

    public TelescopeScreen() {
        super(Component.m_237115_("gui.space_and_constellations.telescope.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new TelescopeScreen());
    }

    /**
     * Resolve a translation key, optionally with format arguments, to a plain String for the font
     * calls.
     */
    private String t(String key) { return Component.m_237115_(key).getString(); }
    private String tArgs(String key, Object... args) { return Component.m_237110_(key, args).getString(); }


    /**
     * Three cases pick the file. When m_91092_ returns non-null, the file sits in the directory
     * m_129843_ gives for LevelResource.f_78182_. Otherwise, when m_91089_ is non-null, there is
     * one file per f_105363_ value under f_91069_/telescope_server_data. Failing both, a shared
     * default file in f_91069_ is used.
     */
    public static File getSaveFile() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null) {
            Path worldPath = mc.m_91092_().m_129843_(LevelResource.f_78182_);
            return new File(worldPath.toFile(), "telescope_client_data.txt");
        } else if (mc.m_91089_() != null) {
            // Every character other than letters, digits and underscore becomes an underscore, so
            // x-y.z:1 turns into x_y_z_1 for use in the file name.
            String serverIp = mc.m_91089_().f_105363_.replaceAll("[^a-zA-Z0-9_]", "_");
            File serverDataDir = new File(mc.f_91069_, "telescope_server_data");
            if (!serverDataDir.exists()) serverDataDir.mkdirs();
            return new File(serverDataDir, "telescope_" + serverIp + ".txt");
        }
        return new File(mc.f_91069_, "telescope_data_default.txt");
    }

    /**
     * All three arrays are zeroed first, so a missing file or a short one leaves the remaining ids
     * at defaults. Line i holds completed,index and an optional upgrades value for id i, and lines
     * past MAX_CONSTELLATIONS are ignored.
     */
    public static void loadProgress() {
        for (int i=0; i<MAX_CONSTELLATIONS; i++) {
            completedConstellations[i] = false; currentIndices[i] = 0; constellationUpgrades[i] = 0;
        }
        try {
            File file = getSaveFile();
            if (file.exists()) {
                List<String> lines = Files.readAllLines(file.toPath());
                for (int i=0; i<lines.size() && i < MAX_CONSTELLATIONS; i++) {
                    String[] parts = lines.get(i).split(",");
                    completedConstellations[i] = Boolean.parseBoolean(parts[0]);
                    currentIndices[i] = Integer.parseInt(parts[1]);
                    // A two-field line keeps upgrades at 0. A line with fewer than two fields or a
                    // non-numeric value throws, and the catch ends reading while keeping the lines
                    // already parsed.
                    if (parts.length > 2) constellationUpgrades[i] = Integer.parseInt(parts[2]);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public static void saveProgress() {
        try {
            File file = getSaveFile();
            List<String> lines = new ArrayList<>();
            // Writes exactly MAX_CONSTELLATIONS lines, replacing the whole file; for example,
            // true,6,3 is a finished constellation at path index 6 with three upgrades.
            for (int i=0; i<MAX_CONSTELLATIONS; i++) lines.add(completedConstellations[i] + "," + currentIndices[i] + "," + constellationUpgrades[i]);
            Files.write(file.toPath(), lines);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Reloads progress and refuses to open outside the allowed time window. It then resets all
     * view state, plays the open sound, starts the music, syncs each Constellation from the static
     * arrays and regenerates the scenery.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        loadProgress();

        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null) {
            // The value from m_46468_ is taken modulo 24000. Only remainders from 13000 to 23500
            // inclusive let setup continue; otherwise null goes to m_91152_, the too_bright
            // message is shown, and the method returns before any scenery is built.
            long timeOfDay = this.f_96541_.f_91073_.m_46468_() % 24000L;
            if (timeOfDay < 13000L || timeOfDay > 23500L) {
                this.f_96541_.m_91152_(null);
                if (this.f_96541_.f_91074_ != null) {
                    this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.telescope.too_bright"), true);
                }
                return;
            }
        }

        // Scroll, zoom, drag, animation and hover state all restart here, so any panning or zoom
        // in progress is lost whenever this method runs again.
        backgroundStars.clear(); edgeAsteroids.clear(); nebulas.clear(); cursorParticles.clear();
        isDraggingLine = false; scrollX = 0; scrollY = 0; frameCounter = 0; currentShootingStar = null;
        animProgress = 0.0f; isClosing = false; menuSlideProgress = 0.0f; statsMenuSlideProgress = 0.0f;
        activeConstellation = null; targetScrollX = null; targetScrollY = null;
        moonHoverAlpha = 0f; saturnHoverAlpha = 0f; cometHoverAlpha = 0f; voyagerHoverAlpha = 0f; milkywayHoverAlpha = 0f;
        currentZoom = 1.0f;
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144231_, 0.65F, 1.0F));

        if (musicInstance == null || !Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) { playMusic(); } // init runs again when the window is resized
        constellations = ConstellationManager.getConstellations();

        // Copies saved progress into the shared Constellation objects. A saved index past the last
        // path position is clamped to path.length - 1 and written back, and finished
        // constellations start with their icon animation already complete.
        for (Constellation c : constellations) {
            c.name = t(c.translationKey);
            c.currentIndex = currentIndices[c.id];
            if (c.currentIndex > c.path.length - 1) { c.currentIndex = c.path.length - 1; currentIndices[c.id] = c.currentIndex; }
            c.isCompleted = completedConstellations[c.id];
            if (c.isCompleted) c.completionAnim = 1.0f;
        }

        Random random = new Random();
        // Scenery is scattered over x and y from -5500 to 5500.
        int areaSize = 11000;

        // 40 clusters of 10 to 19 puffs, each within 250 units of its cluster centre. Puffs have a
        // half-size of 80 to 230 and alpha 0.10 to 0.25, with green fixed at 0, so colours run
        // from violet to blue.
        for (int i = 0; i < 40; i++) {
            float clusterX = random.nextFloat() * areaSize - areaSize / 2.0F; float clusterY = random.nextFloat() * areaSize - areaSize / 2.0F;
            int puffs = 10 + random.nextInt(10);
            for (int j = 0; j < puffs; j++) {
                float nx = clusterX + (random.nextFloat() - 0.5f) * 500f; float ny = clusterY + (random.nextFloat() - 0.5f) * 500f;
                float size = 80.0f + random.nextFloat() * 150.0f; float a = 0.10f + random.nextFloat() * 0.15f;
                float r = random.nextBoolean() ? 0.4f + random.nextFloat() * 0.4f : 0.1f + random.nextFloat() * 0.2f;
                float b = 0.6f + random.nextFloat() * 0.4f;
                nebulas.add(new Nebula(nx, ny, size, r, 0.0f, b, a));
            }
        }

        // 40000 candidate points are tested. Any point within 250 of a constellation centre, or
        // inside the clear radius of the moon (200), Saturn (180), comet (150) or Voyager (150),
        // is dropped so those areas stay readable.
        for (int i = 0; i < 40000; i++) {
            float x = random.nextFloat() * areaSize - areaSize / 2.0F; float y = random.nextFloat() * areaSize - areaSize / 2.0F;
            boolean nearConstellation = false;
            for (Constellation c : constellations) { if (Math.hypot(x - c.cx, y - c.cy) < 250) { nearConstellation = true; break; } }
            if (!nearConstellation && !(Math.hypot(x - MOON_X, y - MOON_Y) < 200) && !(Math.hypot(x - SATURN_X, y - SATURN_Y) < 180) && !(Math.hypot(x - COMET_X, y - COMET_Y) < 150) && !(Math.hypot(x - VOYAGER_X, y - VOYAGER_Y) < 150)) {
                float tOffset = random.nextFloat() * 1000f;
                float absX = Math.abs(x); float absY = Math.abs(y);
                // If |x| or |y| is between 3100 and 5000, the point is in the border band: 75%
                // become asteroids 4 to 12 units wide and the rest stars of size 2 to 4. The inner
                // square below 3100 gets size 1 to 2 stars. A point such as (5200, 2000) fits
                // neither and is discarded.
                boolean isInEdgeBand = (absX >= 3100 && absX <= 5000) || (absY >= 3100 && absY <= 5000);
                if (isInEdgeBand) {
                    if (random.nextFloat() < 0.75f) edgeAsteroids.add(new Asteroid(x, y, 4.0f + random.nextFloat() * 8.0f));
                    else backgroundStars.add(new Star(x, y, 2 + random.nextInt(3), random.nextInt(3), tOffset));
                } else if (absX < 3100 && absY < 3100) { backgroundStars.add(new Star(x, y, 1 + random.nextInt(2), random.nextInt(3), tOffset)); }
            }
        }
    }

    /**
     * Builds a fresh sound instance on each call, so m_86600_ and m_7856_ can restart the track
     * after the previous instance stops.
     */
    private void playMusic() { musicInstance = SimpleSoundInstance.m_119755_(ModSounds.SPACE_MUSIC.get(), 1.0f, 0.65f); Minecraft.m_91087_().m_91106_().m_120367_(musicInstance); }

    /**
     * Keeps the music alive, dismisses the screen outside the time window or after prolonged
     * weather, then advances the eased scroll.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        if (musicInstance == null || !Minecraft.m_91087_().m_91106_().m_120403_(musicInstance)) { playMusic(); }

        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null && this.f_96541_.f_91074_ != null) {
            long timeOfDay = this.f_96541_.f_91073_.m_46468_() % 24000L;
            if (timeOfDay < 13000L || timeOfDay > 23500L) {
                this.f_96541_.m_91152_(null);
                this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.telescope.too_bright"), true);
                return;
            }
            // While m_46471_ or m_46470_ reports true the counter climbs; any call without weather
            // resets it to 0.
            if (this.f_96541_.f_91073_.m_46471_() || this.f_96541_.f_91073_.m_46470_()) {
                rainKickTimer++;
                if (rainKickTimer == 1) {
                    this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.telescope.rain_warning"), true);
                }
                if (rainKickTimer >= 200) {
                    this.f_96541_.m_91152_(null);
                    this.f_96541_.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.telescope.rain_kick"), true);
                    return;
                }
            } else {
                rainKickTimer = 0;
            }
        }

        // The step is 15% of the remaining distance but at least 60 units, and within 30 units the
        // scroll snaps and clears the target. For example, at 1000 away the step is 150; at 200
        // away it is max(30, 60) = 60.
        if (targetScrollX != null && targetScrollY != null) {
            double diffX = targetScrollX - scrollX; double diffY = targetScrollY - scrollY;
            double dist = Math.hypot(diffX, diffY);
            if (dist < 30.0) { scrollX = targetScrollX; scrollY = targetScrollY; targetScrollX = null; targetScrollY = null; }
            else { double speed = Math.max(dist * 0.15, 60.0); scrollX += (diffX / dist) * speed; scrollY += (diffY / dist) * speed; }
        }
    }

    /**
     * Each unit of delta changes the zoom by 0.2, clamped to 0.45 to 3.5; at 3.4, a delta of 1
     * gives 3.5. The sound's second argument varies from 1.0 to 1.2 per scroll, and the event is
     * always reported as handled.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        currentZoom += (float) (delta * 0.2f); currentZoom = Math.max(0.45f, Math.min(3.5f, currentZoom));
        float pitch = 1.0f + (float)(Math.random() * 0.2);
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144231_, pitch, 0.7f));
        return true;
    }

    /**
     * The first call sets isClosing and plays the close sound; repeated calls do nothing. The
     * render method then runs animProgress down and dismisses the screen at 0.
     */
    @Override public void m_7379_() { if (!isClosing) { isClosing = true; Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144232_, 0.65F, 1.0F)); } }
    /**
     * Stops the music instance so it does not outlive the screen.
     */
    @Override public void m_7861_() { super.m_7861_(); Minecraft.m_91087_().m_91106_().m_120399_(musicInstance); }
    @Override public boolean m_7043_() { return false; }

    /**
     * Draws one frame. Sky layers are drawn inside a pushed scale transform, then screen-space
     * overlays, drawers, the cursor trail, the stardust counter and the floating tooltip follow,
     * in that order so later ones sit on top.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Opening and closing move animProgress by 0.08 per frame. When closing reaches 0, null
        // goes to m_91152_ and nothing more is drawn.
        if (isClosing) { animProgress -= 0.08f; if (animProgress <= 0.0f) { Minecraft.m_91087_().m_91152_(null); return; } }
        else { animProgress += 0.08f; if (animProgress > 1.0f) animProgress = 1.0f; }

        graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000, 0xFF000015);

        float effScrollX = (float) scrollX; float effScrollY = (float) scrollY;
        // The sine eases the opening. For example, animProgress 0.5 gives sin(pi/4) = 0.707, and
        // with zoom 2 that makes s about 1.41.
        float s = (float) Math.sin(animProgress * Math.PI / 2.0) * currentZoom;
        float halfW = this.f_96543_ / 2.0f; float halfH = this.f_96544_ / 2.0f;

        // Culling bounds in pre-scale units: the visible half-extent is half the screen divided by
        // s, plus a 300 margin. With width 400 and s 0.5, x from -500 to 900 is kept.
        float maxDistX = (halfW / s) + 300.0f; float maxDistY = (halfH / s) + 300.0f;
        float minVisX = halfW - maxDistX; float maxVisX = halfW + maxDistX; float minVisY = halfH - maxDistY; float maxVisY = halfH + maxDistY;

        // Translate to the centre, scale by s, translate back, so the point at (halfW, halfH)
        // stays fixed while everything else spreads out or pulls in.
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(halfW, halfH, 0); graphics.m_280168_().m_85841_(s, s, 1.0f); graphics.m_280168_().m_252880_(-halfW, -halfH, 0);
        frameCounter++; long timeMillis = Util.m_137550_();

        // 1. Mléčná dráha (Chunky/Hrbolatá verze)
        float rMW_X = MILKYWAY_X - effScrollX + halfW; float rMW_Y = MILKYWAY_Y - effScrollY + halfH;
        // The Milky Way spans well over a thousand units, so it is culled with a 1500 margin
        // around its centre.
        if (rMW_X + 1500f >= minVisX && rMW_X - 1500f <= maxVisX && rMW_Y + 1500f >= minVisY && rMW_Y - 1500f <= maxVisY) drawMilkyWay(graphics, rMW_X, rMW_Y);

        // 2. Nebulas
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_);
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (Nebula n : nebulas) {
            float dx = n.x - effScrollX + halfW; float dy = n.y - effScrollY + halfH;
            if (dx + n.size < minVisX || dx - n.size > maxVisX || dy + n.size < minVisY || dy - n.size > maxVisY) continue;
            builder.m_252986_(matrix, dx - n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_(); builder.m_252986_(matrix, dx - n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_();
            builder.m_252986_(matrix, dx + n.size, dy + n.size, 0).m_85950_(n.r, n.g, n.b, n.a).m_5752_(); builder.m_252986_(matrix, dx + n.size, dy - n.size, 0).m_85950_(n.r, n.g, n.b, 0.0f).m_5752_();
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();

        // 3. Hvězdy
        for (Star star : backgroundStars) {
            // Parallax: the three star layers move at 0.3, 0.7 and 1.1 times the scroll. At
            // scrollX 1000, a layer-0 star at x 500 draws at 200 + halfW.
            float speed = (star.layer == 0) ? 0.3f : (star.layer == 1) ? 0.7f : 1.1f;
            float drawX = (star.x - (effScrollX * speed)) + halfW; float drawY = (star.y - (effScrollY * speed)) + halfH;
            if (drawX < minVisX || drawX > maxVisX || drawY < minVisY || drawY > maxVisY) continue;
            // Twinkle alpha runs from 0.2 to 1.0, about 51 to 255 in the top byte, with each
            // star's timeOffset shifting the phase.
            float alpha = (float) (Math.sin((timeMillis / 300.0) + star.timeOffset) * 0.4 + 0.6);
            graphics.m_280509_((int) drawX, (int) drawY, (int) drawX + star.size, (int) drawY + star.size, ((int)(alpha * 255) << 24) | 0xffffff);
        }

        // 4. Asteroidy
        for (Asteroid ast : edgeAsteroids) {
            // Asteroids scroll at 0.9 times the view, slightly slower than layer-2 stars.
            float drawX = (ast.x - (effScrollX * 0.9f)) + halfW; float drawY = (ast.y - (effScrollY * 0.9f)) + halfH;
            if (drawX < minVisX || drawX > maxVisX || drawY < minVisY || drawY > maxVisY) continue;
            graphics.m_280509_((int) drawX, (int) drawY, (int) drawX + (int) ast.size, (int) drawY + (int) ast.size, 0xFF777777);
        }

        // 5. Padající hvězda
        if (currentShootingStar == null && frameCounter >= 900) {
            int side = new Random().nextInt(3); float startX, startY;
            if (side == 0) { startX = (float) Math.random() * this.f_96543_; startY = -20; }
            else if (side == 1) { startX = -20; startY = (float) Math.random() * (this.f_96544_ / 2.0f); }
            else { startX = this.f_96543_ + 20; startY = (float) Math.random() * (this.f_96544_ / 2.0f); }
            // Side starters cross to the opposite edge and top starters drift up to 200 to either
            // side; all aim 100 below the bottom.
            float targetX = (side == 1) ? this.f_96543_ + 100 : (side == 2) ? -100 : startX + (float) (Math.random() * 400 - 200);
            float targetY = this.f_96544_ + 100; currentShootingStar = new ShootingStarUI(startX, startY, targetX, targetY); frameCounter = 0;
        }
        // The star moves 25 to 35 units per frame and is dropped after 120 frames.
        if (currentShootingStar != null) { currentShootingStar.tick(); drawShootingStar(graphics, currentShootingStar); if (currentShootingStar.life > 120) currentShootingStar = null; }

        currentFloatingTooltip = null;
        Constellation nearestIncomplete = null; double minDist = Double.MAX_VALUE;

        // 6. Vykreslení souhvězdí
        for (Constellation c : constellations) {
            // The hand check is made for every constellation. Id 4 is hidden and skipped unless
            // one of the stacks from m_21205_ or m_21206_ matches Items.f_42523_.
            boolean hasRod = this.f_96541_.f_91074_.m_21205_().m_150930_(Items.f_42523_) || this.f_96541_.f_91074_.m_21206_().m_150930_(Items.f_42523_);
            if (c.id == 4 && !hasRod) continue;

            float rCX = c.cx - effScrollX + halfW; float rCY = c.cy - effScrollY + halfH;
            // Tracks the unfinished constellation whose centre is closest to the screen centre, in
            // pre-scale units, for the off-screen marker.
            if (!c.isCompleted) { double dist = Math.hypot(halfW - rCX, halfH - rCY); if (dist < minDist) { minDist = dist; nearestIncomplete = c; } }
            // completionAnim grows 0.015 per frame, so the icons rise over about 67 frames after
            // completion.
            if (c.isCompleted && c.completionAnim < 1.0f) { c.completionAnim += 0.015f; if (c.completionAnim > 1.0f) c.completionAnim = 1.0f; }

            // The traced part of the path: segment i joins path[i] to path[i+1] for i below
            // currentIndex.
            for (int i = 0; i < c.currentIndex; i++) { ConstellationPoint p1 = c.points.get(c.path[i]); ConstellationPoint p2 = c.points.get(c.path[i + 1]); drawLightningLine(graphics, rCX + p1.x, rCY + p1.y, rCX + p2.x, rCY + p2.y, timeMillis); }
            // The live line from the current point follows the mouse, converted back through the
            // zoom: ((mouse - halfW) / s) + halfW.
            if (isDraggingLine && activeConstellation == c && !c.isCompleted) { ConstellationPoint activePoint = c.points.get(c.path[c.currentIndex]); double realMouseX = ((mouseX - halfW) / s) + halfW; double realMouseY = ((mouseY - halfH) / s) + halfH; drawLightningLine(graphics, rCX + activePoint.x, rCY + activePoint.y, (float)realMouseX, (float)realMouseY, timeMillis); }

            for (int i = 0; i < c.points.size(); i++) {
                ConstellationPoint p = c.points.get(i); int drawX = (int) (rCX + p.x); int drawY = (int) (rCY + p.y);
                // The pulsing target is the current path point when idle, or the next one while
                // this constellation's line is being dragged.
                boolean isTarget = !c.isCompleted && ( (!isDraggingLine && c.path[c.currentIndex] == i) || (isDraggingLine && activeConstellation == c && c.path[c.currentIndex+1] == i) );
                if (isTarget) { float pulse = (float) (Math.sin(timeMillis / 150.0) * 0.5 + 0.5); int pulseSize = 4 + (int)(pulse * 4.0f); graphics.m_280509_(drawX - pulseSize, drawY - pulseSize, drawX + pulseSize, drawY + pulseSize, 0xFFFFFFAA); }
                graphics.m_280509_(drawX - 3, drawY - 3, drawX + 3, drawY + 3, 0xFFFFFFFF);

                if (c.isCompleted && c.completionAnim > 0.0f) {
                    // Each icon bobs by 3 units with a 400 ms phase step per point index, and
                    // rises 15 units above the point as completionAnim reaches 1.
                    int upgrades = constellationUpgrades[c.id]; float bobbing = (float)Math.sin((timeMillis + (i * 400)) / 400.0) * 3.0f;
                    int iconSize = 16; int iconX = drawX - iconSize / 2; int iconY = drawY - 22 - (int)(15.0f * c.completionAnim) + (int)bobbing;
                    ResourceLocation effectLoc = null; ItemStack itemIcon = null;

                    // Each point index maps to an item icon or a mob effect texture per
                    // constellation id. Every point of id 4 shares one item, and indices with no
                    // entry leave both null, so only the frame is drawn.
                    if (c.id == 0) { if (i==0 || i==1) itemIcon = new ItemStack(Items.f_42469_); else if (i==2) itemIcon = new ItemStack(Items.f_42677_); else if (i==3) itemIcon = new ItemStack(Items.f_42146_); else if (i==4) itemIcon = new ItemStack(Items.f_42740_); else if (i==5) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/regeneration.png"); else if (i==6) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/resistance.png"); }
                    else if (c.id == 1) { if (i==0) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/health_boost.png"); else if (i==1) itemIcon = new ItemStack(Items.f_42383_); else if (i==2) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/resistance.png"); else if (i==3) itemIcon = new ItemStack(Items.f_42455_); else if (i==4) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/strength.png"); else if (i==5) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/slowness.png"); }
                    else if (c.id == 2) { if (i==0) itemIcon = new ItemStack(Items.f_42463_); else if (i==1) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/jump_boost.png"); else if (i==2) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/water_breathing.png"); else if (i==3) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/slow_falling.png"); else if (i==4) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/speed.png"); }
                    else if (c.id == 3) { if (i==0 || i==4 || i==8 || i==12 || i==16) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/water_breathing.png"); else if (i==1 || i==5 || i==9 || i==13 || i==17) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/dolphins_grace.png"); else if (i==2 || i==6 || i==10) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/resistance.png"); else if (i==3 || i==7 || i==11) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/strength.png"); else if (i==14) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/fire_resistance.png"); else if (i==15) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/haste.png"); else if (i==18) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/conduit_power.png"); }
                    else if (c.id == 4) { itemIcon = new ItemStack(Items.f_42523_); }
                    else if (c.id == 5) { if (i==0) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/poison.png"); else if (i==1) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/night_vision.png"); else if (i==2) itemIcon = new ItemStack(Items.f_42355_); else if (i==3) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/poison.png"); else if (i==4) itemIcon = new ItemStack(Items.f_42455_); else if (i==5) itemIcon = new ItemStack(Items.f_42383_); else if (i==6) itemIcon = new ItemStack(Items.f_42590_); else if (i==7) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/regeneration.png"); else if (i==8) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/slowness.png"); else if (i==9) itemIcon = new ItemStack(Items.f_42747_); }
                    else if (c.id == 6) { if (i==0) itemIcon = new ItemStack(Items.f_42276_); else if (i==1) itemIcon = new ItemStack(Items.f_41961_); else if (i==2) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/luck.png"); else if (i==3) itemIcon = new ItemStack(Items.f_42405_); else if (i==4) itemIcon = new ItemStack(Items.f_42499_); else if (i==5) itemIcon = new ItemStack(Items.f_41896_); else if (i==6) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/slow_falling.png"); else if (i==7) itemIcon = new ItemStack(Items.f_42406_); else if (i==8) itemIcon = new ItemStack(Items.f_42677_); else if (i==9) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/haste.png"); else if (i==10) itemIcon = new ItemStack(Items.f_42386_); else if (i==11) effectLoc = new ResourceLocation("minecraft", "textures/mob_effect/absorption.png"); else if (i==12) itemIcon = new ItemStack(Items.f_42391_); }

                    // Gold frame made of two offset rectangles for rounded corners, then a dark
                    // border and a grey inner fill.
                    graphics.m_280168_().m_85836_(); int bgX = iconX - 2; int bgY = iconY - 2;
                    graphics.m_280509_(bgX + 1, bgY, bgX + iconSize + 3, bgY + iconSize + 4, 0xFFE6A822); graphics.m_280509_(bgX, bgY + 1, bgX + iconSize + 4, bgY + iconSize + 3, 0xFFE6A822);
                    graphics.m_280509_(bgX + 1, bgY + 1, bgX + iconSize + 3, bgY + iconSize + 3, 0xFF111111); graphics.m_280509_(bgX + 2, bgY + 2, bgX + iconSize + 2, bgY + iconSize + 2, 0xFF333333);

                    double realMouseX = ((mouseX - halfW) / s) + halfW; double realMouseY = ((mouseY - halfH) / s) + halfH;
                    // Hover uses a 12-unit half-box around the icon centre in unscaled space. Ids
                    // 0 to 5 map to their key names, and any other id falls through to virgo.
                    if (Math.abs(realMouseX - (iconX + iconSize / 2)) < 12 && Math.abs(realMouseY - (iconY + iconSize / 2)) < 12) {
                        String constelKey = (c.id == 0) ? "ursa" : (c.id == 1) ? "leo" : (c.id == 2) ? "capricorn" : (c.id == 3) ? "pisces" : (c.id == 4) ? "fishing_rod" : (c.id == 5) ? "ophiuchus" : "virgo";
                        String effectName = t("upgrade.space_and_constellations." + constelKey + "." + i); String effectDesc = t("upgrade_desc.space_and_constellations." + constelKey + "." + i);
                        // Points below the upgrade count show as maxed. The point equal to it is
                        // the next purchase and shows its stardust cost from getStardustCost;
                        // later points show as locked.
                        if (i < upgrades) currentFloatingTooltip = t("tooltip.space_and_constellations.upgrade.maxed_title") + "\n§a" + effectName + "\n§7" + effectDesc;
                        else if (i == upgrades) { int stardustNeeded = UpgradeConstellationC2SPacket.getStardustCost(c.id, i); currentFloatingTooltip = t("tooltip.space_and_constellations.upgrade.available_title") + "\n§e" + effectName + "\n§7" + effectDesc + "\n\n§c" + t("tooltip.space_and_constellations.upgrade.cost") + ": §a10 lvl §7| §b" + t("item.space_and_constellations.stardust") + ": " + stardustNeeded; }
                        else currentFloatingTooltip = t("tooltip.space_and_constellations.upgrade.locked");
                    }

                    RenderSystem.enableBlend(); float alphaMod = 1.0f;
                    // The next purchasable icon pulses from 0 to 1 alpha and locked ones sit at
                    // 0.3.
                    if (i == upgrades) alphaMod = (float)(Math.sin(timeMillis / 150.0) * 0.5 + 0.5); else if (i > upgrades) alphaMod = 0.3f;
                    // Shader colour tints dimmed item icons grey. It is reset to white after each
                    // draw so later draws are not tinted.
                    if (itemIcon != null) { if (alphaMod < 1.0f) RenderSystem.setShaderColor(0.5f, 0.5f, 0.5f, alphaMod); graphics.m_280203_(itemIcon, iconX, iconY); RenderSystem.setShaderColor(1f, 1f, 1f, 1f); }
                    else if (effectLoc != null) { RenderSystem.setShaderColor(1f, 1f, 1f, alphaMod); graphics.m_280163_(effectLoc, iconX, iconY, 0.0F, 0.0F, iconSize, iconSize, iconSize, iconSize); RenderSystem.setShaderColor(1f, 1f, 1f, 1f); }
                    RenderSystem.disableBlend(); graphics.m_280168_().m_85849_();
                }
            }
        }

        // When the nearest unfinished constellation's screen position, (c - scroll) * s + halfW,
        // falls outside the window, a "!" is drawn clamped 15 to 25 pixels inside the edges.
        if (nearestIncomplete != null) {
            float screenX = (nearestIncomplete.cx - effScrollX) * s + halfW; float screenY = (nearestIncomplete.cy - effScrollY) * s + halfH;
            if (screenX < 0 || screenX > this.f_96543_ || screenY < 0 || screenY > this.f_96544_) {
                int indX = (int) Math.max(15, Math.min(this.f_96543_ - 25, screenX)); int indY = (int) Math.max(15, Math.min(this.f_96544_ - 25, screenY));
                graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(indX, indY, 0); graphics.m_280168_().m_85841_(2f, 2f, 2f);
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, "!", 0, 0, 0xFFFFFF00, true); graphics.m_280168_().m_85849_();
            }
        }

        // Landmarks are drawn after the constellations, so they cover them, and are culled with
        // 100 or 150 margins sized to each sprite.
        float rVoyX = VOYAGER_X - effScrollX + halfW; float rVoyY = VOYAGER_Y - effScrollY + halfH;
        if (rVoyX+100f >= minVisX && rVoyX-100f <= maxVisX && rVoyY+100f >= minVisY && rVoyY-100f <= maxVisY) drawVoyager(graphics, rVoyX, rVoyY, timeMillis);

        float rSatX = SATURN_X - effScrollX + halfW; float rSatY = SATURN_Y - effScrollY + halfH;
        if (rSatX+100f >= minVisX && rSatX-100f <= maxVisX && rSatY+100f >= minVisY && rSatY-100f <= maxVisY) drawSaturn(graphics, rSatX, rSatY, timeMillis);

        float rMoonX = MOON_X - effScrollX + halfW; float rMoonY = MOON_Y - effScrollY + halfH;
        if (rMoonX+150f >= minVisX && rMoonX-150f <= maxVisX && rMoonY+150f >= minVisY && rMoonY-150f <= maxVisY) drawMoon(graphics, rMoonX, rMoonY, timeMillis);

        float rCometX = COMET_X - effScrollX + halfW; float rCometY = COMET_Y - effScrollY + halfH;
        if (rCometX+150f >= minVisX && rCometX-150f <= maxVisX && rCometY+150f >= minVisY && rCometY-150f <= maxVisY) {
            // The tail is drawn first, then a translucent cyan glow square and the nucleus blocks
            // on top.
            drawCometTail(graphics, rCometX, rCometY); graphics.m_280509_((int)rCometX - 10, (int)rCometY - 10, (int)rCometX + 10, (int)rCometY + 10, 0x6600FFFF);
            graphics.m_280509_((int)rCometX - 4, (int)rCometY - 6, (int)rCometX + 6, (int)rCometY + 4, 0xFFBBFFFF); graphics.m_280509_((int)rCometX - 6, (int)rCometY - 2, (int)rCometX + 2, (int)rCometY + 6, 0xFFBBFFFF);
            graphics.m_280509_((int)rCometX + 4, (int)rCometY - 8, (int)rCometX + 8, (int)rCometY, 0xFFFFFFFF);
        }

        // Ends the scaled space. Everything drawn after this uses plain screen pixels.
        graphics.m_280168_().m_85849_();

        drawAurora(graphics);
        drawFixedTooltips(graphics, mouseX, mouseY, rMoonX, rMoonY, rSatX, rSatY, rCometX, rCometY, rVoyX, rVoyY, rMW_X, rMW_Y, s);

        // Both drawers appear only once at least one constellation is finished.
        boolean anyCompleted = false; for (Constellation c : constellations) if (c.isCompleted) anyCompleted = true;
        if (anyCompleted) { drawConstellationMenu(graphics, mouseX, mouseY, timeMillis); drawStatsMenu(graphics, mouseX, mouseY); }

        // A mouse move of more than 1 pixel spawns one particle and more than 5 pixels spawns two,
        // each jittered by up to 2 pixels.
        if (lastMouseX != -1 && lastMouseY != -1) { double distSq = (mouseX - lastMouseX)*(mouseX - lastMouseX) + (mouseY - lastMouseY)*(mouseY - lastMouseY); if (distSq > 1.0) { cursorParticles.add(new CursorParticle((float)mouseX + (float)(Math.random()*4-2), (float)mouseY + (float)(Math.random()*4-2))); if (distSq > 25.0) cursorParticles.add(new CursorParticle((float)mouseX + (float)(Math.random()*4-2), (float)mouseY + (float)(Math.random()*4-2))); } }
        lastMouseX = mouseX; lastMouseY = mouseY;
        RenderSystem.enableBlend();
        // Walking backwards lets expired particles be removed without skipping the next one. Alpha
        // is the lower of a 5-frame fade-in and a linear fade-out, scaled to at most 150.
        for (int i = cursorParticles.size() - 1; i >= 0; i--) { CursorParticle p = cursorParticles.get(i); p.x += p.vx; p.y += p.vy; p.life--; if(p.life <= 0) cursorParticles.remove(i); else { float fadeIn = Math.min(1.0f, (p.maxLife - p.life) / 5.0f); float fadeOut = p.life / p.maxLife; float alpha = Math.min(fadeIn, fadeOut); graphics.m_280509_((int)p.x, (int)p.y, (int)p.x + 2, (int)p.y + 2, ((int)(alpha * 150) << 24) | 0xFFFFFF); } }
        RenderSystem.disableBlend();

        // The count from m_18947_ for ModItems.STARDUST fills the bottom-left badge; it stays 0
        // when no player is present.
        int stardustCount = 0; if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) stardustCount = this.f_96541_.f_91074_.m_150109_().m_18947_(ModItems.STARDUST.get());
        graphics.m_280509_(10, this.f_96544_ - 35, 75, this.f_96544_ - 10, 0xAA000000); graphics.m_280509_(10, this.f_96544_ - 35, 75, this.f_96544_ - 33, 0xFF444444); graphics.m_280509_(10, this.f_96544_ - 12, 75, this.f_96544_ - 10, 0xFF444444); graphics.m_280509_(10, this.f_96544_ - 35, 12, this.f_96544_ - 10, 0xFF444444); graphics.m_280509_(73, this.f_96544_ - 35, 75, this.f_96544_ - 10, 0xFF444444);
        graphics.m_280203_(new ItemStack(ModItems.STARDUST.get()), 16, this.f_96544_ - 29); graphics.m_280056_(this.f_96541_.f_91062_, "x " + stardustCount, 38, this.f_96544_ - 25, 0xFFFFFF, false);

        // The box sits 12 pixels below and right of the cursor, with 12 pixels per line. It flips
        // to the left or above when it would cross the right or bottom edge.
        if (currentFloatingTooltip != null) { String[] lines = currentFloatingTooltip.split("\n"); int maxW = 0; for (String l : lines) maxW = Math.max(maxW, Minecraft.m_91087_().f_91062_.m_92895_(l)); int boxX = mouseX + 12; int boxY = mouseY + 12; if (boxX + maxW + 16 > this.f_96543_) boxX = mouseX - maxW - 16; if (boxY + (lines.length * 12) + 16 > this.f_96544_) boxY = mouseY - (lines.length * 12) - 16; graphics.m_280509_(boxX - 4, boxY - 4, boxX + maxW + 4, boxY + (lines.length * 12) + 4, 0xDD000000); graphics.m_280509_(boxX - 5, boxY - 5, boxX + maxW + 5, boxY - 4, 0xFF555555); graphics.m_280509_(boxX - 5, boxY + (lines.length * 12) + 4, boxX + maxW + 5, boxY + (lines.length * 12) + 5, 0xFF555555); graphics.m_280509_(boxX - 5, boxY - 4, boxX - 4, boxY + (lines.length * 12) + 4, 0xFF555555); graphics.m_280509_(boxX + maxW + 4, boxY - 4, boxX + maxW + 5, boxY + (lines.length * 12) + 4, 0xFF555555); for(int i = 0; i < lines.length; i++) graphics.m_280056_(Minecraft.m_91087_().f_91062_, lines[i], boxX, boxY + i * 12, 0xFFFFFF, false); }
    }

    /**
     * Right-hand stats drawer. It opens while the tab or panel is hovered and lists upgrade
     * effects derived from the counts of ids 0 to 4.
     */
    private void drawStatsMenu(GuiGraphics graphics, int mouseX, int mouseY) {
        int panelWidth = 200; int tabY = 70;
        boolean isHoveredTab = mouseX >= this.f_96543_ - 18 && mouseX <= this.f_96543_ && mouseY >= tabY && mouseY <= tabY + 40;
        // Panel hover counts only below y 60, and only once the drawer is more than 10% open.
        boolean isHoveredPanel = statsMenuSlideProgress > 0.1f && mouseX >= this.f_96543_ - (statsMenuSlideProgress * panelWidth) && mouseY > 60;
        if (isHoveredTab || isHoveredPanel) statsMenuSlideProgress = Math.min(1.0f, statsMenuSlideProgress + 0.1f); else statsMenuSlideProgress = Math.max(0.0f, statsMenuSlideProgress - 0.1f);
        int currentX = (int)(this.f_96543_ - (statsMenuSlideProgress * panelWidth));
        graphics.m_280509_(currentX - 18, tabY, currentX, tabY + 40, 0xDD112244); graphics.m_280509_(currentX - 16, tabY + 2, currentX, tabY + 38, 0xFF224477); graphics.m_280509_(currentX - 14, tabY + 4, currentX, tabY + 36, 0xFF113366);
        // The bar icon shifts 3 pixels right once the drawer is more than half open.
        if (statsMenuSlideProgress > 0.5f) { graphics.m_280509_(currentX - 12, tabY + 22, currentX - 9, tabY + 28, 0xFF55AAFF); graphics.m_280509_(currentX - 8, tabY + 16, currentX - 5, tabY + 28, 0xFF55AAFF); graphics.m_280509_(currentX - 4, tabY + 10, currentX - 1, tabY + 28, 0xFF55AAFF); }
        else { graphics.m_280509_(currentX - 15, tabY + 22, currentX - 12, tabY + 28, 0xFF55AAFF); graphics.m_280509_(currentX - 11, tabY + 16, currentX - 8, tabY + 28, 0xFF55AAFF); graphics.m_280509_(currentX - 7, tabY + 10, currentX - 4, tabY + 28, 0xFF55AAFF); }

        graphics.m_280509_(currentX, 0, currentX + panelWidth, this.f_96544_, 0xEE0B1122); graphics.m_280509_(currentX, 0, currentX + 2, this.f_96544_, 0xFF224477);
        if (statsMenuSlideProgress > 0.8f) {
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("gui.space_and_constellations.telescope.stats.title"), currentX + 10, 10, 0xFFD700, false);
            // u, l, c, p and r are the upgrade counts of constellation ids 0 to 4.
            int u = constellationUpgrades[0]; int l = constellationUpgrades[1]; int c = constellationUpgrades[2]; int p = constellationUpgrades[3]; int r = constellationUpgrades[4];
            graphics.m_280168_().m_85836_(); graphics.m_280168_().m_85841_(0.65f, 0.65f, 1f);
            // Text is drawn at 0.65 scale, so dividing x by 0.65 lands it at currentX + 10 on
            // screen. scaledY 46 is about 30 pixels down.
            int scaledX = (int)((currentX + 10) / 0.65f); int scaledY = 46; int lineHeight = 12;
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.category.stats"), scaledX, scaledY, 0xFFAA00, false); scaledY += lineHeight + 2;
            boolean hasStats = false;
            if (u >= 1) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.armor", u>=2?"+5":"+2"), scaledX, scaledY, 0xFFFF55, false); scaledY+=lineHeight; hasStats=true; }
            if (l >= 1) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.health", "+2"), scaledX, scaledY, 0xFFFF55, false); scaledY+=lineHeight; hasStats=true; }
            if (u >= 4) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.kb_resist", "+25%"), scaledX, scaledY, 0xAAAAAA, false); scaledY+=lineHeight; hasStats=true; }
            if (c >= 4) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.fall_resist", "+30%"), scaledX, scaledY, 0xAAAAAA, false); scaledY+=lineHeight; hasStats=true; }
            // Tiers: p of 3 to 6 gives +5%, 7 to 10 gives +10% and 11 or more gives +15%; p = 8
            // shows +10%.
            if (p >= 3) { String val = p>10?"+15%":p>6?"+10%":"+5%"; graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.water_resist", val), scaledX, scaledY, 0x55FFFF, false); scaledY+=lineHeight; hasStats=true; }
            if (p >= 15) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.fire_resist", "+15%"), scaledX, scaledY, 0xFFAA00, false); scaledY+=lineHeight; hasStats=true; }
            if (l >= 2) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.sword_dmg", "+10%"), scaledX, scaledY, 0xFF5555, false); scaledY+=lineHeight; hasStats=true; }
            // Tiers: p of 4 to 7 gives +5%, 8 to 11 gives +10% and 12 or more gives +15%.
            if (p >= 4) { String val = p>11?"+15%":p>7?"+10%":"+5%"; graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.water_dmg", val), scaledX, scaledY, 0xFF5555, false); scaledY+=lineHeight; hasStats=true; }
            if (p >= 16) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.water_atk_speed", "+30%"), scaledX, scaledY, 0xFF5555, false); scaledY+=lineHeight; hasStats=true; }
            if (c >= 1) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.step_height", "+0.4"), scaledX, scaledY, 0x55FF55, false); scaledY+=lineHeight; hasStats=true; }
            // Tiers: p of 2 to 5 gives +10%, 6 to 9 +15%, 10 to 13 +20% and 14 or more +35%.
            if (p >= 2) { String val = p>13?"+35%":p>9?"+20%":p>5?"+15%":"+10%"; graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.swim_speed", val), scaledX, scaledY, 0x55FF55, false); scaledY+=lineHeight; hasStats=true; }
            if (c >= 3) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.cap_aqua_mine"), scaledX, scaledY, 0x55FFFF, false); scaledY+=lineHeight; hasStats=true; }
            // Inside this branch p is at least 5, so 5 to 8 shows 20, 9 to 12 shows 40 and 13 or
            // more shows 50.
            if (p >= 5) { String val = p>12?"50":p>8?"40":p>4?"20":"10"; graphics.m_280056_(Minecraft.m_91087_().f_91062_, tArgs("stat.space_and_constellations.lungs", val), scaledX, scaledY, 0x55FFFF, false); scaledY+=lineHeight; hasStats=true; }
            if (!hasStats) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, "-", scaledX, scaledY, 0x888888, false); scaledY += lineHeight; }
            scaledY += 8; graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.category.abilities"), scaledX, scaledY, 0xFFAA00, false); scaledY += lineHeight + 2;
            boolean hasAbils = false;
            if (c >= 2) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.ability.double_jump"), scaledX, scaledY, 0x55FF55, false); scaledY+=lineHeight; hasAbils=true; }
            if (c >= 5) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.ability.path_speed"), scaledX, scaledY, 0x55FF55, false); scaledY+=lineHeight; hasAbils=true; }
            if (p >= 17) { graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.ability.dolphin"), scaledX, scaledY, 0x55FFFF, false); scaledY+=lineHeight; hasAbils=true; }
            if (r >= 1) {
                // The hover test divides the mouse by 0.65 to compare in the same scaled space as
                // the text. The row is treated as 100 scaled units wide.
                boolean isRodHovered = mouseX / 0.65f >= scaledX && mouseX / 0.65f <= scaledX + 100 && mouseY / 0.65f >= scaledY && mouseY / 0.65f <= scaledY + lineHeight;
                int color = isRodHovered ? 0xFFFFFF : 0xAA55FF;
                graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("stat.space_and_constellations.ability.fishing") + " (?)", scaledX, scaledY, color, false);
                if (isRodHovered) { 
                    // Each fishing perk line is added once its threshold is reached, and higher
                    // counts swap some lines for stronger keys. For example, r = 9 adds rod_bags_2
                    // and rod_double_2.
                    StringBuilder rodTips = new StringBuilder("§e" + t("stat.space_and_constellations.ability.fishing") + ":\n"); 
                    if (r >= 1) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_pull")).append("\n");
                    if (r >= 2) rodTips.append("§7- ").append(t(r >= 10 ? "stat.space_and_constellations.rod_grapple_pro" : "stat.space_and_constellations.rod_grapple")).append("\n");
                    if (r >= 3) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_autofish")).append("\n");
                    if (r >= 4) rodTips.append("§7- ").append(t(r >= 11 ? "stat.space_and_constellations.rod_bags_3" : (r >= 8 ? "stat.space_and_constellations.rod_bags_2" : "stat.space_and_constellations.rod_bags_1"))).append("\n");
                    if (r >= 5) rodTips.append("§7- ").append(t(r >= 9 ? "stat.space_and_constellations.rod_double_2" : "stat.space_and_constellations.rod_double_1")).append("\n");
                    if (r >= 6) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_dust")).append("\n"); 
                    if (r >= 7) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_no_trash")).append("\n");
                    if (r >= 11) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_xp")).append("\n");
                    if (r >= 12) rodTips.append("§7- ").append(t("stat.space_and_constellations.rod_lava")).append("\n");
                    // trim drops the final newline so the tooltip has no empty last row.
                    currentFloatingTooltip = rodTips.toString().trim(); 
                }
                scaledY += lineHeight; hasAbils = true;
            }
            if (!hasAbils) graphics.m_280056_(Minecraft.m_91087_().f_91062_, "-", scaledX, scaledY, 0x888888, false);
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Draws the Milky Way as a band tilted by -45 around (x, y): 400 soft coloured clouds, then
     * 1200 one-pixel specks.
     */
    private void drawMilkyWay(GuiGraphics graphics, float x, float y) {
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-45f));
        // A fixed seed makes every frame produce the same band, so it does not flicker.
        Random mwRand = new Random(42);
        for (int i = 0; i < 400; i++) {
            float distFactorX = (float)mwRand.nextGaussian(); int px = (int)(distFactorX * 850f);
            // Vertical spread narrows along the band: 140 at the centre, down to 70 once
            // |distFactorX| reaches 1.5.
            float distFactorY = (float)mwRand.nextGaussian(); float spreadY = 70f + 70f * Math.max(0, 1f - Math.abs(distFactorX/1.5f)); int py = (int)(distFactorY * spreadY);
            // Cloud size is 30 to 79. Alpha fades with distance from the centre: at 400 units it
            // is 50 - 20 = 30, with a floor of 10.
            int size = mwRand.nextInt(50) + 30; float distToCenter = (float)Math.hypot(px, py); int alphaBase = (int)(50 - Math.min(40, distToCenter / 20f)); alphaBase = Math.max(10, alphaBase);
            // Of 12 draws, 3 give violet, 3 blue, 2 magenta, 2 near-black dust at half alpha, and
            // 2 gold at alpha plus 10.
            int type = mwRand.nextInt(12); int color; if (type < 3) color = (alphaBase << 24) | 0x6622AA; else if (type < 6) color = (alphaBase << 24) | 0x3355CC; else if (type < 8) color = (alphaBase << 24) | 0xAA3388; else if (type < 10) color = (Math.max(8, alphaBase/2) << 24) | 0x050510; else color = (alphaBase + 10 << 24) | 0xFFCC44;
            graphics.m_280509_(px - size/2, py - size/2, px + size/2, py + size/2, color);
        }
        for (int i = 0; i < 1200; i++) {
            // Specks spread 950 along the band and 80 to 130 across it, in five colours picked
            // evenly.
            int px = (int)(mwRand.nextGaussian() * 950); float spreadY = 80f + 50f * Math.max(0, 1f - Math.abs(px / 1200f)); int py = (int)(mwRand.nextGaussian() * spreadY); int cType = mwRand.nextInt(5); int sColor; if (cType == 0) sColor = 0xAA88AAFF; else if (cType == 1) sColor = 0xAAFFAAFF; else if (cType == 2) sColor = 0xAAFFFFAA; else if (cType == 3) sColor = 0xAAAA55FF; else sColor = 0xAAFFFFFF;
            graphics.m_280509_(px, py, px + 1, py + 1, sColor);
        }
        graphics.m_280168_().m_85849_();
    }

    /**
     * The probe body and panels turn with time / 400 given to m_252977_. A second transform turns
     * three debris squares the other way at a third of that rate.
     */
    private void drawVoyager(GuiGraphics graphics, float x, float y, long time) {
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(x, y, 0); graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(time / 400.0f));
        graphics.m_280509_(-25, -2, -5, 2, 0xFF113355); 
        graphics.m_280509_(5, -2, 25, 2, 0xFF113355);
        graphics.m_280509_(-20, -2, -19, 2, 0xFF888888); graphics.m_280509_(-10, -2, -9, 2, 0xFF888888);
        graphics.m_280509_(10, -2, 11, 2, 0xFF888888); graphics.m_280509_(20, -2, 21, 2, 0xFF888888);
        
        graphics.m_280509_(-5, -4, 5, 4, 0xFFDAA520);
        graphics.m_280509_(-3, -10, 3, -4, 0xFFCCCCCC);
        graphics.m_280509_(-8, -12, 8, -10, 0xFFFFFFFF);
        graphics.m_280168_().m_85849_();
        
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(x, y, 0); graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(time / -1200.0f));
        graphics.m_280509_(-40, 20, -37, 23, 0xFF666666); graphics.m_280509_(35, -25, 38, -22, 0xFF888888); graphics.m_280509_(10, 45, 14, 49, 0xFF555555);
        graphics.m_280168_().m_85849_();
    }

    private void drawSaturn(GuiGraphics graphics, float x, float y, long time) {
        // sSlide steps once per 1666 ms through 0 to 14. The cloud bands shift right by that
        // amount, and a patch fills the gap left behind.
        int dX = (int)x; int dY = (int)y; int sSlide = (int)((time / 1666L) % 15);
        graphics.m_280509_(dX - 48, dY - 8, dX + 48, dY + 8, 0x77D4C0A0); graphics.m_280509_(dX - 50, dY - 6, dX + 50, dY + 6, 0x77D4C0A0);
        graphics.m_280509_(dX - 25, dY - 15, dX + 25, dY + 15, 0xFFE5AA5A); graphics.m_280509_(dX - 20, dY - 22, dX + 20, dY + 22, 0xFFE5AA5A);
        graphics.m_280509_(dX - 15, dY - 25, dX + 15, dY + 25, 0xFFE5AA5A); graphics.m_280509_(dX - 8, dY - 27, dX + 8, dY + 27, 0xFFE5AA5A);
        graphics.m_280509_(dX - 20 + sSlide, dY - 5, dX + 10 + sSlide, dY + 2, 0xFFD4933E);
        if (sSlide > 0) graphics.m_280509_(dX - 20, dY - 5, dX - 20 + sSlide, dY + 2, 0xFFD4933E);
        graphics.m_280509_(dX - 18 + sSlide, dY + 10, dX + 12 + sSlide, dY + 15, 0xFFF5CD8E);
        if (sSlide > 0) graphics.m_280509_(dX - 18, dY + 10, dX - 18 + sSlide, dY + 15, 0xFFF5CD8E);
        // Increasingly dark translucent strips on the right side give the planet a shaded limb.
        // The ring's bright core is drawn last so it crosses the body.
        graphics.m_280509_(dX + 5, dY - 25, dX + 10, dY + 25, 0x33000000); graphics.m_280509_(dX + 10, dY - 22, dX + 18, dY + 22, 0x55000000); graphics.m_280509_(dX + 18, dY - 15, dX + 25, dY + 15, 0x88000000);
        graphics.m_280509_(dX - 48, dY - 2, dX + 48, dY + 2, 0x99EAE0C8); graphics.m_280509_(dX - 50, dY - 1, dX + 50, dY + 1, 0x99EAE0C8);
    }

    private void drawMoon(GuiGraphics graphics, float x, float y, long time) {
        // mSlide steps through 0 to 19 every 1666 ms and slides the craters right, with patches
        // covering the vacated left side.
        int dX = (int)x; int dY = (int)y; int mSlide = (int)((time / 1666L) % 20);
        float pulseGlow = (float) (Math.sin(time / 400.0) * 0.05 + 0.05);
        // Four cross-shaped glow layers shrink from 90 to 60 half-width. Each adds 0.03 alpha on
        // top of a pulse between 0 and 0.1, so layer 4 peaks near 0.27, about 68.
        for (int layer = 1; layer <= 4; layer++) { float layerAlpha = (0.05f + (0.03f * layer)) + pulseGlow; int alpha = (int) (layerAlpha * 255); if (alpha > 255) alpha = 255; int color = (alpha << 24) | 0xFFFFFF; int s = 100 - (layer * 10); int c = 90 - (layer * 10); graphics.m_280509_(dX - s, dY - c, dX + s, dY + c, color); graphics.m_280509_(dX - c, dY - s, dX + c, dY + s, color); }
        int cBase = 0xFFDDDDDD, cDark = 0xFFAAAAAA, cMed = 0xFFBBBBBB;
        graphics.m_280509_(dX - 80, dY - 40, dX + 80, dY + 40, cBase); graphics.m_280509_(dX - 75, dY - 60, dX + 75, dY + 60, cBase); graphics.m_280509_(dX - 60, dY - 75, dX + 60, dY + 75, cBase); graphics.m_280509_(dX - 40, dY - 80, dX + 40, dY + 80, cBase);
        graphics.m_280509_(dX - 40 + mSlide, dY - 40, dX - 10 + mSlide, dY - 10, cDark); graphics.m_280509_(dX - 45 + mSlide, dY - 35, dX - 15 + mSlide, dY - 15, cMed);
        graphics.m_280509_(dX + 20 + mSlide, dY + 20, dX + 50 + mSlide, dY + 50, cDark); graphics.m_280509_(dX + 15 + mSlide, dY + 15, dX + 55 + mSlide, dY + 45, cMed);
        graphics.m_280509_(dX - 60 + mSlide, dY + 40, dX - 40 + mSlide, dY + 60, cDark);
        if (mSlide > 0) { graphics.m_280509_(dX - 80, dY - 40, dX - 80 + mSlide, dY - 10, cDark); graphics.m_280509_(dX - 70, dY + 40, dX - 70 + mSlide, dY + 60, cDark); }
        // Three translucent strips darken the right side of the disc.
        graphics.m_280509_(dX + 10, dY - 80, dX + 30, dY + 80, 0x33000000); graphics.m_280509_(dX + 30, dY - 75, dX + 50, dY + 75, 0x55000000); graphics.m_280509_(dX + 50, dY - 60, dX + 80, dY + 60, 0x88000000);
    }

    /**
     * Draws a jagged line as 8 line segments, each starting where the previous one ended.
     */
    private void drawLightningLine(GuiGraphics graphics, float x1, float y1, float x2, float y2, long time) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_); builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        int segments = 8; float prevX = x1; float prevY = y1;
        // each segment starts at the previous jittered point; the points are spaced evenly between the two ends
        for (int i = 1; i <= segments; i++) {
            float progress = (float)i / segments; float targetX = x1 + (x2 - x1) * progress; float targetY = y1 + (y2 - y1) * progress;
            // Inner points jitter up to 1.25 units. The seed uses time / 200, so the shape holds
            // for 200 ms before changing, and the end point is left exact so lines meet at their
            // stars.
            if (i < segments) { Random rand = new Random(time / 200L + i * 10L); targetX += (rand.nextFloat() - 0.5f) * 2.5f; targetY += (rand.nextFloat() - 0.5f) * 2.5f; }
            builder.m_252986_(matrix, prevX, prevY, 0).m_85950_(0.5f, 0.8f, 1.0f, 0.9f).m_5752_(); builder.m_252986_(matrix, targetX, targetY, 0).m_85950_(0.5f, 0.8f, 1.0f, 0.9f).m_5752_();
            prevX = targetX; prevY = targetY;
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * The tail runs 20 segments of 10 units along direction (1, 0.5), so 200 by 100 units. It
     * waves up and down with an amplitude growing from 0 to 15 toward the tip.
     */
    private void drawCometTail(GuiGraphics graphics, float cx, float cy) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_); builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        long time = Util.m_137550_(); int segments = 20; float segLength = 200f / segments; float dirX = 1f; float dirY = 0.5f;
        for (int i = 0; i < segments; i++) {
            float p1 = (float)i / segments; float p2 = (float)(i + 1) / segments; float x1 = cx + dirX * (i * segLength); float y1 = cy + dirY * (i * segLength); float x2 = cx + dirX * ((i + 1) * segLength); float y2 = cy + dirY * ((i + 1) * segLength);
            float wave1 = (float)Math.sin(time / 800.0f + i * 0.2f) * 15f * p1; float wave2 = (float)Math.sin(time / 800.0f + (i + 1) * 0.2f) * 15f * p2;
            // Half-width grows from 2 to 17 while centre alpha falls from 0.6 to 0.
            float w1 = 2f + p1 * 15f; float w2 = 2f + p2 * 15f; float a1 = 0.6f * (1f - p1); float a2 = 0.6f * (1f - p2);
            // Two quads per segment fade outward from the centre line to alpha 0 at each side.
            builder.m_252986_(matrix, x1 - w1, y1 + wave1, 0).m_85950_(0.6f, 0.8f, 1.0f, 0f).m_5752_(); builder.m_252986_(matrix, x1, y1 + wave1, 0).m_85950_(0.6f, 0.8f, 1.0f, a1).m_5752_(); builder.m_252986_(matrix, x2, y2 + wave2, 0).m_85950_(0.6f, 0.8f, 1.0f, a2).m_5752_(); builder.m_252986_(matrix, x2 - w2, y2 + wave2, 0).m_85950_(0.6f, 0.8f, 1.0f, 0f).m_5752_();
            builder.m_252986_(matrix, x1, y1 + wave1, 0).m_85950_(0.6f, 0.8f, 1.0f, a1).m_5752_(); builder.m_252986_(matrix, x1 + w1, y1 + wave1, 0).m_85950_(0.6f, 0.8f, 1.0f, 0f).m_5752_(); builder.m_252986_(matrix, x2 + w2, y2 + wave2, 0).m_85950_(0.6f, 0.8f, 1.0f, 0f).m_5752_(); builder.m_252986_(matrix, x2, y2 + wave2, 0).m_85950_(0.6f, 0.8f, 1.0f, a2).m_5752_();
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * Three waving colour curtains across the bottom of the screen, drawn in screen space after
     * the sky transform is popped.
     */
    private void drawAurora(GuiGraphics graphics) {
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_); builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        long time = Util.m_137550_(); int segments = 30; float segWidth = (float)this.f_96543_ / segments;
        float[][] colors = {{0.0f, 0.5f, 1.0f}, {0.6f, 0.0f, 0.8f}, {1.0f, 0.2f, 0.6f}}; float[] speeds = {1200f, 1500f, 1000f}; float[] offsets = {0f, 2f, 4f}; float[] heights = {50f, 65f, 40f};
        for (int layer = 0; layer < 3; layer++) {
            for (int i = 0; i < segments; i++) {
                // The top edge sits 50, 65 or 40 pixels above the bottom, plus or minus 15 from a
                // sine. Each quad fades from alpha 0 at the top to 0.15 at 10 pixels below the
                // screen.
                float x1 = i * segWidth; float x2 = (i + 1) * segWidth; float y1 = this.f_96544_ - heights[layer] + (float) Math.sin(time / speeds[layer] + i * 0.1f + offsets[layer]) * 15f; float y2 = this.f_96544_ - heights[layer] + (float) Math.sin(time / speeds[layer] + (i + 1) * 0.1f + offsets[layer]) * 15f; float bottom = this.f_96544_ + 10;
                builder.m_252986_(matrix, x1, y1, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.0f).m_5752_(); builder.m_252986_(matrix, x1, bottom, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.15f).m_5752_(); builder.m_252986_(matrix, x2, bottom, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.15f).m_5752_(); builder.m_252986_(matrix, x2, y2, 0).m_85950_(colors[layer][0], colors[layer][1], colors[layer][2], 0.0f).m_5752_();
            }
        }
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    private void drawShootingStar(GuiGraphics graphics, ShootingStarUI ss) {
        // The tail is six frames of travel behind the head and fades to transparent blue.
        float tailX = ss.x - (ss.vx * 6f); float tailY = ss.y - (ss.vy * 6f);
        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_(); Tesselator tesselator = Tesselator.m_85913_(); BufferBuilder builder = tesselator.m_85915_();
        RenderSystem.enableBlend(); RenderSystem.setShader(GameRenderer::m_172811_); builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        builder.m_252986_(matrix, ss.x, ss.y, 0).m_85950_(1.0f, 1.0f, 1.0f, 1.0f).m_5752_();
        builder.m_252986_(matrix, tailX, tailY, 0).m_85950_(0.5f, 0.8f, 1.0f, 0.0f).m_5752_();
        tesselator.m_85914_(); RenderSystem.disableBlend();
    }

    /**
     * Fades each landmark's info box in or out by mouse proximity. The box is drawn at the cursor
     * in screen space.
     */
    private void drawFixedTooltips(GuiGraphics graphics, int mouseX, int mouseY, float rMoonX, float rMoonY, float rSatX, float rSatY, float rCometX, float rCometY, float rVoyX, float rVoyY, float rMW_X, float rMW_Y, float s) {
        // Maps the mouse into the pre-scale space that the landmark positions use.
        double rMouseX = ((mouseX - this.f_96543_ / 2.0f) / s) + this.f_96543_ / 2.0f; double rMouseY = ((mouseY - this.f_96544_ / 2.0f) / s) + this.f_96544_ / 2.0f;
        // MOON
        if (Math.abs(rMouseX - rMoonX) < 90 && Math.abs(rMouseY - rMoonY) < 90) moonHoverAlpha += 0.05f; else moonHoverAlpha -= 0.05f; moonHoverAlpha = Math.max(0f, Math.min(1f, moonHoverAlpha));
        // Hit half-extents are moon 90 by 90, Saturn 85 by 40, comet 50, Voyager 40, and Milky Way
        // 300 by 150. Fades move 0.05 per frame, so 20 frames to full, and each box is drawn only
        // while its level is above 0.
        if (moonHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, moonHoverAlpha, 0xAAAAAA, t("tooltip.space_and_constellations.moon.1"), t("tooltip.space_and_constellations.moon.2"), t("tooltip.space_and_constellations.moon.3"), t("tooltip.space_and_constellations.moon.hint"));
        // SATURN
        if (Math.abs(rMouseX - rSatX) < 85 && Math.abs(rMouseY - rSatY) < 40) saturnHoverAlpha += 0.05f; else saturnHoverAlpha -= 0.05f; saturnHoverAlpha = Math.max(0f, Math.min(1f, saturnHoverAlpha));
        if (saturnHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, saturnHoverAlpha, 0xE5AA5A, t("tooltip.space_and_constellations.saturn.1"), t("tooltip.space_and_constellations.saturn.2"), t("tooltip.space_and_constellations.saturn.3"), null);
        // COMET
        if (Math.abs(rMouseX - rCometX) < 50 && Math.abs(rMouseY - rCometY) < 50) cometHoverAlpha += 0.05f; else cometHoverAlpha -= 0.05f; cometHoverAlpha = Math.max(0f, Math.min(1f, cometHoverAlpha));
        if (cometHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, cometHoverAlpha, 0x88CCFF, t("tooltip.space_and_constellations.comet.1"), t("tooltip.space_and_constellations.comet.2"), t("tooltip.space_and_constellations.comet.3"), null);
        // VOYAGER
        if (Math.abs(rMouseX - rVoyX) < 40 && Math.abs(rMouseY - rVoyY) < 40) voyagerHoverAlpha += 0.05f; else voyagerHoverAlpha -= 0.05f; voyagerHoverAlpha = Math.max(0f, Math.min(1f, voyagerHoverAlpha));
        if (voyagerHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, voyagerHoverAlpha, 0xDAA520, t("tooltip.space_and_constellations.voyager.1"), t("tooltip.space_and_constellations.voyager.2"), null, null);
        // MILKY WAY
        if (Math.abs(rMouseX - rMW_X) < 300 && Math.abs(rMouseY - rMW_Y) < 150) milkywayHoverAlpha += 0.05f; else milkywayHoverAlpha -= 0.05f; milkywayHoverAlpha = Math.max(0f, Math.min(1f, milkywayHoverAlpha));
        // Boxes are positioned only from the mouse, so overlapping hovers stack at the same place.
        if (milkywayHoverAlpha > 0) drawHoverBox(graphics, mouseX, mouseY, milkywayHoverAlpha, 0xAAAAFF, t("tooltip.space_and_constellations.milkyway.1"), t("tooltip.space_and_constellations.milkyway.2"), t("tooltip.space_and_constellations.milkyway.3"), t("tooltip.space_and_constellations.milkyway.4"));
    }

    private void drawHoverBox(GuiGraphics graphics, int mouseX, int mouseY, float alpha, int borderColorHex, String line1, String line2, String line3, String hint) {
        // The fade level becomes the alpha byte of the background, border and text colours.
        int aInt = (int)(alpha * 255); int bgColor = (aInt << 24) | 0x000000; int borderColor = (aInt << 24) | borderColorHex; int textColor = (aInt << 24) | 0xFFFFFF;
        int w1 = Minecraft.m_91087_().f_91062_.m_92895_(line1); int w2 = line2 != null ? Minecraft.m_91087_().f_91062_.m_92895_(line2) : 0; int w3 = line3 != null ? Minecraft.m_91087_().f_91062_.m_92895_(line3) : 0; int maxW = Math.max(w1, Math.max(w2, w3));
        if (hint != null) maxW = Math.max(maxW, Minecraft.m_91087_().f_91062_.m_92895_(hint));
        // Height is 12 pixels per non-null line plus 8; line1 is required because its width is
        // measured unconditionally.
        int lines = 1; if (line2 != null) lines++; if (line3 != null) lines++; if (hint != null) lines++; int boxH = (lines * 12) + 8;
        int boxX = mouseX + 12; int boxY = mouseY + 12;
        // The box flips left when it would cross the right edge, and above when it would cross the
        // bottom.
        if (boxX + maxW + 16 > this.f_96543_) boxX = mouseX - maxW - 16; if (boxY + boxH > this.f_96544_) boxY = mouseY - boxH - 16;
        graphics.m_280509_(boxX - 4, boxY - 4, boxX + maxW + 4, boxY + boxH - 4, bgColor); graphics.m_280509_(boxX - 5, boxY - 5, boxX + maxW + 5, boxY - 4, borderColor); graphics.m_280509_(boxX - 5, boxY + boxH - 4, boxX + maxW + 5, boxY + boxH - 3, borderColor); graphics.m_280509_(boxX - 5, boxY - 4, boxX - 4, boxY + boxH - 4, borderColor); graphics.m_280509_(boxX + maxW + 4, boxY - 4, boxX + maxW + 5, boxY + boxH - 4, borderColor);
        // The hint is right-aligned on the last row.
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, line1, boxX, boxY, textColor, false); if (line2 != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, line2, boxX, boxY + 12, textColor, false); if (line3 != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, line3, boxX, boxY + 24, textColor, false); if (hint != null) graphics.m_280056_(Minecraft.m_91087_().f_91062_, hint, boxX + maxW - Minecraft.m_91087_().f_91062_.m_92895_(hint), boxY + (lines - 1) * 12, textColor, false);
    }

    /**
     * Right-hand drawer listing finished constellations, each with its name and a 0.1-scale
     * preview of its full path.
     */
    private void drawConstellationMenu(GuiGraphics graphics, int mouseX, int mouseY, long time) {
        int panelWidth = 140; int tabY = 20;
        boolean isHoveredTab = mouseX >= this.f_96543_ - 18 && mouseX <= this.f_96543_ && mouseY >= tabY && mouseY <= tabY + 40;
        boolean isHoveredPanel = menuSlideProgress > 0.1f && mouseX >= this.f_96543_ - (menuSlideProgress * panelWidth);
        if (isHoveredTab || isHoveredPanel) menuSlideProgress = Math.min(1.0f, menuSlideProgress + 0.1f); else menuSlideProgress = Math.max(0.0f, menuSlideProgress - 0.1f);
        int currentX = (int)(this.f_96543_ - (menuSlideProgress * panelWidth));
        graphics.m_280509_(currentX - 18, tabY, currentX, tabY + 40, 0xDD222222); graphics.m_280509_(currentX - 16, tabY + 2, currentX, tabY + 38, 0xFF444444); graphics.m_280509_(currentX - 14, tabY + 4, currentX, tabY + 36, 0xFF333333);
        if (menuSlideProgress > 0.5f) { graphics.m_280509_(currentX - 12, tabY + 15, currentX - 9, tabY + 25, 0xFF111111); graphics.m_280509_(currentX - 9, tabY + 18, currentX - 6, tabY + 22, 0xFF111111); } else { graphics.m_280509_(currentX - 9, tabY + 15, currentX - 6, tabY + 25, 0xFF111111); graphics.m_280509_(currentX - 12, tabY + 18, currentX - 9, tabY + 22, 0xFF111111); }
        graphics.m_280509_(currentX, 0, currentX + panelWidth, this.f_96544_, 0xEE111111); graphics.m_280509_(currentX, 0, currentX + 2, this.f_96544_, 0xFF333333);
        if (menuSlideProgress > 0.8f) {
            graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("gui.space_and_constellations.telescope.menu.open1"), currentX + 10, 10, 0xFFD700, false); graphics.m_280056_(Minecraft.m_91087_().f_91062_, t("gui.space_and_constellations.telescope.menu.open2"), currentX + 10, 22, 0xFFD700, false);
            int btnY = 50;
            for (Constellation c : constellations) {
                if (!c.isCompleted) continue;
                // Rows are 50 pixels apart from y 50, and each hover zone is 40 pixels tall.
                // m_6375_ repeats this layout to decide which row was clicked.
                boolean isBtnHovered = mouseX >= currentX + 10 && mouseX <= currentX + panelWidth && mouseY >= btnY && mouseY <= btnY + 40;
                int btnColor = isBtnHovered ? 0xFFFFFF : 0xAAAAAA; graphics.m_280056_(Minecraft.m_91087_().f_91062_, c.name, currentX + 10, btnY, btnColor, false);
                if (isBtnHovered) currentFloatingTooltip = tArgs("tooltip.space_and_constellations.upgrade.progress", constellationUpgrades[c.id], c.points.size()) + "\n\n§7" + t("lore.space_and_constellations.constellation." + c.id);
                // Preview point squares are 30 units wide, about 3 pixels at 0.1 scale, centred 70
                // pixels into the panel.
                graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(currentX + 70, btnY + 25, 0); graphics.m_280168_().m_85841_(0.1f, 0.1f, 1f);
                for (int i = 0; i < c.path.length - 1; i++) { ConstellationPoint p1 = c.points.get(c.path[i]); ConstellationPoint p2 = c.points.get(c.path[i+1]); drawLightningLine(graphics, p1.x, p1.y, p2.x, p2.y, time); }
                for (ConstellationPoint p : c.points) graphics.m_280509_((int)p.x - 15, (int)p.y - 15, (int)p.x + 15, (int)p.y + 15, 0xFFFFFFFF);
                graphics.m_280168_().m_85849_(); btnY += 50;
            }
        }
    }

    /**
     * Handles three kinds of press, in this order: buying the next upgrade icon, jumping to a
     * constellation from the open menu, and starting a line drag on an unfinished constellation.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks are ignored until the opening animation finishes, and during closing.
        if (animProgress < 1.0f || isClosing) return false;
        float s = (float) Math.sin(animProgress * Math.PI / 2.0) * currentZoom;
        double realMouseX = ((mouseX - this.f_96543_ / 2.0f) / s) + this.f_96543_ / 2.0f; double realMouseY = ((mouseY - this.f_96544_ / 2.0f) / s) + this.f_96544_ / 2.0f;
        for (Constellation c : constellations) {
            if (c.isCompleted && c.completionAnim > 0.0f) {
                int upgrades = constellationUpgrades[c.id]; float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2.0f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2.0f);
                if (upgrades < c.points.size()) {
                    // Only the icon at the current upgrade count is clickable, and it is located
                    // by recomputing its bobbing position for this instant.
                    int i = upgrades; ConstellationPoint p = c.points.get(i); int drawX = (int)(rCX + p.x); int drawY = (int)(rCY + p.y); float bobbing = (float)Math.sin((Util.m_137550_() + (i * 400)) / 400.0) * 3.0f; int iconSize = 14; int iconX = drawX - iconSize / 2; int iconY = drawY - 20 - (int)(15.0f * c.completionAnim) + (int)bobbing;
                    if (Math.abs(realMouseX - (iconX + iconSize / 2)) < 12 && Math.abs(realMouseY - (iconY + iconSize / 2)) < 12) {
                        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                            int stardustNeeded = UpgradeConstellationC2SPacket.getStardustCost(c.id, i); int currentStardust = this.f_96541_.f_91074_.m_150109_().m_18947_(ModItems.STARDUST.get());
                            // The purchase needs the player's f_36078_ to be at least 10 and
                            // enough stardust for getStardustCost; otherwise the failure sound
                            // plays.
                            if (this.f_96541_.f_91074_.f_36078_ >= 10 && currentStardust >= stardustNeeded) {
                                // The count is raised and saved locally before the packet goes to
                                // the server. A different sound plays when the last point is
                                // bought.
                                constellationUpgrades[c.id]++; saveProgress(); ModMessages.sendToServer(new UpgradeConstellationC2SPacket(c.id, i));
                                if (constellationUpgrades[c.id] == c.points.size()) Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12496_, 1.0F, 1.0F)); else Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.0F, 0.3f));
                            } else Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12507_, 1.0F, 0.3f));
                        }
                        // A press on the icon is consumed whether or not the purchase went
                        // through.
                        return true;
                    }
                }
            }
        }
        if (button == 0 && menuSlideProgress > 0.8f) {
            int panelWidth = 140; int currentX = (int)(this.f_96543_ - (menuSlideProgress * panelWidth)); int btnY = 50;
            for (Constellation c : constellations) {
                if (!c.isCompleted) continue;
                // Jumps straight to the constellation centre, cancels any eased scroll and resets
                // zoom to 1.
                if (mouseX >= currentX + 10 && mouseX <= currentX + panelWidth && mouseY >= btnY && mouseY <= btnY + 40) { scrollX = c.cx; scrollY = c.cy; targetScrollX = null; targetScrollY = null; currentZoom = 1.0f; Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.get(), 1.0F, 1.0F)); return true; }
                btnY += 50;
            }
        }
        if (button == 0) {
            for (Constellation c : constellations) {
                if (c.isCompleted) continue;
                float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2.0f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2.0f);
                ConstellationPoint target = c.points.get(c.path[c.currentIndex]);
                // A press within 15 units of the current path point starts a drag. The chime plays
                // here only on a fresh start at index 0; later points chime when reached.
                if (Math.hypot(realMouseX - (rCX + target.x), realMouseY - (rCY + target.y)) < 15.0) { isDraggingLine = true; activeConstellation = c; if (c.currentIndex == 0) playAmethystSound(); return true; }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { if (button == 0) { isDraggingLine = false; activeConstellation = null; return true; } return super.m_6348_(mouseX, mouseY, button); }

    /**
     * Dragging either extends the active constellation line or pans the view.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (animProgress < 1.0f || isClosing) return false;
        float s = (float) Math.sin(animProgress * Math.PI / 2.0) * currentZoom;
        double realMouseX = ((mouseX - this.f_96543_ / 2.0f) / s) + this.f_96543_ / 2.0f; double realMouseY = ((mouseY - this.f_96544_ / 2.0f) / s) + this.f_96544_ / 2.0f;
        if (button == 0) {
            if (activeConstellation != null && isDraggingLine) {
                Constellation c = activeConstellation; float rCX = (float)(c.cx - scrollX + this.f_96543_ / 2.0f); float rCY = (float)(c.cy - scrollY + this.f_96544_ / 2.0f);
                // The line advances only when the mouse comes within 15 unscaled units of the next
                // point on the path.
                ConstellationPoint nextTarget = c.points.get(c.path[c.currentIndex + 1]);
                if (Math.hypot(realMouseX - (rCX + nextTarget.x), realMouseY - (rCY + nextTarget.y)) < 15.0) {
                    // Each reached point is saved immediately, so partial tracing survives closing
                    // the screen.
                    c.currentIndex++; currentIndices[c.id] = c.currentIndex; saveProgress(); playAmethystSound();
                    // Reaching the last path index marks the constellation finished in both the
                    // object and the static array, saves again, ends the drag and shows the
                    // unlocked message.
                    if (c.currentIndex >= c.path.length - 1) { c.isCompleted = true; completedConstellations[c.id] = true; saveProgress(); isDraggingLine = false; activeConstellation = null; Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_12275_, 1.0F, 0.3f)); if (Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237110_("message.space_and_constellations.telescope.unlocked", c.name), true); }
                }
                return true;
            }
            // Panning divides by s so the sky follows the cursor at any zoom: at s 2, a 10 pixel
            // drag moves 5 units. The result is clamped to plus or minus 3500.
            scrollX -= dragX / s; scrollY -= dragY / s; scrollX = Math.max(-MAX_SCROLL, Math.min(MAX_SCROLL, scrollX)); scrollY = Math.max(-MAX_SCROLL, Math.min(MAX_SCROLL, scrollY)); return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * The second argument varies from 1.0 to 1.2 per call, so repeated chimes differ slightly.
     */
    private void playAmethystSound() { Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(SoundEvents.f_144243_, 1.0F + (float) Math.random() * 0.2F, 5.0F)); }

    /**
     * layer, from 0 to 2, selects the parallax rate in the render pass, and timeOffset shifts the
     * twinkle phase.
     */
    private static class Star { float x, y; int size, layer; float timeOffset; Star(float x, float y, int s, int l, float t) { this.x=x; this.y=y; this.size=s; this.layer=l; this.timeOffset=t; } }
    private static class Asteroid { float x, y; float size; Asteroid(float x, float y, float s) { this.x=x; this.y=y; this.size=s; } }
    private static class Nebula { float x, y; float size; float r, g, b, a; Nebula(float x, float y, float s, float r, float g, float b, float a) { this.x=x; this.y=y; this.size=s; this.r=r; this.g=g; this.b=b; this.a=a; } }
    /**
     * Velocity points from start to target at a random 25 to 35 units per frame; tick advances it
     * and counts frames in life.
     */
    private static class ShootingStarUI { float x, y, vx, vy; int life = 0; ShootingStarUI(float sx, float sy, float tx, float ty) { this.x = sx; this.y = sy; float angle = (float)Math.atan2(ty - sy, tx - sx); float speed = 25f + (float)Math.random() * 10f; this.vx = (float)Math.cos(angle) * speed; this.vy = (float)Math.sin(angle) * speed; } void tick() { x += vx; y += vy; life++; } }
    /**
     * Drifts up to 0.8 pixels per frame on each axis and lives 10 to 25 frames.
     */
    private static class CursorParticle { float x, y, vx, vy, life, maxLife; CursorParticle(float x, float y) { this.x = x; this.y = y; this.vx = (float)(Math.random() * 2 - 1) * 0.8f; this.vy = (float)(Math.random() * 2 - 1) * 0.8f; this.maxLife = 10 + (float)Math.random() * 15; this.life = maxLife; } }
}

/*
 * Draws a custom night sky on the client and runs several client-side player mechanics from Forge
 * events. onClientTick lazily fills the star, galactic-band and constellation lists, then advances
 * the grapple rope, the double jump, the aurora fade, the shooting stars and the catchable special
 * star. onRenderSky only reads that state each frame, so nothing is drawn from the lists before
 * the first tick with a level. The special star's state value is shared by the tick handler, which
 * moves it through states 0, 1 and 2, the renderer, which draws it in states 1 and 2, and
 * onMouseClick, which can end it in state 2. clientRopeLength is shared by the scroll handler,
 * which changes it, and the tick handler, which enforces it.
 */
package com.yourname.space_and_constellations.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;
import com.yourname.space_and_constellations.ModSounds;
import com.yourname.space_and_constellations.constellation.Constellation;
import com.yourname.space_and_constellations.constellation.ConstellationManager;
import com.yourname.space_and_constellations.constellation.ConstellationPoint;
import com.yourname.space_and_constellations.entity.StellarGrappleEntity;
import com.yourname.space_and_constellations.item.ModItems;
import com.yourname.space_and_constellations.network.GrappleScrollC2SPacket;
import com.yourname.space_and_constellations.network.ModMessages;
import com.yourname.space_and_constellations.network.RodModeSwitchC2SPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * All state lives in static fields that the static handlers below read and write.
 */
@Mod.EventBusSubscriber(modid = "space_and_constellations", value = Dist.CLIENT)
public class ClientSkyEvents {

    /**
     * Unit-sphere directions for the background stars. The list stays empty until initStars runs,
     * and the renderer scales each entry by SKY_RADIUS.
     */
    private static final List<SkyStar> skyStars = new ArrayList<>();
    private static final List<ShootingStar> shootingStars = new ArrayList<>();
    /**
     * Galactic-band points, drawn only on days where days > 0 and days % 50 == 0.
     */
    private static final List<MilkyWayStar> milkyWayStars = new ArrayList<>();
    /**
     * Unseeded, so the background star layout and all timing rolls differ on each run. The band
     * and the constellations use their own Random seeded with 42.
     */
    private static final Random random = new Random();

    /**
     * State 0 means no special star, 1 means it is pinned to the rotating sky, and 2 means it is
     * falling. Rendering and the click catch both read this value.
     */
    public static int specialStarState = 0;
    /**
     * Counts down only at night while the state is 0. During the day it is reset to 400 on parade
     * days and to 2100 on other days.
     */
    public static int specialStarCooldown = 2100;
    /**
     * Ticks left in the current state: 200 when entering state 1 and 100 when entering state 2.
     */
    private static int specialStarTimer = 0;

    /**
     * The special star's direction in the sky's own frame, before the time-of-day rotation. It
     * stays fixed, so re-applying the current rotation each tick makes the star drift with the
     * sky.
     */
    private static Vector3f localStarVec = new Vector3f();
    /**
     * World position of the special star. The renderer subtracts the camera position from it.
     */
    private static float worldStarX, worldStarY, worldStarZ;
    /**
     * Offset of the falling star from the player. The fall direction is added to it each tick.
     */
    private static float worldFallPosX, worldFallPosY, worldFallPosZ;
    /**
     * Movement per tick while falling. X and Z lie in ±0.75 and Y lies between -1.2 and -0.6, so
     * the star always sinks.
     */
    private static float worldFallDirX, worldFallDirY, worldFallDirZ;

    /**
     * Set once the meteor message appears on a night and cleared in daytime, so the message shows
     * at most once per night.
     */
    private static boolean hasShownMeteorMessage = false;
    private static boolean hasShownParadeMessage = false;
    /**
     * Day number for which the parade message last showed, with -1 meaning never. This makes the
     * message appear once per parade day.
     */
    private static long lastParadeDayMsg = -1;

    /**
     * Aurora fade factor in 0..1. It moves 0.005 per tick, so a full fade in or out takes 200
     * ticks.
     */
    private static float auroraAlpha = 0f;

    /**
     * Jump key state on the previous tick, used to detect the moment of pressing.
     */
    private static boolean wasJumping = false;
    private static int doubleJumpCooldown = 0;
    /**
     * Becomes true only after the jump key is seen up while airborne. Holding the key from the
     * ground jump therefore cannot fire the air jump.
     */
    private static boolean hasReleasedJumpInAir = false;
    private static boolean doubleJumpUsed = false;

    /**
     * Client rope limit, where -1 means unset. The first handler that needs it sets it from
     * m_20270_ to the latched grapple, and scrolling keeps it within 1..128.
     */
    public static double clientRopeLength = -1;

    /**
     * Calls TelescopeScreen.loadProgress on each login. The upgrade and completion arrays that the
     * handlers below check are TelescopeScreen fields.
     */
    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        TelescopeScreen.loadProgress();
    }

    /**
     * Builds 3500 background stars, 400 bright band points and 1200 band dust points. The early
     * return on a non-empty skyStars means all three lists are built in only one call.
     */
    private static void initStars() {
        if (!skyStars.isEmpty()) return;
        for (int i = 0; i < 3500; i++) {
            // Taking phi as acos(1 - 2u) instead of a uniform angle spreads points evenly over the
            // sphere, with no crowding at the poles. For example, u = 0.5 gives phi = π/2 and y =
            // 0, on the equator.
            double theta = 2 * Math.PI * random.nextDouble();
            double phi = Math.acos(1 - 2 * random.nextDouble());
            float x = (float)(Math.sin(phi) * Math.cos(theta));
            float y = (float)Math.cos(phi);
            float z = (float)(Math.sin(phi) * Math.sin(theta));

            // Добавляем разброс цветов
            float r = 1.0f, g = 1.0f, b = 1.0f;
            // About half of the stars get one of three tints, and the rest stay white.
            if(random.nextBoolean()) {
                int cType = random.nextInt(3);
                if(cType == 0) { r = 0.85f; g = 0.95f; b = 1.0f; } // Голубоватые
                else if(cType == 1) { r = 1.0f; g = 0.85f; b = 0.85f; } // Красноватые
                else if(cType == 2) { r = 1.0f; g = 1.0f; b = 0.85f; } // Желтоватые
            }

            // The half-width falls in [0.04, 0.09).
            float size = random.nextFloat() * 0.05f + 0.04f;
            // A random phase in [0, 1000) keeps the stars from twinkling in step.
            skyStars.add(new SkyStar(x, y, z, size, random.nextFloat() * 1000f, r, g, b));
        }

        // --- ГЕНЕРАЦИЯ САМОГО СВЕТЛОГО ЯДРА ---
        Random mwRand = new Random(42);
        // The band core is drawn from mwRand with seed 42, so the band looks the same on every
        // run. The dust loop continues the same sequence, so its layout also depends on the number
        // of draws made here.
        for (int i = 0; i < 400; i++) {
            float distFactorX = (float)mwRand.nextGaussian();
            // The band is thickest in the middle. At distFactorX = 0, spreadY is 0.16, and it
            // shrinks linearly to 0.08 where |distFactorX| reaches 1.5.
            float spreadY = 0.08f + 0.08f * Math.max(0, 1 - Math.abs(distFactorX / 1.5f));
            float distFactorY = (float)mwRand.nextGaussian() * spreadY;

            // Position along the band becomes an angle around Y. For example, distFactorX = 1
            // gives arc = 0.8 rad, and the normalized (sin arc, y, cos arc) lies on the unit
            // sphere.
            float arc = distFactorX * 0.8f;
            Vector3f pos = new Vector3f((float)Math.sin(arc), distFactorY, (float)Math.cos(arc)).normalize();

            // The three fixed rotations tilt the band out of the horizontal. They are applied in
            // the same order in both loops so the core and the dust line up, and reordering them
            // would put the band elsewhere.
            pos.rotateZ((float)Math.toRadians(-35));
            pos.rotateX((float)Math.toRadians(55));
            pos.rotateY((float)Math.toRadians(45));

            // A size of 0.8 to 2.0 is far larger than a background star, so these points overlap
            // into a glow.
            float size = 0.8f + mwRand.nextFloat() * 1.2f;

            int type = mwRand.nextInt(12);
            // Y is weighted five times, so alpha falls off fastest across the band. For example, a
            // distance of 1 gives alphaBase 0.40 and a = 0.16, and any distance of 2.75 or more
            // hits the 0.05 floor, giving a = 0.02.
            float distToCenter = (float)Math.hypot(distFactorX, distFactorY * 5.0f);
            float alphaBase = Math.max(0.05f, 0.60f - distToCenter * 0.20f);
            float a = alphaBase * 0.40f;

            float r, g, b;
            // Types 0-2, 3-5 and 6-7 are colored glow, types 8-9 are near-black with doubled
            // alpha, and types 10-11 are warm with halved alpha.
            if (type < 3) { r = 0.40f; g = 0.13f; b = 0.66f; }
            else if (type < 6) { r = 0.20f; g = 0.33f; b = 0.80f; }
            else if (type < 8) { r = 0.66f; g = 0.20f; b = 0.53f; }
            else if (type < 10) { r = 0.02f; g = 0.02f; b = 0.06f; a *= 2.0f; }
            else { r = 1.0f; g = 0.80f; b = 0.26f; a *= 0.50f; }

            milkyWayStars.add(new MilkyWayStar(pos, size, r, g, b, a));
        }

        // --- ГЕНЕРАЦИЯ РАЗРЕЖЕННОЙ ПЫЛИ ---
        for (int i = 0; i < 1200; i++) {
            // Dust uses a wider spread along the band (factor 1.1) and a thinner cross-section,
            // falling from 0.15 at the center to 0.09.
            float distFactorX = (float)mwRand.nextGaussian() * 1.1f;
            float spreadY = 0.09f + 0.06f * Math.max(0, 1 - Math.abs(distFactorX / 1.5f));
            float distFactorY = (float)mwRand.nextGaussian() * spreadY;

            float arc = distFactorX * 0.8f;
            Vector3f pos = new Vector3f((float)Math.sin(arc), distFactorY, (float)Math.cos(arc)).normalize();

            pos.rotateZ((float)Math.toRadians(-35));
            pos.rotateX((float)Math.toRadians(55));
            pos.rotateY((float)Math.toRadians(45));

            // Dust points are tiny, 0.02 to 0.09, and always have alpha 0.70.
            float size = 0.02f + mwRand.nextFloat() * 0.07f;

            // Types 0 to 3 tint the point, and type 4 leaves it white.
            int cType = mwRand.nextInt(5);
            float r = 1.0f, g = 1.0f, b = 1.0f;
            float a = 0.70f;

            if (cType == 0) { r = 0.7f; g = 0.7f; b = 1.0f; }
            else if (cType == 1) { r = 1.0f; g = 0.8f; b = 1.0f; }
            else if (cType == 2) { r = 1.0f; g = 1.0f; b = 0.8f; }
            else if (cType == 3) { r = 0.8f; g = 0.5f; b = 1.0f; }

            milkyWayStars.add(new MilkyWayStar(pos, size, r, g, b, a));
        }
    }

    /**
     * Keyed by Constellation.id. If two constellations share an id, the later placement overwrites
     * the earlier one.
     */
    private static final Map<Integer, ConstellationRenderInfo> constellationInfos = new HashMap<>();
    /**
     * Radius at which stars, band points and constellation points are drawn.
     */
    private static final float SKY_RADIUS = 100f;

    /**
     * Holds the projected points in the same order as Constellation.points, so indices from c.path
     * select from this list directly.
     */
    private static class ConstellationRenderInfo {
        List<Vector3f> points = new ArrayList<>();
    }

    /**
     * Places each constellation in turn with a Random seeded with 42, so placement is the same on
     * every run as long as the constellation list is unchanged. The early return makes this run
     * only once.
     */
    private static void initConstellations() {
        if (!constellationInfos.isEmpty()) return;
        Random cRand = new Random(42);
        List<Vector3f> usedCenters = new ArrayList<>();
        for (Constellation c : ConstellationManager.getConstellations()) {
            int attempts = 0;
            while(true) {
                double theta = 2 * Math.PI * cRand.nextDouble();
                double phi = Math.acos(1 - 2 * cRand.nextDouble());
                float cx = (float)(Math.sin(phi) * Math.cos(theta));
                float cy = (float)Math.cos(phi);
                float cz = (float)(Math.sin(phi) * Math.sin(theta));
                Vector3f center = new Vector3f(cx, cy, cz).normalize();
                boolean tooClose = false;
                // A dot product above 0.85 means the two centers are less than about 31.8 degrees
                // apart.
                for (Vector3f other : usedCenters) { if (center.dot(other) > 0.85f) { tooClose = true; break; } }
                // A center is retried while cy is outside [-0.95, -0.2] or it lies near an earlier
                // center. Because attempts is incremented before the test, the 100th candidate is
                // accepted whatever it is.
                if (++attempts < 100 && (cy > -0.2f || cy < -0.95f || tooClose)) continue;
                usedCenters.add(center);
                ConstellationRenderInfo info = new ConstellationRenderInfo();
                Vector3f up = new Vector3f(0, 1, 0);
                // Near the poles (|y| > 0.9), the cross product with (0,1,0) would nearly vanish,
                // so X is used as the reference instead. Accepted centers can reach cy = -0.95, so
                // this case does occur.
                if (Math.abs(center.y) > 0.9f) up.set(1, 0, 0);
                // right and realUp form a tangent plane at the center, in which the
                // constellation's 2D point coordinates are laid out.
                Vector3f right = new Vector3f(center).cross(up).normalize();
                Vector3f realUp = new Vector3f(right).cross(center).normalize();
                // For example, a point with x = 100 shifts 0.035 along right, which is about 2
                // degrees of arc once the point is normalized back onto the sphere.
                float scale = 0.00035f;
                for (ConstellationPoint cp : c.points) {
                    Vector3f pos = new Vector3f(center);
                    Vector3f rightOffset = new Vector3f(right).mul(cp.x * scale);
                    Vector3f upOffset = new Vector3f(realUp).mul(cp.y * scale);
                    // Normalizing puts the offset point back on the unit sphere, and multiplying
                    // by SKY_RADIUS moves it out to the star shell.
                    pos.add(rightOffset).add(upOffset).normalize().mul(SKY_RADIUS);
                    info.points.add(pos);
                }
                constellationInfos.put(c.id, info);
                break;
            }
        }
    }

    /**
     * Scroll only adjusts the rope when TelescopeScreen.constellationUpgrades exists, has more
     * than five entries and has entry 4 ≥ 11. The stack from m_21205_ or m_21206_ must also be
     * STELLAR_GRAPPLE, and a grapple owned by this client must be latched.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || TelescopeScreen.constellationUpgrades == null || TelescopeScreen.constellationUpgrades.length <= 4 || TelescopeScreen.constellationUpgrades[4] < 11) return;
        if (mc.f_91074_.m_21205_().m_150930_(ModItems.STELLAR_GRAPPLE.get()) || mc.f_91074_.m_21206_().m_150930_(ModItems.STELLAR_GRAPPLE.get())) {
            StellarGrappleEntity activeGrapple = null;
            // Takes the first StellarGrappleEntity in m_104735_ whose owner is this client's
            // f_91074_. The tick handler repeats the same search.
            for (Entity e : mc.f_91073_.m_104735_()) {
                if (e instanceof StellarGrappleEntity grapple && grapple.getGrappleOwner() == mc.f_91074_) { activeGrapple = grapple; break; }
            }
            if (activeGrapple != null && activeGrapple.isGrappled()) {
                double delta = event.getScrollDelta();
                // This sets the limit to the current m_20270_ before the first change, so
                // scrolling starts from the actual rope span.
                if (clientRopeLength <= 0) clientRopeLength = mc.f_91074_.m_20270_(activeGrapple);
                double scrollSpeed = 0.5;
                // A positive delta shortens the rope by 0.5, and any other delta, zero included,
                // lengthens it. For example, 3.2 becomes 2.7, and 1.2 stops at 1.0.
                if (delta > 0) clientRopeLength = Math.max(1.0, clientRopeLength - scrollSpeed);
                else clientRopeLength = Math.min(128.0, clientRopeLength + scrollSpeed);
                // The raw delta goes to the server, where GrappleScrollC2SPacket is handled. The
                // local value only drives the client rope pull in onClientTick.
                ModMessages.sendToServer(new GrappleScrollC2SPacket(delta));
                // Cancelling stops further handling of this scroll once it has been used for the
                // rope.
                event.setCanceled(true);
            }
        }
    }

    /**
     * Runs once per tick in the END phase and does nothing without a level or player or while
     * m_91104_ is true. Input, rope, jump and initialization run before the sky checks, because
     * those checks can return early.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null || mc.f_91074_ == null || mc.m_91104_()) return;

        // The loop runs while m_90859_ returns true, sending one RodModeSwitchC2SPacket per pass
        // when the upgrade and item checks hold.
        while (KeyBindings.TOGGLE_ROD_MODE_KEY.m_90859_()) {
            if (TelescopeScreen.constellationUpgrades != null && TelescopeScreen.constellationUpgrades.length > 4 && TelescopeScreen.constellationUpgrades[4] >= 11) {
                if (mc.f_91074_.m_21205_().m_150930_(Items.f_42523_) || mc.f_91074_.m_21206_().m_150930_(Items.f_42523_) || mc.f_91074_.m_21205_().m_150930_(ModItems.STELLAR_GRAPPLE.get()) || mc.f_91074_.m_21206_().m_150930_(ModItems.STELLAR_GRAPPLE.get())) {
                    ModMessages.sendToServer(new RodModeSwitchC2SPacket());
                }
            }
        }

        // --- УТЯЖЕЛЕННАЯ ФИЗИКА ТРОСА ---
        StellarGrappleEntity activeGrapple = null;
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof StellarGrappleEntity grapple && grapple.getGrappleOwner() == mc.f_91074_) { activeGrapple = grapple; break; }
        }

        // A missing or unlatched grapple resets the limit to -1, so the next grapple starts from
        // its own span rather than an old one.
        if (activeGrapple != null && activeGrapple.isGrappled()) {
            if (clientRopeLength < 0) clientRopeLength = mc.f_91074_.m_20270_(activeGrapple);
            double dist = mc.f_91074_.m_20270_(activeGrapple);

            // The rope only acts when stretched past its limit. At or inside the limit the player
            // moves freely.
            if (dist > clientRopeLength) {
                Vec3 dir = activeGrapple.m_20182_().m_82546_(mc.f_91074_.m_20182_()).m_82541_();
                Vec3 vel = mc.f_91074_.m_20184_();
                // A negative dot means the velocity points away from the grapple, and subtracting
                // that component removes it. For example, with dir (1,0,0) and vel (-0.3,0.1,0),
                // dot is -0.3 and vel becomes (0,0.1,0).
                double dot = vel.m_82526_(dir);
                if (dot < 0) vel = vel.m_82546_(dir.m_82490_(dot));

                // The pull is proportional to the overstretch. For example, 2 units of excess adds
                // 0.4 toward the grapple.
                double excess = dist - clientRopeLength;
                double restoringStiffness = 0.20D;
                vel = vel.m_82549_(dir.m_82490_(excess * restoringStiffness));

                // Each constrained tick scales velocity by 0.99, damping the swing by 1%.
                vel = vel.m_82490_(0.99D);
                mc.f_91074_.m_20256_(vel);
                // f_19789_ is zeroed on every tick the rope is taut.
                mc.f_91074_.f_19789_ = 0.0F;
            }
        } else {
            clientRopeLength = -1;
        }

        // The cooldown counts down every tick, whether the player is in the air or not.
        if (doubleJumpCooldown > 0) doubleJumpCooldown--;

        boolean isJumping = mc.f_91066_.f_92089_.m_90857_();

        // When m_20096_, m_6147_ or m_20069_ is true, both air-jump flags reset. Otherwise, any
        // tick with the key up arms the second jump.
        if (mc.f_91074_.m_20096_() || mc.f_91074_.m_6147_() || mc.f_91074_.m_20069_()) {
            hasReleasedJumpInAir = false;
            doubleJumpUsed = false;
        } else {
            if (!isJumping) hasReleasedJumpInAir = true;
        }

        // Fires only on the tick the key goes down, with the player not in any of those three
        // states. It also needs a release in the air, no earlier air jump, entry 2 of the upgrades
        // ≥ 2 and a finished cooldown.
        if (isJumping && !wasJumping && !mc.f_91074_.m_20096_() && !mc.f_91074_.m_6147_() && !mc.f_91074_.m_20069_()) {
            if (hasReleasedJumpInAir && !doubleJumpUsed && TelescopeScreen.constellationUpgrades[2] >= 2 && doubleJumpCooldown <= 0) {
                // Only the vertical component is replaced, set to 0.5. The horizontal components
                // carry over.
                mc.f_91074_.m_20334_(mc.f_91074_.m_20184_().f_82479_, 0.5, mc.f_91074_.m_20184_().f_82481_);
                mc.f_91074_.m_5496_(SoundEvents.f_11893_, 0.5f, 1.5f);
                // The air jump is limited both to one per stretch in the air and to one per 100
                // ticks.
                doubleJumpCooldown = 100;
                doubleJumpUsed = true;
            }
        }
        // Stored after the check so that the next tick can detect a new press.
        wasJumping = isJumping;

        // Called every tick, but both methods return at once after the first build.
        initStars();
        initConstellations();

        // timeOfDay is m_46468_ modulo 24000 and days is the quotient. Night is strictly between
        // 13000 and 23000.
        long timeOfDay = level.m_46468_() % 24000;
        long days = level.m_46468_() / 24000;
        boolean isNight = timeOfDay > 13000 && timeOfDay < 23000;
        boolean isMeteorShower = level.m_46941_() == 4;
        // Parade days are 50, 100, 150 and so on. Day 0 is excluded.
        boolean isPlanetParade = days > 0 && days % 50 == 0;

        // --- ПРОВЕРКА НА ХОЛОДНЫЙ БИОМ (СЕВЕРНЫЕ СИЯНИЯ) ---
        float temp = level.m_204166_(mc.f_91074_.m_20183_()).m_203334_().m_47554_();
        // The biome at the player's m_20183_ counts as cold below 0.15. Aurora nights fall on
        // every fifth day after day 0, so every parade day is also one.
        boolean isCold = temp < 0.15f;
        boolean isAuroraNight = isNight && days > 0 && (days % 5 == 0);

        // The target is never set directly. The alpha ramps toward 1 or 0, and leaving a cold
        // biome fades the aurora out over up to 200 ticks.
        if (isCold && isAuroraNight) {
            auroraAlpha = Math.min(1.0f, auroraAlpha + 0.005f);
        } else {
            auroraAlpha = Math.max(0.0f, auroraAlpha - 0.005f);
        }

        // When m_104811_ is at most zero, the special star is cleared and the tick ends here.
        // Shooting stars are then neither spawned nor moved until it rises again.
        if (level.m_104811_(1.0F) <= 0.0F) {
            specialStarState = 0; return;
        }

        // Spawn chance is 1 in 15 per tick during a meteor shower and 1 in 150 otherwise, ten
        // times fewer. Each streak starts at height 80 within ±50 on X and Z.
        int shootingStarChance = isMeteorShower ? 15 : 150;
        if (random.nextInt(shootingStarChance) == 0) {
            float sx = (random.nextFloat() - 0.5f) * 100f;
            float sz = (random.nextFloat() - 0.5f) * 100f;
            shootingStars.add(new ShootingStar(sx, 80f, sz));
        }
        // Each streak moves one step, and those whose tick returns true are dropped.
        shootingStars.removeIf(ShootingStar::tick);

        // Daytime resets the special star, the night messages and the cooldown, using the parade
        // value of that moment. Shooting stars above still spawn by day when m_104811_ is
        // positive.
        if (!isNight) {
            specialStarCooldown = isPlanetParade ? 400 : 2100;
            hasShownMeteorMessage = false;
            hasShownParadeMessage = false;
            specialStarState = 0;
            return;
        }

        // A parade takes priority. The meteor message shows only on non-parade nights and only
        // once per night.
        if (isPlanetParade && lastParadeDayMsg != days) {
            mc.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.planet_parade").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), true);
            lastParadeDayMsg = days;
            hasShownParadeMessage = true;
        } else if (isMeteorShower && !isPlanetParade && !hasShownMeteorMessage) {
            mc.f_91074_.m_5661_(Component.m_237115_("message.space_and_constellations.meteor_shower").m_130940_(ChatFormatting.AQUA), true);
            hasShownMeteorMessage = true;
        }

        int currentMaxCooldown = isPlanetParade ? 400 : 2100;
        // The cooldown runs only while no special star is active. For example, it takes 2100 night
        // ticks for the first star on an ordinary night and 400 on a parade day.
        if (specialStarCooldown > 0 && specialStarState == 0) specialStarCooldown--;

        // Spawning sets the star to state 1 for 200 ticks and restarts the cooldown at the current
        // maximum.
        if (specialStarState == 0 && specialStarCooldown <= 0) {
            specialStarState = 1;
            specialStarTimer = 200;
            specialStarCooldown = currentMaxCooldown;
            mc.f_91074_.m_5496_(SoundEvents.f_144243_, 0.4f, 1.0f);

            // The star appears within ±15 degrees of m_146908_ and at a pitch between -60 and -80.
            float yaw = mc.f_91074_.m_146908_() + (random.nextFloat() - 0.5f) * 30.0f;
            float pitch = -60.0f - random.nextFloat() * 20.0f;

            // Both angles are negated before building the direction. For example, pitch -60 gives
            // dy = sin 60° ≈ 0.866 with a horizontal part of 0.5, so the star sits high overhead.
            float yawRad = (float) Math.toRadians(-yaw);
            float pitchRad = (float) Math.toRadians(-pitch);

            float dx = (float) (Math.sin(yawRad) * Math.cos(pitchRad));
            float dy = (float) Math.sin(pitchRad);
            float dz = (float) (Math.cos(yawRad) * Math.cos(pitchRad));
            Vector3f worldLook = new Vector3f(dx, dy, dz);

            // The matrix rotates -90 degrees around Y, then rotates by m_46942_ times 360 degrees
            // around X, using the same angles as the sky rotation in onRenderSky. Inverting it
            // turns the world direction into a sky-frame direction that later ticks can rotate
            // forward again.
            float angleDeg = level.m_46942_(1.0f) * 360.0f;
            org.joml.Matrix4f skyMat = new org.joml.Matrix4f();
            skyMat.rotationY((float)Math.toRadians(-90));
            skyMat.rotateX((float)Math.toRadians(angleDeg));
            org.joml.Matrix4f invSky = new org.joml.Matrix4f(skyMat).invert();

            localStarVec = invSky.transformPosition(worldLook).normalize();
        }

        if (specialStarState == 1 || specialStarState == 2) {
            if (specialStarState == 1) {
                float angleDeg = level.m_46942_(1.0f) * 360.0f;
                org.joml.Matrix4f skyMat = new org.joml.Matrix4f();
                skyMat.rotationY((float)Math.toRadians(-90));
                skyMat.rotateX((float)Math.toRadians(angleDeg));

                // In state 1, the sky-frame direction is re-rotated by the current angle, scaled
                // to 100 units and added to the player position. The star therefore tracks the
                // sky's turning and stays 100 units from the player.
                Vector3f currentPos = new Vector3f(localStarVec).mul(100f);
                skyMat.transformPosition(currentPos);

                worldStarX = (float) (mc.f_91074_.m_20185_() + currentPos.x());
                worldStarY = (float) (mc.f_91074_.m_20186_() + currentPos.y());
                worldStarZ = (float) (mc.f_91074_.m_20189_() + currentPos.z());
            }

            if (specialStarState == 1) {
                specialStarTimer--;
                // After 200 ticks the star starts falling for up to 100 ticks. Its current offset
                // from the player becomes the fall origin, and a random downward direction is
                // drawn.
                if (specialStarTimer <= 0) {
                    specialStarState = 2;
                    specialStarTimer = 100;
                    mc.f_91074_.m_5496_(SoundEvents.f_12497_, 0.8f, 2.0f);
                    worldFallPosX = worldStarX - (float) mc.f_91074_.m_20185_();
                    worldFallPosY = worldStarY - (float) mc.f_91074_.m_20186_();
                    worldFallPosZ = worldStarZ - (float) mc.f_91074_.m_20189_();
                    worldFallDirX = (random.nextFloat() - 0.5f) * 1.5f;
                    worldFallDirY = -0.60f - random.nextFloat() * 0.6f;
                    worldFallDirZ = (random.nextFloat() - 0.5f) * 1.5f;
                }
            } else if (specialStarState == 2) {
                specialStarTimer--;
                // The offset grows each tick, and the world position is rebuilt from the player
                // position, so the falling star keeps moving with the player.
                worldFallPosX += worldFallDirX; worldFallPosY += worldFallDirY; worldFallPosZ += worldFallDirZ;
                worldStarX = (float) mc.f_91074_.m_20185_() + worldFallPosX; worldStarY = (float) mc.f_91074_.m_20186_() + worldFallPosY; worldStarZ = (float) mc.f_91074_.m_20189_() + worldFallPosZ;
                // The fall also ends early below an offset of -20. For example, starting at y = 90
                // with dy = -1.2, it passes -20 after 92 ticks.
                if (specialStarTimer <= 0 || worldFallPosY < -20) { specialStarState = 0; }
            }
        }
    }

    /**
     * Emits four vertices of a square centered at (x, y, z) that faces the origin, with half-width
     * size. The up vector switches to X near the poles to keep the cross product valid, and the
     * vertices go around the square in order as QUADS mode expects.
     */
    private static void drawFacingQuad(BufferBuilder builder, org.joml.Matrix4f mat, float x, float y, float z, float size, float r, float g, float b, float a) {
        Vector3f dir = new Vector3f(x, y, z).normalize();
        Vector3f up = new Vector3f(0, 1, 0);
        if (Math.abs(dir.y) > 0.99f) up.set(1, 0, 0);
        Vector3f right = new Vector3f(dir).cross(up).normalize();
        Vector3f realUp = new Vector3f(right).cross(dir).normalize();
        right.mul(size); realUp.mul(size);
        builder.m_252986_(mat, x - right.x - realUp.x, y - right.y - realUp.y, z - right.z - realUp.z).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x - right.x + realUp.x, y - right.y + realUp.y, z - right.z + realUp.z).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x + right.x + realUp.x, y + right.y + realUp.y, z + right.z + realUp.z).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, x + right.x - realUp.x, y + right.y - realUp.y, z + right.z - realUp.z).m_85950_(r, g, b, a).m_5752_();
    }

    // --- РИСУЕМ СЕВЕРНОЕ СИЯНИЕ ---
    private static void drawAuroraBand(BufferBuilder builder, org.joml.Matrix4f mat, float zOffset, float r, float g, float b, long time, float alphaMult) {
        // Builds a curtain of 160 quads, each 4 units wide, spanning x from -320 to 320. The
        // bottom edge is at y = 50 and the top at 90 ± 6, and the top height and the z position
        // (zOffset ± 10) follow sine waves whose phase moves with time, which animates the band.
        float height = 50.0f;
        for (int i = -80; i < 80; i++) {
            float x1 = i * 4.0f;
            float x2 = (i + 1) * 4.0f;

            float wave1 = (float)Math.sin(time * 0.02 + i * 0.15) * 6.0f;
            float wave2 = (float)Math.sin(time * 0.02 + (i + 1) * 0.15) * 6.0f;

            float topY1 = height + 40.0f + wave1;
            float topY2 = height + 40.0f + wave2;

            float z1 = zOffset + (float)Math.sin(time * 0.01 + i * 0.1) * 10.0f;
            float z2 = zOffset + (float)Math.sin(time * 0.01 + (i + 1) * 0.1) * 10.0f;

            // edgeFade is 1 at the center and falls linearly to 0 at the left end and to 0.0125 at
            // the last quad on the right, so the curtain fades out sideways.
            float edgeFade = 1.0f - Math.abs(i / 80f);
            // Очень плавный фейд до нулевой прозрачности сверху
            float bottomA = 0.65f * alphaMult * edgeFade;

            builder.m_252986_(mat, x1, height, z1).m_85950_(r, g, b, bottomA).m_5752_();
            builder.m_252986_(mat, x2, height, z2).m_85950_(r, g, b, bottomA).m_5752_();

            // The top vertices have alpha 0 and a shifted color, so blending gives a vertical fade
            // from the bottom alpha to fully clear.
            builder.m_252986_(mat, x2, topY2, z2).m_85950_(r * 0.3f, 0.0f, 0.8f, 0.0f).m_5752_();
            builder.m_252986_(mat, x1, topY1, z1).m_85950_(r * 0.3f, 0.0f, 0.8f, 0.0f).m_5752_();
        }
    }

    // --- РИСУЕМ ОДИН ЭЛЕМЕНТ ПЛАНЕТЫ ---
    private static void drawPlanetElement(BufferBuilder builder, org.joml.Matrix4f mat, Vector3f center, Vector3f right, Vector3f realUp, float offX, float offY, float w, float h, float r, float g, float b, float a) {
        // Draws one rectangle in the plane spanned by right and realUp. Its center is moved by
        // offX and offY along those axes, and w and h are half-extents, with the vertex order as
        // in drawFacingQuad.
        float cx = center.x() + right.x() * offX + realUp.x() * offY;
        float cy = center.y() + right.y() * offX + realUp.y() * offY;
        float cz = center.z() + right.z() * offX + realUp.z() * offY;

        float rx = right.x() * w; float ry = right.y() * w; float rz = right.z() * w;
        float ux = realUp.x() * h; float uy = realUp.y() * h; float uz = realUp.z() * h;

        builder.m_252986_(mat, cx - rx - ux, cy - ry - uy, cz - rz - uz).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, cx - rx + ux, cy - ry + uy, cz - rz + uz).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, cx + rx + ux, cy + ry + uy, cz + rz + uz).m_85950_(r, g, b, a).m_5752_();
        builder.m_252986_(mat, cx + rx - ux, cy + ry - uy, cz + rz - uz).m_85950_(r, g, b, a).m_5752_();
    }

    // Универсальный метод для отрисовки красивых фрагментированных планет
    private static void drawWorldPlanet(BufferBuilder builder, org.joml.Matrix4f mat, float angleOffset, float zOffset, float baseSize, float starBrightness, int planetType) {
        // Places a planet on a circle of radius 100 in the XY plane at 180 + angleOffset degrees,
        // at depth zOffset. For example, -10 gives 170 degrees, px ≈ 17.4 and py ≈ -98.5. Elements
        // are drawn in order with blending, so later ones overlay earlier ones, and a planetType
        // outside 0..4 draws nothing.
        float rad = (float)Math.toRadians(180.0f + angleOffset);
        float px = (float)Math.sin(rad) * 100f;
        float py = (float)Math.cos(rad) * 100f;

        Vector3f center = new Vector3f(px, py, zOffset);
        Vector3f dir = new Vector3f(center).normalize();
        Vector3f up = new Vector3f(0, 1, 0);
        if (Math.abs(dir.y) > 0.99f) up.set(1, 0, 0);
        Vector3f right = new Vector3f(dir).cross(up).normalize();
        Vector3f realUp = new Vector3f(right).cross(dir).normalize();

        // Строго регулируемая яркость
        float a = starBrightness * 0.45f;

        if (planetType == 0) { // Планета 1: Юпитер / Марс (Шар + внутренние блоки полос)
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize, baseSize, 0.7f, 0.3f, 0.1f, a); // База
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize * 0.7f, baseSize * 0.7f, 0.9f, 0.4f, 0.2f, a); // Полоса 1
            drawPlanetElement(builder, mat, center, right, realUp, baseSize * 0.2f, baseSize * 0.2f, baseSize * 0.3f, baseSize * 0.3f, 0.5f, 0.2f, 0.1f, a); // Пятно
        }
        else if (planetType == 1) { // Планета 2: Сатурн (Тело шара + внутренние блоки)
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize, baseSize, 0.8f, 0.7f, 0.5f, a); // Тело шара
            drawPlanetElement(builder, mat, center, right, realUp, 0, baseSize * 0.4f, baseSize * 0.9f, baseSize * 0.2f, 0.6f, 0.4f, 0.3f, a); // Полоса 1
            drawPlanetElement(builder, mat, center, right, realUp, 0, -baseSize * 0.2f, baseSize * 0.95f, baseSize * 0.25f, 0.7f, 0.5f, 0.4f, a); // Полоса 2
            drawPlanetElement(builder, mat, center, right, realUp, -baseSize * 0.3f, -baseSize * 0.2f, baseSize * 0.25f, baseSize * 0.15f, 0.8f, 0.3f, 0.2f, a); // Красное пятно
        }
        else if (planetType == 2) { // Планета 3: Сатурн 2 (Фрагментированное кольцо + внутренние блоки)
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize, baseSize, 0.9f, 0.8f, 0.6f, a); // Шар
            drawPlanetElement(builder, mat, center, right, realUp, 0, baseSize * 0.3f, baseSize * 0.8f, baseSize * 0.2f, 0.7f, 0.6f, 0.4f, a); // Полоса

            // A wide, flat rectangle spanning 2.2 half-widths across the body forms a ring, with a
            // narrower dark strip drawn over it.
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize * 2.2f, baseSize * 0.15f, 0.8f, 0.8f, 0.7f, a * 0.8f); // Кольцо фрагментами
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize * 1.8f, baseSize * 0.08f, 0.1f, 0.1f, 0.1f, a * 0.5f); // Тень кольца фрагментами
        }
        else if (planetType == 3) { // Планета 4: Нептун (Шар + Атмосфера)
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize, baseSize, 0.5f, 0.8f, 0.9f, a);
            drawPlanetElement(builder, mat, center, right, realUp, -baseSize*0.2f, baseSize*0.2f, baseSize*0.6f, baseSize*0.6f, 0.7f, 0.9f, 1.0f, a);
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize*0.1f, baseSize*1.6f, 0.7f, 0.9f, 1.0f, a * 0.3f);
        }
        else if (planetType == 4) { // Планета 5: Уран / Земля
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize, baseSize, 0.2f, 0.3f, 0.8f, a);
            drawPlanetElement(builder, mat, center, right, realUp, 0, 0, baseSize*0.8f, baseSize*0.8f, 0.3f, 0.4f, 0.9f, a);
            drawPlanetElement(builder, mat, center, right, realUp, baseSize*0.2f, -baseSize*0.1f, baseSize*0.3f, baseSize*0.2f, 0.1f, 0.2f, 0.6f, a);
        }
    }

    /**
     * Acts only in the AFTER_SKY stage. Brightness is m_104811_ times 1.5, clamped to 1, and the
     * frame draws nothing at or below 0.05. For example, 0.4 gives 0.6, and 0.8 gives 1.2, clamped
     * to 1.0.
     */
    @SubscribeEvent
    public static void onRenderSky(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        float starBrightness = mc.f_91073_.m_104811_(event.getPartialTick()) * 1.5f;
        if (starBrightness <= 0.05f) return;
        if (starBrightness > 1.0f) starBrightness = 1.0f;

        PoseStack poseStack = event.getPoseStack();
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferbuilder = tesselator.m_85915_();

        // Blending is on and depth test, depth writes and face culling are off. The sky therefore
        // draws over the vanilla sky regardless of winding, and the settings are restored at the
        // end of the method.
        RenderSystem.setProjectionMatrix(event.getProjectionMatrix(), VertexSorting.f_276450_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);

        long time = mc.f_91073_.m_46467_();
        // Taken before the sky rotation is pushed, so the aurora does not turn with the sky.
        org.joml.Matrix4f staticMatrix = poseStack.m_85850_().m_252922_();

        // --- РИСУЕМ СЕВЕРНОЕ СИЯНИЕ ---
        if (auroraAlpha > 0.01f) {
            // Three bands at depths -60, -40 and -80 use time offsets of 0, 500 and 1000 so their
            // waves are out of step, with alpha multipliers of 1, 0.7 and 0.5. Each m_166779_
            // begin is paired with m_85914_ before the next begin.
            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            // Слои северного сияния на разной глубине и с волнообразной анимацией
            drawAuroraBand(bufferbuilder, staticMatrix, -60f, 0.0f, 1.0f, 0.5f, time, starBrightness * auroraAlpha);
            drawAuroraBand(bufferbuilder, staticMatrix, -40f, 0.2f, 0.8f, 1.0f, time + 500, starBrightness * 0.7f * auroraAlpha);
            drawAuroraBand(bufferbuilder, staticMatrix, -80f, 0.6f, 0.0f, 1.0f, time + 1000, starBrightness * 0.5f * auroraAlpha);
            tesselator.m_85914_();
        }

        // Rotates -90 degrees about Axis.f_252436_, then by m_46942_ times 360 degrees about
        // f_252529_. Stars, band, planets and constellations use matrix4f and turn with the sky
        // until the matching m_85849_ pop.
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(mc.f_91073_.m_46942_(event.getPartialTick()) * 360.0F));
        org.joml.Matrix4f matrix4f = poseStack.m_85850_().m_252922_();

        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (SkyStar star : skyStars) {
            // Twinkle alpha is 0.45 ± 0.1, phased by each star's offset and then scaled by
            // brightness.
            float alpha = (float) (0.45 + Math.sin(time * 0.01 + star.offset) * 0.1);
            float a = alpha * starBrightness;
            drawFacingQuad(bufferbuilder, matrix4f, star.x * SKY_RADIUS, star.y * SKY_RADIUS, star.z * SKY_RADIUS, star.size, star.r, star.g, star.b, a);
        }

        // Uses the same day formula as the tick handler. The band and planets show for the whole
        // parade day wherever brightness passes the gate, not only at night.
        long days = mc.f_91073_.m_46468_() / 24000;

        if (days > 0 && days % 50 == 0) {
            for (MilkyWayStar ms : milkyWayStars) {
                float a = ms.a * starBrightness;
                drawFacingQuad(bufferbuilder, matrix4f, ms.pos.x() * SKY_RADIUS, ms.pos.y() * SKY_RADIUS, ms.pos.z() * SKY_RADIUS, ms.size, ms.r, ms.g, ms.b, a);
            }

            // --- ПЕРЕДАЕМ ЯРКОСТЬ В МЕТОД ДЛЯ РАЗНЫХ ТИПОВ ПЛАНЕТ ---
            drawWorldPlanet(bufferbuilder, matrix4f, -10.0f, -10.0f, 0.6f, starBrightness, 0); // Юпитер/Марс
            // The five planets sit between -10 and -37 degrees from the 180-degree point, with
            // small z offsets so they do not line up on one arc.
            drawWorldPlanet(bufferbuilder, matrix4f, -18.0f, 5.0f, 1.5f, starBrightness, 1);   // Сатурн
            drawWorldPlanet(bufferbuilder, matrix4f, -26.0f, -4.0f, 1.2f, starBrightness, 2);  // Сатурн 2 (Фрагментир.)
            drawWorldPlanet(bufferbuilder, matrix4f, -32.0f, 8.0f, 0.8f, starBrightness, 3);   // Нептун
            drawWorldPlanet(bufferbuilder, matrix4f, -37.0f, -2.0f, 0.6f, starBrightness, 4);  // Уран/Земля
        }
        tesselator.m_85914_();

        List<Constellation> constellations = ConstellationManager.getConstellations();
        // In DEBUG_LINES mode every two vertices form one segment. A path of n indices gives n - 1
        // segments between consecutive points, and a path shorter than 2 gives none.
        bufferbuilder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        for (int i = 0; i < constellations.size(); i++) {
            // Completion is indexed by list position, while placement is looked up by id.
            // Constellations without a placement are skipped.
            if (TelescopeScreen.completedConstellations == null || !TelescopeScreen.completedConstellations[i]) continue;
            if (!constellationInfos.containsKey(constellations.get(i).id)) continue;

            Constellation c = constellations.get(i);
            ConstellationRenderInfo info = constellationInfos.get(c.id);

            // Line alpha runs from 0 to 150 as brightness goes from 0 to 1.
            int lineAlpha = (int)(150 * starBrightness);

            for (int j = 0; j < c.path.length - 1; j++) {
                Vector3f p1 = info.points.get(c.path[j]); Vector3f p2 = info.points.get(c.path[j+1]);
                bufferbuilder.m_252986_(matrix4f, p1.x(), p1.y(), p1.z()).m_6122_(255, 255, 255, lineAlpha).m_5752_();
                bufferbuilder.m_252986_(matrix4f, p2.x(), p2.y(), p2.z()).m_6122_(255, 255, 255, lineAlpha).m_5752_();
            }
        }
        tesselator.m_85914_();

        // A second batch marks every point of each completed constellation with a white square of
        // half-width 0.12.
        bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (int i = 0; i < constellations.size(); i++) {
            if (TelescopeScreen.completedConstellations == null || !TelescopeScreen.completedConstellations[i]) continue;
            if (!constellationInfos.containsKey(constellations.get(i).id)) continue;

            ConstellationRenderInfo info = constellationInfos.get(constellations.get(i).id);
            for (Vector3f p : info.points) {
                drawFacingQuad(bufferbuilder, matrix4f, p.x(), p.y(), p.z(), 0.12f, 1.0f, 1.0f, 1.0f, starBrightness);
            }
        }
        tesselator.m_85914_();
        poseStack.m_85849_();

        // This is the pose after the pop, without the sky rotation. The special star and the
        // shooting stars use it.
        PoseStack.Pose staticPose = poseStack.m_85850_();

        if (specialStarState == 1 || specialStarState == 2) {
            // The pulse swings between 0 and 1, so glowAlpha runs from 0.8 to 1.0. It is not
            // scaled by brightness.
            float pulse = (float) (0.5 + Math.sin(time * 0.2) * 0.5);
            float glowAlpha = 0.8f + pulse * 0.2f;
            // The world position minus the camera position from m_109153_().m_90583_() gives
            // coordinates relative to the camera.
            float renderX = (float) (worldStarX - mc.f_91063_.m_109153_().m_90583_().f_82479_);
            float renderY = (float) (worldStarY - mc.f_91063_.m_109153_().m_90583_().f_82480_);
            float renderZ = (float) (worldStarZ - mc.f_91063_.m_109153_().m_90583_().f_82481_);

            bufferbuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
            drawFacingQuad(bufferbuilder, staticPose.m_252922_(), renderX, renderY, renderZ, 0.35f, 1.0f, 1.0f, 0.8f, glowAlpha);
            tesselator.m_85914_();

            if (specialStarState == 2) {
                bufferbuilder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
                float tailLength = 15.0f;
                // The tail runs 15 units back along the fall direction, fading from opaque white
                // to alpha 0.
                float tailX = renderX - worldFallDirX * tailLength; float tailY = renderY - worldFallDirY * tailLength; float tailZ = renderZ - worldFallDirZ * tailLength;
                bufferbuilder.m_252986_(staticPose.m_252922_(), renderX, renderY, renderZ).m_6122_(255, 255, 255, 255).m_5752_();
                bufferbuilder.m_252986_(staticPose.m_252922_(), tailX, tailY, tailZ).m_6122_(200, 220, 255, 0).m_5752_();
                tesselator.m_85914_();
            }
        }

        bufferbuilder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        for (ShootingStar ss : shootingStars) {
            // The head alpha follows brightness, and the tail end, 3 velocity steps back, has
            // alpha 0.
            int a = (int) (255 * starBrightness);
            bufferbuilder.m_252986_(staticPose.m_252922_(), ss.x, ss.y, ss.z).m_6122_(255, 255, 255, a).m_5752_();
            bufferbuilder.m_252986_(staticPose.m_252922_(), ss.x - ss.vx*3, ss.y - ss.vy*3, ss.z).m_6122_(255, 255, 255, 0).m_5752_();
        }
        tesselator.m_85914_();

        // Undoes the state changes made at the start of the method.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * On button 0 with action 1, a falling special star can be caught when the m_21205_ or
     * m_21206_ stack is Items.f_151059_ and m_6117_ is true. The look vector must be within about
     * 25.8 degrees of the star (dot product > 0.90). A catch ends the star, plays STAR_CATCH,
     * sends CatchStarC2SPacket and cancels the click.
     */
    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        if (event.getButton() == 0 && event.getAction() == 1) {
            Minecraft mc = Minecraft.m_91087_(); LocalPlayer player = mc.f_91074_; if (player == null) return;
            if (specialStarState == 2) {
                boolean hasSpyglass = player.m_21205_().m_150930_(Items.f_151059_) || player.m_21206_().m_150930_(Items.f_151059_);
                if (hasSpyglass && player.m_6117_()) {
                    float renderX = (float) (worldStarX - mc.f_91063_.m_109153_().m_90583_().f_82479_); float renderY = (float) (worldStarY - mc.f_91063_.m_109153_().m_90583_().f_82480_); float renderZ = (float) (worldStarZ - mc.f_91063_.m_109153_().m_90583_().f_82481_);

                    Vec3 lookVec = player.m_20154_();
                    Vec3 starDir = new Vec3(renderX, renderY, renderZ).m_82541_();
                    if (lookVec.m_82526_(starDir) > 0.90) {
                        specialStarState = 0;
                        player.m_5496_(ModSounds.STAR_CATCH.get(), 0.2f, 1.0f);
                        ModMessages.sendToServer(new com.yourname.space_and_constellations.network.CatchStarC2SPacket());
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    /**
     * Holds a unit direction, a half-width, a twinkle phase and an RGB tint. Alpha is computed
     * each frame.
     */
    private static class SkyStar {
        float x, y, z, size, offset, r, g, b;
        SkyStar(float x, float y, float z, float size, float offset, float r, float g, float b) {
            this.x = x; this.y = y; this.z = z; this.size = size; this.offset = offset; this.r = r; this.g = g; this.b = b;
        }
    }

    /**
     * The unit direction is scaled by SKY_RADIUS when drawn. Alpha is fixed at creation and scaled
     * by brightness each frame.
     */
    private static class MilkyWayStar {
        Vector3f pos; float size, r, g, b, a;
        MilkyWayStar(Vector3f pos, float size, float r, float g, float b, float a) {
            this.pos = pos; this.size = size; this.r = r; this.g = g; this.b = b; this.a = a;
        }
    }

    /**
     * Each streak gets vx in [-1, 1) and vy in (-2, -0.5], so it always moves down.
     */
    private static class ShootingStar {
        float x, y, z, vx, vy; int life = 0;
        ShootingStar(float x, float y, float z) { this.x = x; this.y = y; this.z = z; this.vx = (random.nextFloat() - 0.5f) * 2f; this.vy = -(random.nextFloat() * 1.5f + 0.5f); }
        /**
         * Moves one step and counts the step. It returns true on the 41st call, when removeIf
         * drops the streak.
         */
        boolean tick() { x += vx; y += vy; life++; return life > 40; }
    }
}

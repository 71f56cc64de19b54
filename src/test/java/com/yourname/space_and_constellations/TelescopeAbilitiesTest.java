/*
 * Drives the constellation abilities on the server. Each test writes levels into the player's
 * persistent data under TelescopeConst_ID_<n> and posts Forge events straight to the event bus. It
 * then reads back attributes, health, effects, air, event amounts and event results. The handlers
 * read the levels each time an event arrives, so calling lv between posts takes effect on the very
 * next event.
 */
package com.yourname.space_and_constellations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.item.ModItems;
import host.GameHost;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;

class TelescopeAbilitiesTest {
    /**
     * Field initializers run once per test instance, and JUnit by default makes one instance per
     * test method, so every test starts in a new world at day time 6000.
     */
    private final GameHost h = Game.world(6000);
    private final ServerPlayer p = h.serverPlayer;

    private void lv(int id, int level) {
        // Levels are keyed by constellation index alone, and the clone test shows that an index
        // with no ability, such as 49, is stored the same way.
        p.getPersistentData().m_128405_("TelescopeConst_ID_" + id, level);
    }

    private void tick(int tickCount) {
        // The tick count is set before posting because some rules fire only on certain counts. For
        // example, the saturation check below changes nothing on tick 9 but does on tick 10.
        p.f_19797_ = tickCount;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
    }

    private double value(Attribute a) {
        return p.m_21051_(a).getValue();
    }

    private float hurt(String type, float amount) {
        // Sources are built from a type string only, and the hurt rules tell fall, mob, lava and
        // magic damage apart by that string.
        LivingHurtEvent e = new LivingHurtEvent(p, new DamageSource(type, null, null), amount);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getAmount();
    }

    private float hit(Player target, float amount) {
        // The source is built from p, so the damage counts as dealt by p to target, which is what
        // the outgoing-damage rules depend on.
        LivingDamageEvent e = new LivingDamageEvent(target, h.serverPlayer.m_269291_().m_269075_(p), amount);
        MinecraftForge.EVENT_BUS.post(e);
        return e.getAmount();
    }

    private int duration(MobEffect effect) {
        MobEffectInstance e = p.m_21124_(effect);
        return e == null ? 0 : e.m_19557_();
    }

    @Test
    void aServerTickKeepsOneModifierPerBonusAtTheLevelsValue() {
        lv(0, 2); lv(1, 1); lv(2, 1);
        tick(1);
        // The second tick at unchanged levels checks that modifiers are replaced rather than
        // stacked: the values still read 5.0, 22.0 and 0.4.
        tick(2);
        assertEquals(5.0, value(Attributes.f_22284_));
        assertEquals(22.0, value(Attributes.f_22276_));
        assertEquals(0.4, value(ForgeMod.STEP_HEIGHT_ADDITION.get()), 1e-9);
        // Lowering the levels must replace the old modifiers. Level 1 takes the first attribute
        // from 5.0 to 2.0, and level 0 returns the others to 20.0 and 0.0.
        lv(0, 1); lv(1, 0); lv(2, 0);
        tick(3);
        assertEquals(2.0, value(Attributes.f_22284_));
        assertEquals(20.0, value(Attributes.f_22276_));
        assertEquals(0.0, value(ForgeMod.STEP_HEIGHT_ADDITION.get()));
        // the client's own tick changes nothing
        h.localPlayer.getPersistentData().m_128405_("TelescopeConst_ID_0", 2);
        // The local player has level 2 stored yet keeps 0.0, so the tick handler does nothing for
        // a client-side player.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, h.localPlayer));
        assertEquals(0.0, h.localPlayer.m_21051_(Attributes.f_22284_).getValue());
    }

    @Test
    void tickAttributeThresholds() {
        lv(0, 3);
        tick(1);
        assertEquals(0.0, value(Attributes.f_22278_));
        lv(0, 4); lv(3, 1);
        tick(2);
        // At index 0, level 3 leaves this attribute at 0.0 and level 4 gives 0.25, so the bonus
        // starts at level 4.
        assertEquals(0.25, value(Attributes.f_22278_));
        assertEquals(1.0, value(ForgeMod.SWIM_SPEED.get()));
        // Holds the expected swim speed for each Pisces level from 2 to 14; indices 0 and 1 are
        // never read by the loop. The speed is 1.10 from level 2, 1.15 from level 6, 1.20 from
        // level 10 and 1.35 at level 14.
        double[] swim = {0, 0, 1.10, 1.10, 1.10, 1.10, 1.15, 1.15, 1.15, 1.15, 1.20, 1.20, 1.20, 1.20, 1.35};
        for (int level = 2; level < swim.length; level++) {
            lv(3, level);
            tick(3);
            assertEquals(swim[level], value(ForgeMod.SWIM_SPEED.get()), 1e-9, "pisces " + level);
        }
        lv(3, 16);
        tick(4);
        assertEquals(4.0, value(Attributes.f_22283_));
        p.setInWater(true);
        tick(5);
        // At Pisces level 16 the attribute is 4.0 on land and 5.2 in water, a water bonus of 1.2.
        // At level 15 it falls back to 4.0 even in water.
        assertEquals(5.2, value(Attributes.f_22283_), 1e-9);
        lv(3, 15);
        tick(6);
        assertEquals(4.0, value(Attributes.f_22283_));
    }

    @Test
    void tickRulesForHungerHealingPathsLightAndTheTail() {
        lv(0, 3);
        p.setSprinting(true);
        p.m_36324_().m_150378_(1.0F);
        tick(9);
        assertEquals(1.0F, p.m_36324_().m_150380_());
        tick(10);
        // With saturation at 1.0, sprinting and index 0 at level 3, tick 9 leaves saturation
        // unchanged while tick 10 lowers it to 0.925.
        assertEquals(0.925F, p.m_36324_().m_150380_(), 1e-6);

        lv(0, 6);
        p.setShiftKeyDown(true);
        p.m_21153_(10.0F);
        tick(20);
        // Sneaking at level 6 heals 1 point on tick 20 (10 to 11). Level 5 on tick 40 heals
        // nothing, so this healing needs level 6.
        assertEquals(11.0F, p.m_21223_());
        lv(0, 5);
        tick(40);
        assertEquals(11.0F, p.m_21223_());

        lv(2, 5);
        h.serverLevel.m_7731_(p.m_20183_().m_7495_(), Blocks.f_152481_.m_49966_(), 3);
        tick(41);
        // With index 2 at level 5 and the block placed under the player's feet, one tick grants a
        // 20-tick effect.
        assertEquals(20, duration(MobEffects.f_19596_));

        lv(5, 1);
        h.serverLevel.setBlockLight(4);
        tick(42);
        assertEquals(0, duration(MobEffects.f_19611_));
        lv(5, 2);
        tick(43);
        // At block light 4, level 1 grants nothing and level 2 grants 210 ticks. Light 5 then
        // grants nothing, so light 4 qualifies and 5 does not.
        assertEquals(210, duration(MobEffects.f_19611_));
        p.m_21195_(MobEffects.f_19611_);
        h.serverLevel.setBlockLight(5);
        tick(44);
        assertEquals(0, duration(MobEffects.f_19611_));

        lv(5, 8);
        h.serverLevel.setGameTime(20000);
        p.m_21153_(4.0F);
        tick(45);
        assertEquals(100, duration(MobEffects.f_19605_));
        p.m_21195_(MobEffects.f_19605_);
        h.serverLevel.setGameTime(20000 + 12000);
        tick(46);
        // At level 8 and health 4 the effect is granted at game time 20000 but not 12000 ticks
        // later, so this rule depends on the game time.
        assertEquals(0, duration(MobEffects.f_19605_));
    }

    @Test
    void harmfulEffectsEndEarlyAndGoodOnesLastLonger() {
        lv(1, 4); lv(5, 1); // cut at 50%
        p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        tick(5);
        for (int i = 0; i < 49; i++) p.m_21124_(MobEffects.f_19614_).tick();
        tick(10);
        // The 100-tick effect is ticked 49 times, leaving 51, which is still above the 50% cut.
        // One more tick brings it to 50, and the next server tick removes it.
        assertEquals(51, duration(MobEffects.f_19614_));
        p.m_21124_(MobEffects.f_19614_).tick();
        tick(15);
        assertEquals(0, duration(MobEffects.f_19614_));

        lv(1, 0); lv(5, 7);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
        tick(20);
        for (int i = 0; i < 95; i++) p.m_21124_(MobEffects.f_19596_).tick();
        tick(25);
        // With index 5 at level 7, a 100-tick effect ticked 95 times would have 5 ticks left, but
        // it ends at 30 and keeps amplifier 1.
        assertEquals(30, duration(MobEffects.f_19596_));
        assertEquals(1, p.m_21124_(MobEffects.f_19596_).m_19564_());
        // the extension runs out; the same effect applied again is extended again
        for (int i = 0; i < 30; i++) p.m_21124_(MobEffects.f_19596_).tick();
        tick(30);
        p.m_21195_(MobEffects.f_19596_);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
        tick(35);
        for (int i = 0; i < 95; i++) p.m_21124_(MobEffects.f_19596_).tick();
        tick(40);
        assertEquals(30, duration(MobEffects.f_19596_));
    }

    @Test
    void piscesBreathesAndSwims() {
        lv(3, 1);
        p.setInWater(true);
        p.m_20301_(100);
        tick(10);
        assertEquals(101, p.m_20146_());
        tick(11);
        assertEquals(101, p.m_20146_());
        lv(3, 13);
        tick(12);
        // At Pisces level 1 in water, tick 10 raises air from 100 to 101 and tick 11 adds nothing.
        // Level 13 adds one more on tick 12.
        assertEquals(102, p.m_20146_());
        lv(3, 17);
        tick(13);
        assertEquals(40, duration(MobEffects.f_19608_));
        // Level 17 in water grants a 40-tick effect, but not the one that needs level 18 and
        // sprinting.
        assertEquals(0, duration(MobEffects.f_19593_));
        lv(3, 18);
        p.setSprinting(true);
        h.serverLevel.setGameTime(1000);
        tick(14);
        assertEquals(60, duration(MobEffects.f_19593_));
        lv(3, 19);
        tick(15);
        assertEquals(200, duration(MobEffects.f_19605_));
        p.setInWater(false);
        h.serverLevel.setRaining(true);
        tick(16);
        // Out of water but in rain, level 19 still grants a 200-tick effect, so this rule also
        // holds in rain.
        assertEquals(200, duration(MobEffects.f_19596_));
    }

    @Test
    void hurtRules() {
        assertEquals(10.0F, hurt("fall", 10.0F));
        lv(2, 4);
        // Index 2 at level 4 cuts fall damage from 10 to 7.
        assertEquals(7.0F, hurt("fall", 10.0F), 1e-5);
        lv(1, 3);
        assertEquals(10.0F, hurt("mob", 10.0F));
        p.m_21153_(13.0F);
        // Index 1 at level 3 leaves mob damage alone at full health of 20, but at health 13 cuts
        // it from 10 to 9.
        assertEquals(9.0F, hurt("mob", 10.0F), 1e-5);
        p.m_21153_(20.0F);
        lv(3, 2);
        p.setInWater(true);
        assertEquals(10.0F, hurt("mob", 10.0F));
        lv(3, 3);
        assertEquals(9.5F, hurt("mob", 10.0F), 1e-5);
        lv(3, 11);
        // In water, Pisces cuts mob damage by nothing at level 2, by 0.5 at level 3 and by 1.5 at
        // level 11.
        assertEquals(8.5F, hurt("mob", 10.0F), 1e-5);
        p.setInWater(false);
        assertEquals(10.0F, hurt("lava", 10.0F));
        lv(3, 15);
        assertEquals(8.5F, hurt("lava", 10.0F), 1e-5);
        lv(5, 3);
        // Lava is cut from 10 to 8.5 at Pisces level 15. With index 5 at level 3, indirectMagic
        // also drops to 8.5, while magic at level 2 stays at 10.
        assertEquals(8.5F, hurt("indirectMagic", 10.0F), 1e-5);
        lv(5, 2);
        assertEquals(10.0F, hurt("magic", 10.0F));
    }

    @Test
    void damageRules() {
        Player target = new Player(h.serverLevel);
        p.setOnGround(true);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        lv(1, 1);
        assertEquals(10.0F, hit(target, 10.0F));
        lv(1, 2);
        // On the ground, index 1 adds nothing at level 1 and raises damage from 10 to 11 at level
        // 2.
        assertEquals(11.0F, hit(target, 10.0F), 1e-5);
        lv(0, 5);
        p.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42740_));
        // Index 0 at level 5, plus the off-hand item, takes the 11 up to 13.2, which is 11 × 1.2.
        assertEquals(13.2F, hit(target, 10.0F), 1e-4);
        lv(0, 0); lv(1, 6);
        p.setOnGround(false);
        p.m_20334_(0, -0.5, 0);
        assertEquals(12.1F, hit(target, 10.0F), 1e-4);
        p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
        // Falling with index 1 at level 6 gives 12.1, and the effect added next brings it back to
        // 11.
        assertEquals(11.0F, hit(target, 10.0F), 1e-4);
        lv(1, 0);
        lv(5, 6);
        p.setShiftKeyDown(true);
        assertEquals(12.0F, hit(target, 10.0F), 1e-4);
        lv(5, 0);
        lv(3, 4);
        target.setInWater(true);
        // Index 5 at level 6 while sneaking gives 12.0. Pisces level 4 against a target in water
        // gives 10.5.
        assertEquals(10.5F, hit(target, 10.0F), 1e-4);
    }

    @Test
    void ophiuchusSavesFromDeathOncePer25MinutesAndShedsHarmfulEffects() {
        lv(5, 10);
        h.serverLevel.setGameTime(40000);
        LivingDeathEvent death = new LivingDeathEvent(p, new DamageSource("mob", null, null));
        assertTrue(MinecraftForge.EVENT_BUS.post(death));
        assertEquals(1.0F, p.m_21223_());
        assertEquals(100, duration(MobEffects.f_19609_));
        h.serverLevel.setGameTime(40000 + 30000);
        assertFalse(MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(p, new DamageSource("mob", null, null))));
        h.serverLevel.setGameTime(40000 + 30001);
        // The first death is cancelled: post returns true, health is set to 1.0 and a 100-tick
        // effect is applied. Exactly 30000 ticks later a death goes through, and one tick after
        // that it is cancelled again, so the cooldown must exceed 30000 ticks.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(p, new DamageSource("mob", null, null))));

        MobEffectEvent.Applicable poison = new MobEffectEvent.Applicable(p, new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        MinecraftForge.EVENT_BUS.post(poison);
        assertEquals(Event.Result.DENY, poison.getResult());
        MobEffectEvent.Applicable again = new MobEffectEvent.Applicable(p, new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        MinecraftForge.EVENT_BUS.post(again);
        // The first harmful effect after the rescue is denied, and the next Applicable event is
        // left at DEFAULT, so only one is shed.
        assertEquals(Event.Result.DEFAULT, again.getResult());
    }

    @Test
    void jumpBreakSpeedAndCloneRules() {
        lv(2, 2);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(p));
        assertEquals(0.25, p.m_20184_().f_82480_, 1e-9);
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(p, Blocks.f_50069_.m_49966_(), 1.0F, new BlockPos(0, 0, 0));
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals(1.0F, speed.getNewSpeed());
        lv(2, 3);
        p.setInWater(true);
        speed = new PlayerEvent.BreakSpeed(p, Blocks.f_50069_.m_49966_(), 1.0F, new BlockPos(0, 0, 0));
        MinecraftForge.EVENT_BUS.post(speed);
        // Index 2 at level 2 sets jump velocity to 0.25 and leaves break speed at 1.0. At level 3
        // in water, break speed rises from 1.0 to 35.0.
        assertEquals(35.0F, speed.getNewSpeed(), 1e-4);

        lv(49, 2);
        Player clone = new Player(h.serverLevel);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, p, true));
        assertEquals(3, clone.getPersistentData().m_128451_("TelescopeConst_ID_2"));
        assertEquals(2, clone.getPersistentData().m_128451_("TelescopeConst_ID_49"));
        // The clone copies the stored levels, including index 49 and the 3 written to index 2.
        // Index 0 was never written and stays absent, so only keys that exist are copied.
        assertFalse(clone.getPersistentData().m_128441_("TelescopeConst_ID_0"));
    }

    @Test
    void fishingRodCastsAndReelsThroughTheMod() {
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42523_));
        // Without a rod level the right-click is not cancelled, so the rod's usual use goes ahead.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)));
        lv(4, 2);
        h.serverLevel.setRaining(true);
        PlayerInteractEvent.RightClickItem cast = new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND);
        assertTrue(MinecraftForge.EVENT_BUS.post(cast));
        assertEquals(InteractionResult.CONSUME, cast.getCancellationResult());
        FishingHook hook = p.f_36083_;
        assertNotNull(hook);
        assertTrue(h.serverLevel.entities().contains(hook));
        // At level 2 in rain the click is cancelled with CONSUME, and the mod spawns its own hook
        // in the level with lure 0.
        assertEquals(0, hook.getLure());
        Player fish = new Player(h.serverLevel);
        fish.m_6034_(0, 64, 10);
        hook.setHookedIn(fish);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
        assertNull(p.f_36083_);
        assertEquals(18.0F, fish.m_21223_());
        assertTrue(fish.m_20184_().f_82481_ < 0);
        // Reeling in a hooked player takes that player from 20 to 18 health, gives it negative z
        // velocity, clears p's hook and leaves the rod with 5 damage.
        assertEquals(5, p.m_21205_().m_41773_());
        lv(4, 3);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND));
        assertEquals(4, p.f_36083_.getLure());
    }

    private List<ItemStack> fished(int rodLevel, ItemStack... drops) {
        lv(4, rodLevel);
        List<ItemStack> list = new ArrayList<>(List.of(drops));
        // The handler gets a mutable list, so it can add or remove drops in place; the caller then
        // inspects that same list.
        MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(list, 1, p));
        return list;
    }

    @Test
    void fishedItemRules() {
        assertTrue(fished(6, new ItemStack(Items.f_42398_)).stream().anyMatch(s -> s.m_150930_(Items.f_42398_)));
        h.serverLevel.setDayTime(18000);
        boolean bundle = false, doubled = false, dust = false;
        for (int i = 0; i < 100; i++) {
            List<ItemStack> drops = fished(6, new ItemStack(Items.f_42398_), new ItemStack(Items.f_42526_));
            assertTrue(drops.get(0).m_150930_(Items.f_42398_) && drops.get(1).m_150930_(Items.f_42526_));
            bundle |= drops.stream().anyMatch(s -> s.m_150930_(ModItems.STELLAR_BUNDLE.get()));
            doubled |= drops.stream().filter(s -> s.m_150930_(Items.f_42526_)).count() == 2;
            dust |= drops.stream().anyMatch(s -> s.m_150930_(ModItems.STARDUST.get()));
        }
        // At day time 18000 the original two drops must stay first and unchanged. A bundle, a
        // second copy of the second drop and stardust must each turn up in at least one of 100
        // tries, because they are random.
        assertTrue(bundle && doubled && dust);
        assertTrue(fished(3, new ItemStack(Items.f_42526_)).size() == 1);
        List<ItemStack> drops = fished(7, new ItemStack(Items.f_42398_), new ItemStack(Items.f_42094_), new ItemStack(Items.f_42526_));
        assertTrue(drops.stream().noneMatch(s -> s.m_150930_(Items.f_42398_) || s.m_150930_(Items.f_42094_)));
        assertEquals(0, h.serverLevel.entities().stream().filter(e -> e instanceof ExperienceOrb).count());
        fished(10);
        // Level 3 adds nothing to a single drop, and level 7 removes the first two item kinds.
        // Level 10, even with an empty list, spawns exactly one experience orb.
        assertEquals(1, h.serverLevel.entities().stream().filter(e -> e instanceof ExperienceOrb).count());
    }
}

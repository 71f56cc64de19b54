/*
 * Tests the Virgo perks by posting Forge events directly for a server player whose level is stored
 * as TelescopeConst_ID_6, set through virgo. Each test raises the level step by step and shows a
 * perk absent one level below its threshold and present at it. The thresholds checked are
 * trampling at 2, crop growth at 3, extra drops at 4, sneaking growth at 5 widening at 10,
 * clearing at 6, landing at 7, resting at 8, replanting at 9, felling at 11, food and effect rules
 * at 12, and axe hits at 13. tick writes the player's tick count before posting, so tests control
 * which tick the handler sees.
 */
package com.yourname.space_and_constellations.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.Game;
import host.GameHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;

class VirgoEventsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own world at day
     * time 6000.
     */
    private final GameHost h = Game.world(6000);
    private final ServerPlayer p = h.serverPlayer;
    private final ServerLevel level = h.serverLevel;
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final CropBlock wheat = (CropBlock) Blocks.f_50092_;

    private void virgo(int lvl) {
        p.getPersistentData().m_128405_("TelescopeConst_ID_6", lvl);
    }

    private void tick(int tickCount) {
        p.f_19797_ = tickCount;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
    }

    private int age(BlockPos at) {
        return wheat.m_52305_(level.m_8055_(at));
    }

    @Test
    void sprintingOverDirtSproutsFlowersAndLeavesAreClearedFromHeadAndFeet() {
        p.m_6034_(0.5, 64, 0.5);
        level.m_7731_(pos.m_7495_(), Blocks.f_50440_.m_49966_(), 3);
        virgo(1);
        p.setSprinting(true);
        p.setOnGround(true);
        // Tries up to 200 ticks spaced 5 apart and stops once the position no longer reads
        // m_60795_, allowing for a result that does not come on every tick.
        for (int i = 0; i < 200 && level.m_8055_(pos).m_60795_(); i++) tick(5 * i);
        assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_50034_));

        virgo(5);
        p.setSprinting(false);
        level.m_7731_(pos, Blocks.f_50050_.m_49966_(), 3);
        level.m_7731_(pos.m_7918_(0, 1, 0), Blocks.f_50050_.m_49966_(), 3);
        // At level 5 the blocks at the feet and head positions remain; at 6 one tick clears both.
        tick(1);
        assertTrue(level.m_8055_(pos.m_7918_(0, 1, 0)).m_60713_(Blocks.f_50050_));
        virgo(6);
        tick(1);
        assertTrue(level.m_8055_(pos).m_60795_());
        assertTrue(level.m_8055_(pos.m_7918_(0, 1, 0)).m_60795_());
    }

    @Test
    void farmingRules() {
        p.m_6034_(0.5, 64, 0.5);
        BlockEvent.FarmlandTrampleEvent trample = new BlockEvent.FarmlandTrampleEvent(level, pos, Blocks.f_50093_.m_49966_(), 2.0F, p);
        virgo(1);
        // post returns whether the event was cancelled: trampling goes through at level 1 and is
        // cancelled at level 2.
        assertFalse(MinecraftForge.EVENT_BUS.post(trample));
        virgo(2);
        assertTrue(MinecraftForge.EVENT_BUS.post(trample));

        BlockPos crop = pos.m_7918_(2, 0, 0);
        level.m_7731_(crop, wheat.m_52289_(0), 3);
        // Twenty-nine ticks spaced 20 apart leave the crop at age 0 at level 2, while at level 3
        // it ages within 99 such ticks.
        for (int i = 1; i < 30; i++) tick(20 * i);
        assertEquals(0, age(crop));
        virgo(3);
        for (int i = 1; i < 100 && age(crop) == 0; i++) tick(20 * i);
        assertTrue(age(crop) > 0, "crops grow faster from level 3");

        level.m_46961_(crop, false);
        // Six crops in a row from x = -3 to x = 2 at z = 2. At level 5, sneaking ticks 1 and 2 age
        // exactly two of them; at level 10, releasing and sneaking again brings at least five of
        // the six above age 0.
        for (int i = 0; i < 6; i++) level.m_7731_(pos.m_7918_(-3 + i, 0, 2), wheat.m_52289_(0), 3);
        virgo(5);
        p.setShiftKeyDown(true);
        tick(1);
        tick(2);
        long grown = java.util.stream.IntStream.range(0, 6).filter(i -> age(pos.m_7918_(-3 + i, 0, 2)) > 0).count();
        assertEquals(2, grown);
        virgo(10);
        p.setShiftKeyDown(false);
        tick(3);
        p.setShiftKeyDown(true);
        tick(4);
        grown = java.util.stream.IntStream.range(0, 6).filter(i -> age(pos.m_7918_(-3 + i, 0, 2)) > 0).count();
        assertTrue(grown >= 5);
    }

    @Test
    void matureCropsGiveExtraDropsAndAreReplantedFromLevel9() {
        BlockState ripe = wheat.m_52289_(7);
        virgo(4);
        int extra = 0;
        // At level 4, sixty breaks of a ripe crop give extra drops on some but not all of them,
        // and no break is cancelled.
        for (int i = 0; i < 60; i++) {
            level.drops.clear();
            assertFalse(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, ripe, p)));
            extra += level.drops.isEmpty() ? 0 : 1;
        }
        assertTrue(extra > 0 && extra < 60);
        virgo(9);
        level.m_7731_(pos, ripe, 3);
        level.drops.clear();
        // At level 9 the break is cancelled and the crop is set back to age 0, yet drops are still
        // produced.
        assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, ripe, p)));
        assertEquals(0, age(pos));
        assertFalse(level.drops.isEmpty());
    }

    @Test
    void softLandingOnLeavesAndRestingInGrass() {
        p.m_6034_(0.5, 64, 0.5);
        level.m_7731_(pos.m_7495_(), Blocks.f_50050_.m_49966_(), 3);
        LivingFallEvent fall = new LivingFallEvent(p, 10.0F, 1.0F);
        virgo(6);
        // The same fall event is reused: level 6 leaves the multiplier at 1, and level 7 sets it
        // to 0 with the placed block below.
        MinecraftForge.EVENT_BUS.post(fall);
        assertEquals(1.0F, fall.getDamageMultiplier());
        virgo(7);
        MinecraftForge.EVENT_BUS.post(fall);
        assertEquals(0.0F, fall.getDamageMultiplier());
        // At level 7 a downward speed of -1 is capped at -0.4 on the next tick.
        p.m_20334_(0, -1.0, 0);
        tick(1);
        assertEquals(-0.4, p.m_20184_().f_82480_, 1e-9);

        virgo(8);
        p.m_20334_(0, 0, 0);
        level.m_7731_(pos, Blocks.f_50359_.m_49966_(), 3);
        p.m_36324_().setFoodLevel(10);
        // At level 8, 41 ticks spent standing in the placed block raise food from 10 to 11.
        for (int i = 0; i < 41; i++) tick(i);
        assertEquals(11, p.m_36324_().getFoodLevel());
    }

    @Test
    void anAxeFellsTheWholeTreeFromLevel11() {
        // A five-log column is topped by one other block. Level 10 leaves the top log, while level
        // 11 clears y = 1 to y = 5 and leaves the held axe's m_41773_ at 4, one for each log above
        // the broken one.
        for (int y = 0; y < 5; y++) level.m_7731_(pos.m_7918_(0, y, 0), Blocks.f_49999_.m_49966_(), 3);
        level.m_7731_(pos.m_7918_(0, 5, 0), Blocks.f_50050_.m_49966_(), 3);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42386_));
        virgo(10);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, Blocks.f_49999_.m_49966_(), p));
        assertTrue(level.m_8055_(pos.m_7918_(0, 4, 0)).m_60713_(Blocks.f_49999_));
        virgo(11);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, Blocks.f_49999_.m_49966_(), p));
        for (int y = 1; y < 6; y++) assertTrue(level.m_8055_(pos.m_7918_(0, y, 0)).m_60795_());
        assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_49999_)); // the game breaks the first log itself
        assertEquals(4, p.m_21205_().m_41773_());
    }

    @Test
    void foodEffectAndAxeRulesFromLevel12() {
        p.m_36324_().setFoodLevel(10);
        virgo(11);
        // Finishing use of this item adds 2 food only from level 12, and the second item adds
        // nothing.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, new ItemStack(Items.f_42579_), 0, ItemStack.f_41583_));
        assertEquals(10, p.m_36324_().getFoodLevel());
        virgo(12);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, new ItemStack(Items.f_42579_), 0, ItemStack.f_41583_));
        assertEquals(12, p.m_36324_().getFoodLevel());
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(p, new ItemStack(Items.f_42406_), 0, ItemStack.f_41583_));
        assertEquals(12, p.m_36324_().getFoodLevel());
        // At level 12 the Applicable event for this effect is denied.
        MobEffectEvent.Applicable hunger = new MobEffectEvent.Applicable(p, new MobEffectInstance(MobEffects.f_19612_, 100, 0));
        MinecraftForge.EVENT_BUS.post(hunger);
        assertEquals(Event.Result.DENY, hunger.getResult());

        ItemStack axe = new ItemStack(Items.f_42386_);
        // m_41721_(10) sets the value m_41773_ reads back. A hit leaves it at 10 at level 12; at
        // level 13 it drops to 9 and the target gets an effect lasting 140 ticks.
        axe.m_41721_(10);
        p.m_21008_(InteractionHand.MAIN_HAND, axe);
        Player target = new Player(level);
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, new DamageSource("player", p, p), 4.0F));
        assertEquals(10, axe.m_41773_());
        virgo(13);
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(target, new DamageSource("player", p, p), 4.0F));
        assertEquals(9, axe.m_41773_());
        assertEquals(140, target.m_21124_(MobEffects.f_19614_).m_19557_());
    }
}

/*
 * Grants nature perks scaled by an integer level stored under TelescopeConst_ID_6 in each player's
 * persistent data, where 0 turns everything off. A server-side end-of-tick handler runs the
 * passive perks: sprouting, crop growth, crouch bonemeal, leaf clearing, leaf landing and grass
 * resting. It keeps its crouch and sit state in the same persistent data. Separate Forge event
 * handlers cover trampling, block breaking, falls, eating, effect immunity and axe hits. Every
 * threshold check uses >=, so higher levels keep all lower perks.
 */
package com.yourname.space_and_constellations.event;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "space_and_constellations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class VirgoEvents {

    /**
     * A missing key reads as 0, the disabled level.
     */
    private static int getVirgoLvl(Player p) {
        return p.getPersistentData().m_128451_("TelescopeConst_ID_6");
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Client ticks and the START phase are skipped, so each passive perk runs once per tick on
        // the server.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        int level = getVirgoLvl(player);
        if (level == 0) return;

        Level world = player.m_9236_();
        BlockPos pos = player.m_20183_();

        // Lvl 1 - Wildflower Wanderer: sprinting over dirt sometimes sprouts plants
        if (level >= 1 && player.m_20142_() && player.m_20096_() && player.f_19797_ % 5 == 0) {
            BlockPos grassPos = pos.m_7495_();
            // This needs dirt-tagged ground below and air at the feet. With a 15% roll every 5
            // ticks, a sprinting player averages about one plant per 33 ticks.
            if (world.m_8055_(grassPos).m_204336_(BlockTags.f_144274_) && world.m_8055_(pos).m_60795_()) {
                if (world.f_46441_.m_188501_() < 0.15f) {
                    // Flag 3 updates neighbouring blocks and also sends the change to clients.
                    world.m_7731_(pos, Blocks.f_50034_.m_49966_(), 3);
                }
            }
        }

        // Lvl 3 - Untouched Harvest: Crops nearby grow faster
        if (level >= 3 && player.f_19797_ % 20 == 0) {
            // An 11 by 5 by 11 box is scanned every 20 ticks. Each crop that is not yet mature
            // gets a 30% chance of an extra random tick.
            for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-5, -2, -5), pos.m_7918_(5, 2, 5))) {
                BlockState state = world.m_8055_(p);
                if (state.m_60734_() instanceof CropBlock crop && !crop.m_52307_(state)) {
                    if (world.f_46441_.m_188501_() < 0.3f) { // chance to grow
                        // The cast holds because client ticks returned earlier.
                        crop.m_213898_(state, (ServerLevel) world, p, world.f_46441_);
                    }
                }
            }
        }

        // Lvl 5 - Harvest Burst: Crouching while near crops applies bonemeal
        if (level >= 5) {
            boolean isCrouching = player.m_6144_();
            // The stored flag turns crouching into an edge trigger: bonemeal fires only on the
            // tick crouching starts, not while it is held.
            boolean wasCrouching = player.getPersistentData().m_128471_("VirgoWasCrouching");
            
            if (isCrouching && !wasCrouching) {
                player.getPersistentData().m_128379_("VirgoWasCrouching", true);
                int applied = 0;
                // Level 10 raises the cap from 2 to 5 crops per crouch.
                int maxApply = level >= 10 ? 5 : 2;
                
                for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-4, -2, -4), pos.m_7918_(4, 2, 4))) {
                    BlockState state = world.m_8055_(p);
                    if (state.m_60734_() instanceof CropBlock crop && !crop.m_52307_(state)) {
                        // A new bone meal stack is made for each crop, so the player's inventory
                        // is not touched. The return value is ignored, so applied counts crops
                        // tried rather than crops that grew.
                        BoneMealItem.m_40627_(new ItemStack(Items.f_42499_), world, p);
                        applied++;
                        if (applied >= maxApply) break;
                    }
                }
                if (applied > 0) {
                    // For example, boosting 5 crops costs 2.5 exhaustion.
                    player.m_36399_(0.5f * applied); // each boosted crop costs some exhaustion
                    world.m_46796_(1505, pos, 0); // Play bonemeal particles
                }
            } else if (!isCrouching && wasCrouching) {
                player.getPersistentData().m_128379_("VirgoWasCrouching", false);
            }
        }

        // Lvl 6 - Forest Canopy: leaves at the player's head and feet are cleared
        if (level >= 6) {
            // Leaves in the eye block and in the feet block are destroyed without drops on every
            // tick.
            BlockPos eyePos = BlockPos.m_274446_(player.m_146892_());
            if (world.m_8055_(eyePos).m_204336_(BlockTags.f_13035_)) {
                world.m_46961_(eyePos, false);
            }
            if (world.m_8055_(pos).m_204336_(BlockTags.f_13035_)) {
                world.m_46961_(pos, false);
            }
        }

        // Lvl 7 - Feathered Green: Safe landing on leaves
        if (level >= 7) {
            // This acts only while falling onto leaves: vertical speed drops to 40% and fall
            // distance resets. onFall also sets the damage multiplier to zero.
            if (player.m_20184_().f_82480_ < 0 && world.m_8055_(pos.m_7495_()).m_204336_(BlockTags.f_13035_)) {
                player.m_20256_(player.m_20184_().m_82542_(1, 0.4, 1));
                player.f_19789_ = 0;
            }
        }

        // Lvl 8 - Earth Grounded: Resting in grass regenerates hunger
        if (level >= 8 && player.m_20184_().m_82556_() < 0.001) {
            // For example, standing still on either grass block: the tick that reads 40 writes 41,
            // grants 1 food with a 0.2 saturation modifier, then resets to 0. That gives one meal
            // every 41 ticks.
            if (world.m_8055_(pos).m_60713_(Blocks.f_50359_) || world.m_8055_(pos).m_60713_(Blocks.f_50034_)) {
                int sitTicks = player.getPersistentData().m_128451_("VirgoGrassSit");
                player.getPersistentData().m_128405_("VirgoGrassSit", sitTicks + 1);
                if (sitTicks >= 40) { // 2 seconds standing
                    player.m_36324_().m_38707_(1, 0.2f);
                    player.getPersistentData().m_128405_("VirgoGrassSit", 0);
                }
            }
        } else {
            // The count resets on movement, or every tick below level 8. Standing still off grass
            // leaves it unchanged, so it resumes later.
            player.getPersistentData().m_128405_("VirgoGrassSit", 0);
        }
    }

    // Lvl 2 - Light Footprint: No farmland trampling
    @SubscribeEvent
    public static void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
        // Only a player at level 2 or above keeps the farmland; trampling by other entities still
        // happens.
        if (event.getEntity() instanceof Player p && getVirgoLvl(p) >= 2) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player p = event.getPlayer();
        // Client-side breaks are skipped so that bonus drops and felling happen once.
        if (p.m_9236_().f_46443_) return;

        int level = getVirgoLvl(p);
        if (level == 0) return;

        BlockState state = event.getState();

        // Lvl 4 - Bountiful Reset: Breaking mature crops may give extra drops
        if (level >= 4 && state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state)) {
            boolean isLvl9 = level >= 9;
            // 25% extra drop chance, 50% from lvl 9
            float chance = isLvl9 ? 0.5f : 0.25f;
            // For example, level 4 rolls 25% for one extra set of drops, and from level 9 it rolls
            // 50%. From level 9 this comes on top of the drop below.
            if (p.m_9236_().f_46441_.m_188501_() < chance) {
                Block.m_49950_(state, p.m_9236_(), event.getPos());
            }
            // Cancelling stops the normal break. The harvest is dropped here and the block is
            // reset to the crop's default state.
            if (isLvl9) {
                // Replant the crop instead of breaking it and drop its harvest manually
                event.setCanceled(true);
                Block.m_49950_(state, p.m_9236_(), event.getPos());
                p.m_9236_().m_7731_(event.getPos(), crop.m_49966_(), 3);
            }
        }

        // Lvl 11 - Lumberyard's Blessing: Fast Tree Harvest
        if (level >= 11 && state.m_204336_(BlockTags.f_13106_) && p.m_21205_().m_41720_() instanceof AxeItem) {
            // Find logs
            Block logBlock = state.m_60734_();
            // Breadth-first search through all 26 neighbours for blocks of the same log type. The
            // broken block is seeded into logs so it is never queued again.
            Set<BlockPos> logs = new HashSet<>();
            Set<BlockPos> leaves = new HashSet<>();
            Queue<BlockPos> queue = new LinkedList<>();
            queue.add(event.getPos());
            logs.add(event.getPos());
            
            // Limit to 256 logs
            while(!queue.isEmpty() && logs.size() < 256) {
                // The 256 cap is checked once per polled block, so a single expansion can push
                // logs past 256 by up to 26.
                BlockPos current = queue.poll();
                for (BlockPos offset : BlockPos.m_121940_(current.m_7918_(-1, -1, -1), current.m_7918_(1, 1, 1))) {
                    if (!logs.contains(offset)) {
                        BlockState s = p.m_9236_().m_8055_(offset);
                        if (s.m_60713_(logBlock)) {
                            // The positions from the box iteration are turned into immutable
                            // copies before storing.
                            logs.add(offset.m_7949_());
                            queue.add(offset.m_7949_());
                        }
                    }
                }
            }

            // Find associated leaves
            for (BlockPos logPos : logs) {
                // Any leaves within 3 blocks of a found log are collected, including leaves of
                // nearby trees inside that 7 by 7 by 7 box.
                for (BlockPos offset : BlockPos.m_121940_(logPos.m_7918_(-3, -3, -3), logPos.m_7918_(3, 3, 3))) {
                    if (!leaves.contains(offset) && !logs.contains(offset)) {
                        BlockState s = p.m_9236_().m_8055_(offset);
                        if (s.m_204336_(BlockTags.f_13035_)) {
                            leaves.add(offset.m_7949_());
                        }
                    }
                }
            }

            for (BlockPos leafPos : leaves) {
                p.m_9236_().m_46961_(leafPos, true);
            }
            for (BlockPos logPos : logs) {
                // The original block is left to the event's own break.
                if (!logPos.equals(event.getPos())) p.m_9236_().m_46961_(logPos, true);
            }
            
            if (logs.size() > 1) {
                // The axe costs one durability point per extra log, for example 11 for a 12-log
                // tree.
                p.m_21205_().m_41622_(logs.size() - 1, p, (entity) -> entity.m_21166_(EquipmentSlot.MAINHAND));
            }
        }
    }

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player p) {
            // This uses the same leaves-below check as the level 7 tick perk. A multiplier of 0
            // removes fall damage.
            if (getVirgoLvl(p) >= 7 && p.m_9236_().m_8055_(p.m_20183_().m_7495_()).m_204336_(BlockTags.f_13035_)) {
                event.setDamageMultiplier(0.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player p) {
            int level = getVirgoLvl(p);
            if (level == 0) return;

            // Items that are not food, such as potions, stop here.
            if (!event.getItem().m_41614_()) return;

            // Lvl 12 - Soothing Saturation
            if (level >= 12) {
                // These seven foods add 2 food and a 0.3 saturation modifier on top of their own
                // values.
                if (event.getItem().m_150930_(Items.f_42579_) || event.getItem().m_150930_(Items.f_42485_) || event.getItem().m_150930_(Items.f_42581_) || event.getItem().m_150930_(Items.f_42658_) || event.getItem().m_150930_(Items.f_42697_) || event.getItem().m_150930_(Items.f_42526_) || event.getItem().m_150930_(Items.f_42527_)) {
                    p.m_36324_().m_38707_(2, 0.3f);
                }

                // A 15% roll on every food eaten, independent of the list above. 6000 ticks is
                // five minutes.
                if (p.m_9236_().f_46441_.m_188501_() < 0.15f) {
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 6000, 0));
                }
            }
        }
    }

    // Lvl 12 - Soothing Saturation
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() instanceof Player p) {
            if (getVirgoLvl(p) >= 12 && event.getEffectInstance().m_19544_() == MobEffects.f_19612_) {
                // DENY stops this effect from being applied while the level stays at 12 or higher.
                event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
            }
        }
    }

    // Lvl 13 - Gardener's Truth: axe hits mend the axe by one point and afflict the target
    @SubscribeEvent
    public static void onAttack(LivingDamageEvent event) {
        // This runs for any damage whose source entity is a player, including damage from that
        // player's projectiles.
        if (event.getSource().m_7639_() instanceof Player p) {
            int level = getVirgoLvl(p);
            if (level >= 13 && p.m_21205_().m_41720_() instanceof AxeItem) {
                ItemStack axe = p.m_21205_();
                if (axe.m_41763_()) {
                    // Lowering the damage value by 1, with a floor of 0, mends one durability
                    // point per hit.
                    axe.m_41721_(Math.max(0, axe.m_41773_() - 1));
                }
                // Applied for 140 ticks at amplifier 0 on every such hit.
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19614_, 140, 0));
            }
        }
    }
}

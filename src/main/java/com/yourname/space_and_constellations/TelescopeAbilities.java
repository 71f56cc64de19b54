/*
 * Forge event handlers that grant constellation perks, each scaled by an integer level read from
 * the player's persistent data under the keys TelescopeConst_ID_0 to TelescopeConst_ID_5. The
 * end-phase tick handler brings fixed-UUID attribute modifiers in line with the current levels
 * through applyAttribute and runs timed effects. The damage, death and effect events change
 * amounts, cancel outcomes or add effects. The right-click and fishing handlers replace rod use
 * and change fishing drops. Besides the levels, the persistent data holds the handlers' shared
 * state: effect-duration trackers, extension flags and cooldown timestamps. The clone handler
 * copies only the level keys to the new player.
 */
package com.yourname.space_and_constellations;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "space_and_constellations")
public class TelescopeAbilities {

    private static final UUID UUID_URSA_ARMOR = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID UUID_URSA_KB = UUID.fromString("22222222-2222-2222-2222-222222222222");
    private static final UUID UUID_LEO_HP = UUID.fromString("33333333-3333-3333-3333-333333333333");
    private static final UUID UUID_CAP_STEP = UUID.fromString("44444444-4444-4444-4444-444444444444");
    private static final UUID PISCES_SWIM_UUID = UUID.fromString("87654321-4321-4321-4321-210987654321");
    private static final UUID PISCES_ATK_UUID = UUID.fromString("12345678-1234-1234-1234-123456789012");

    // Adds, updates or removes a fixed-UUID modifier so that it matches the given value
    private static void applyAttribute(Player player, net.minecraft.world.entity.ai.attributes.Attribute attribute,
            UUID uuid, String name, double value, AttributeModifier.Operation op) {
        AttributeInstance attr = player.m_21051_(attribute);
        if (attr != null) {
            AttributeModifier existing = attr.m_22111_(uuid);
            // A positive value adds the modifier and replaces it only when its stored amount
            // differs, so calling this every tick with an unchanged value costs no attribute
            // change. A value of zero or below removes any modifier with that UUID.
            if (value > 0) {
                if (existing == null || existing.m_22218_() != value) {
                    // The old modifier is removed before the new one is added, because both use
                    // the same UUID.
                    attr.m_22120_(uuid);
                    attr.m_22125_(new AttributeModifier(uuid, name, value, op));
                }
            } else if (existing != null) {
                attr.m_22120_(uuid);
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        // Work is done only in the END phase, and only on levels where m_5776_() is false.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.player.m_9236_().m_5776_())
            return;
        Player player = event.player;
        CompoundTag data = player.getPersistentData();
        int ursa = data.m_128451_("TelescopeConst_ID_0");
        int leo = data.m_128451_("TelescopeConst_ID_1");
        int cap = data.m_128451_("TelescopeConst_ID_2");
        int pisces = data.m_128451_("TelescopeConst_ID_3");
        int ophiuchus = data.m_128451_("TelescopeConst_ID_5");

        // Tiered bonus: ursa 1 gives 2.0, ursa 2 or higher gives 5.0, and ursa 0 passes 0.0, which
        // makes applyAttribute remove the Ursa Armor modifier.
        double armorBonus = ursa >= 2 ? 5.0 : (ursa >= 1 ? 2.0 : 0.0);
        applyAttribute(player, Attributes.f_22284_, UUID_URSA_ARMOR, "Ursa Armor", armorBonus,
                AttributeModifier.Operation.ADDITION);

        // Unlike the armor bonus this one has a single step: it is 0.25 from ursa 4 upward and
        // nothing below that.
        double kbBonus = ursa >= 4 ? 0.25 : 0.0;
        applyAttribute(player, net.minecraft.world.entity.ai.attributes.Attributes.f_22278_, UUID_URSA_KB,
                "Ursa KB", kbBonus, AttributeModifier.Operation.ADDITION);

        double hpBonus = leo >= 1 ? 2.0 : 0.0;
        applyAttribute(player, Attributes.f_22276_, UUID_LEO_HP, "Leo HP", hpBonus,
                AttributeModifier.Operation.ADDITION);

        double stepBonus = cap >= 1 ? 0.4 : 0.0;
        applyAttribute(player, ForgeMod.STEP_HEIGHT_ADDITION.get(), UUID_CAP_STEP, "Cap Step", stepBonus,
                AttributeModifier.Operation.ADDITION);

        // Runs when f_19797_ is a multiple of 10. Math.max clamps the result at zero, so a stored
        // value of 0.05 becomes 0 rather than -0.025.
        if (ursa >= 3 && player.f_19797_ % 10 == 0) {
            if (player.m_20142_() || !player.m_20096_()) {
                float exh = player.m_36324_().m_150380_();
                if (exh > 0)
                    player.m_36324_().m_150378_(Math.max(0, exh - 0.075f));
            }
        }
        // At ursa 6 or higher, m_5634_(1.0f) is called once every 20 counts, and only while
        // m_21223_() is below m_21233_().
        if (ursa >= 6 && player.f_19797_ % 20 == 0 && player.m_6144_() && player.m_21223_() < player.m_21233_()) {
            player.m_5634_(1.0f);
        }
        if (cap >= 5) {
            // Checks the block state at the position from m_7495_() of the player's block
            // position. The 20-long effect is reapplied on every tick that meets the conditions,
            // so it lasts only while they hold.
            if (player.m_9236_().m_8055_(player.m_20183_().m_7495_()).m_60713_(net.minecraft.world.level.block.Blocks.f_152481_)
                    && player.m_20142_()) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 20, 0, false, false, false));
            }
        }
        if (leo >= 4 || ophiuchus >= 1 || ophiuchus >= 7) {
            // The effect scan runs once every 5 counts of f_19797_, so any threshold below can be
            // crossed by up to 5 before it is acted on.
            if (player.f_19797_ % 5 == 0) {
                // Removal waits until after the loop, so the collection returned by m_21220_() is
                // not changed while it is being iterated.
                List<net.minecraft.world.effect.MobEffect> toRemove = new java.util.ArrayList<>();
                for (MobEffectInstance effect : player.m_21220_()) {
                    boolean isBeneficial = effect.m_19544_().m_19486_();
                    // Effects for which m_8093_() is true are skipped by both the shortening
                    // branch and the extension branch.
                    if (effect.m_19544_().m_8093_())
                        continue;

                    if (!isBeneficial && (leo >= 4 || ophiuchus >= 1)) {
                        // Each effect has its own stored maximum duration, keyed by its m_19481_()
                        // id, and the effect's current duration is measured against that maximum.
                        String key = "EffDur_" + effect.m_19544_().m_19481_();
                        int maxD = data.m_128451_(key);
                        int currentD = effect.m_19557_();
                        // A duration above the stored maximum, or a maximum of 0, counts as a new
                        // or longer application, so the current duration becomes the new maximum
                        // and nothing is removed on this pass.
                        if (currentD > maxD || maxD == 0 || currentD > maxD + 40) {
                            data.m_128405_(key, currentD);
                        } else {
                            // The cutoffs add up: leo 4 gives 0.3 and ophiuchus 1 gives 0.2, so
                            // with both an effect recorded at 400 is removed at the first check
                            // where 200 or less remains.
                            float cutoff = 0;
                            if (leo >= 4)
                                cutoff += 0.3f;
                            if (ophiuchus >= 1)
                                cutoff += 0.2f;
                            if (currentD <= (maxD * cutoff)) {
                                toRemove.add(effect.m_19544_());
                                // The key is cleared along with the effect, so the next
                                // application of that effect is recorded as new.
                                data.m_128473_(key);
                            }
                        }
                    } else if (isBeneficial && ophiuchus >= 7) {
                        String key = "OphiPos_" + effect.m_19544_().m_19481_();
                        // The _ext flag allows only one extension for each recorded application of
                        // the effect.
                        boolean extended = data.m_128471_(key + "_ext");
                        int maxD = data.m_128451_(key);
                        int currentD = effect.m_19557_();
                        // Same reset rule as the tracker for harmful effects. A new or longer
                        // application also clears the extension flag, so it can be extended again.
                        if (currentD > maxD || maxD == 0 || currentD > maxD + 40) {
                            data.m_128405_(key, currentD);
                            data.m_128379_(key + "_ext", false);
                        } else {
                            if (currentD <= 5 && !extended) {
                                // The extension is 30% of the recorded maximum, rounded down by
                                // the int cast: 600 gives 180 and 7 gives 2.
                                int extraDuration = (int) (maxD * 0.3f);
                                // The amplifier and the three flags are copied from the expiring
                                // instance, so only the duration changes.
                                player.m_7292_(new MobEffectInstance(effect.m_19544_(), extraDuration,
                                        effect.m_19564_(), effect.m_19571_(), effect.m_19572_(),
                                        effect.m_19575_()));
                                data.m_128379_(key + "_ext", true);
                            } else if (extended) {
                                // follow the extension down, so that the effect applied again reads as new
                                data.m_128405_(key, currentD);
                            }
                        }
                    }
                }
                // Deferred removals from the loop above.
                for (net.minecraft.world.effect.MobEffect e : toRemove)
                    player.m_21195_(e);
            }
        }

        if (ophiuchus >= 2 && player.m_6144_()) {
            // Reads the BLOCK light layer at the player's block position. The 210-long effect is
            // renewed on every tick that stays under 5.
            int blockLight = player.m_9236_().m_45517_(net.minecraft.world.level.LightLayer.BLOCK, player.m_20183_());
            if (blockLight < 5) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 210, 0, false, false, false));
            }
        }
        if (ophiuchus >= 8 && player.m_21223_() <= 4.0f) {
            long lastRegen = data.m_128454_("OphiTailRegen");
            long time = player.m_9236_().m_46467_();
            // Cooldown of 60*20*10 = 12000 in m_46467_() time, measured from the timestamp stored
            // when the effect last triggered.
            if (time - lastRegen > 60 * 20 * 10) {
                data.m_128356_("OphiTailRegen", time);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_12644_, 1.0f, 1.0f);
            }
        }
        if (pisces > 0) {
            if (player.m_5842_()) {
                int air = player.m_20146_();
                int maxAir = player.m_6062_();
                net.minecraft.world.item.Item chest = player.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST).m_41720_();
                // heavy is true when the CHEST slot holds one of exactly three items. It decides
                // which of the two underwater branches runs.
                boolean heavy = chest == net.minecraft.world.item.Items.f_42469_ || chest == net.minecraft.world.item.Items.f_42473_
                        || chest == net.minecraft.world.item.Items.f_42481_;

                // Above pisces 16 without a heavy chest item, the effect replaces the air refill.
                // With a heavy item the refill runs at its fastest level instead.
                if (pisces > 16 && !heavy) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 40, 0, false, false, false));
                } else if (air < maxAir) {
                    // Tiers by strict comparison: pisces 1-4 gives level 1 and interval 10, 5-8
                    // gives 3 to 5, 9-12 gives 3, and 13 or more gives interval 2. For example,
                    // pisces 10 adds one air every 3 counts. The air < maxAir guard stops the
                    // refill at maxAir.
                    int lungsLvl = pisces > 12 ? 4 : (pisces > 8 ? 3 : (pisces > 4 ? 2 : 1));
                    int interval = lungsLvl == 4 ? 2 : (lungsLvl == 3 ? 3 : (lungsLvl == 2 ? 5 : 10));
                    if (player.f_19797_ % interval == 0)
                        player.m_20301_(air + 1);
                }
            }

            AttributeInstance swimSpd = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (pisces > 1) {
                // Strict thresholds: pisces 2-5 gives 0.10, 6-9 gives 0.15, 10-13 gives 0.20 and
                // 14 or more gives 0.35. The value is applied as MULTIPLY_TOTAL.
                double swimBoost = pisces > 13 ? 0.35 : (pisces > 9 ? 0.20 : (pisces > 5 ? 0.15 : 0.10));
                if (swimSpd != null) {
                    AttributeModifier mod = swimSpd.m_22111_(PISCES_SWIM_UUID);
                    if (mod == null || mod.m_22218_() != swimBoost) {
                        swimSpd.m_22120_(PISCES_SWIM_UUID);
                        swimSpd.m_22118_(new AttributeModifier(PISCES_SWIM_UUID, "Pisces Swim", swimBoost,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
                    }
                }
            }

            if (pisces > 17 && player.m_20142_() && player.m_5842_()) {
                long lastGrace = data.m_128454_("PiscesDolphinTime");
                long gameTime = player.m_9236_().m_46467_();
                // Cooldown of 300 in m_46467_() time between grants of the 60-long effect, stored
                // under PiscesDolphinTime.
                if (gameTime > lastGrace + 300) {
                    data.m_128356_("PiscesDolphinTime", gameTime);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 60, 0, false, false, false));
                }
            }

            // Inside this block the attack modifier is added or removed on every tick. When the
            // condition fails, the 0.0 value makes applyAttribute remove it.
            applyAttribute(player, Attributes.f_22283_, PISCES_ATK_UUID, "Pisces Atk",
                    (pisces > 15 && player.m_5842_()) ? 0.30 : 0.0, AttributeModifier.Operation.MULTIPLY_TOTAL);

            // Applies only at exactly pisces 19. Outside the m_5842_() case it depends on m_46758_
            // at the player's position.
            if (pisces == 19) {
                if (player.m_5842_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 0, false, false, false));
                } else if (player.m_9236_().m_46758_(player.m_20183_())) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, false, false, false));
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onEffectApplicable(net.minecraftforge.event.entity.living.MobEffectEvent.Applicable event) {
        // Applies only to players and only when m_5776_() is false, so the DENY result and the
        // stored timestamp change only there.
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            int ophiuchus = player.getPersistentData().m_128451_("TelescopeConst_ID_5");
            // Targets effects whose type fails m_19486_(), the same test the tick handler stores
            // as isBeneficial.
            if (ophiuchus >= 5 && !event.getEffectInstance().m_19544_().m_19486_()) {
                long lastShed = player.getPersistentData().m_128454_("OphiuchusShedTime");
                long time = player.m_9236_().m_46467_();
                // One denial per 60*20*3 = 3600 of m_46467_() time. Outside that window the
                // harmful effect is allowed as usual.
                if (time - lastShed > 60 * 20 * 3) {
                    player.getPersistentData().m_128356_("OphiuchusShedTime", time);
                    event.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
                    player.m_5496_(net.minecraft.sounds.SoundEvents.f_11757_, 1.0f, 1.5f);
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onLivingHurt(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            int leo = player.getPersistentData().m_128451_("TelescopeConst_ID_1");
            int ursa = player.getPersistentData().m_128451_("TelescopeConst_ID_0");
            int cap = player.getPersistentData().m_128451_("TelescopeConst_ID_2");
            int pisces = player.getPersistentData().m_128451_("TelescopeConst_ID_3");
            int ophiuchus = player.getPersistentData().m_128451_("TelescopeConst_ID_5");

            // The reductions below multiply together in order. For example, leo 3 below 70% health
            // and cap 4 against a "fall" source turn 10 into 9 and then 6.3.
            if (leo >= 3 && player.m_21223_() < player.m_21233_() * 0.7f) {
                event.setAmount(event.getAmount() * 0.9f);
            }

            if (ursa >= 7 && Math.random() < 0.15) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 1, false, false, false));
            }

            // Sources are matched by the string from m_19385_(), so only an exact "fall" id is
            // reduced.
            if (cap >= 4 && event.getSource().m_19385_().equals("fall")) {
                event.setAmount(event.getAmount() * 0.7f);
            }

            if (pisces > 2 && player.m_20071_()) {
                // The reduction is 5% for each scale level: pisces 3-6 gives 5%, 7-10 gives 10%,
                // and 11 or more gives 15%.
                int scaleLvl = pisces > 10 ? 3 : (pisces > 6 ? 2 : 1);
                event.setAmount(event.getAmount() * (1.0f - (scaleLvl * 0.05f)));
            }
            if (pisces > 14 && event.getSource().m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) {
                event.setAmount(event.getAmount() * 0.85f);
            }
            if (ophiuchus >= 3) {
                String msgId = event.getSource().m_19385_();
                // Only these four exact source ids get the 15% cut. Other magic-like damage is
                // left alone.
                if (msgId.equals("magic") || msgId.equals("indirectMagic") || msgId.equals("thorns")
                        || msgId.equals("sonic_boom")) {
                    event.setAmount(event.getAmount() * 0.85f);
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onLivingDamage(net.minecraftforge.event.entity.living.LivingDamageEvent event) {
        // Two separate checks follow: one for a player taking damage and one for a player whose
        // m_7639_() caused it. A hit between players can run both.
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            int ophiuchus = player.getPersistentData().m_128451_("TelescopeConst_ID_5");
            if (ophiuchus >= 4 && event.getSource().m_7639_() instanceof LivingEntity attacker) {
                // Sources where m_269014_() is true never trigger the 15% retaliation effect.
                if (!event.getSource().m_269014_() && Math.random() < 0.15) {
                    attacker.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                }
            }
        }
        if (event.getSource().m_7639_() instanceof Player player && !player.m_9236_().m_5776_()) {
            int leo = player.getPersistentData().m_128451_("TelescopeConst_ID_1");
            int ursa = player.getPersistentData().m_128451_("TelescopeConst_ID_0");
            int pisces = player.getPersistentData().m_128451_("TelescopeConst_ID_3");
            int ophiuchus = player.getPersistentData().m_128451_("TelescopeConst_ID_5");

            boolean isSword = player.m_21205_().m_41720_() instanceof net.minecraft.world.item.SwordItem;
            // isCrit is worked out from the attacking player's own state (five conditions) and not
            // from the event, so it can be true for any damage this player causes.
            boolean isCrit = !player.m_20096_() && player.m_20184_().f_82480_ < 0.0
                    && !player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20159_();

            // The attacker's multipliers stack. With a sword, leo 6 and isCrit, a hit of 10
            // becomes 11 and then 12.1.
            if (leo >= 2 && isSword)
                event.setAmount(event.getAmount() * 1.10f);
            if (leo >= 6 && isCrit) {
                event.setAmount(event.getAmount() * 1.10f);
                if (Math.random() < 0.40)
                    event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, false));
            }

            // Needs both the f_42740_ item in the m_21206_() hand and a SwordItem in the
            // m_21205_() hand.
            if (ursa >= 5 && player.m_21206_().m_150930_(net.minecraft.world.item.Items.f_42740_) && isSword) {
                event.setAmount(event.getAmount() * 1.20f);
            }

            if (pisces > 3 && (player.m_20071_() || event.getEntity().m_20071_())) {
                // Bonus is 5% for each hunter level: pisces 4-7 gives level 1, 8-11 gives 2, and
                // 12 or more gives 3. Either the attacker or the target meeting m_20071_() is
                // enough.
                int hunterLvl = pisces > 11 ? 3 : (pisces > 7 ? 2 : 1);
                event.setAmount(event.getAmount() * (1.0f + (hunterLvl * 0.05f)));
            }
            if (ophiuchus >= 6 && player.m_6144_())
                event.setAmount(event.getAmount() * 1.20f);
            if (ophiuchus >= 9 && isCrit && Math.random() < 0.15) {
                event.getEntity().m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 4));
            }
        }
    }

    /**
     * With HIGHEST priority this handler runs before listeners registered at lower priority, so
     * its cancellation is already set when they see the event.
     */
    @net.minecraftforge.eventbus.api.SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
    public static void onLivingDeath(net.minecraftforge.event.entity.living.LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            int leo = player.getPersistentData().m_128451_("TelescopeConst_ID_1");
            // The leo effect is added whether or not the ophiuchus check below cancels the death.
            if (leo >= 5)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 0, false, false, false));

            int ophiuchus = player.getPersistentData().m_128451_("TelescopeConst_ID_5");
            if (ophiuchus >= 10) {
                long lastGift = player.getPersistentData().m_128454_("OphiuchusGift");
                long time = player.m_9236_().m_46467_();
                // Cooldown of 60*20*25 = 30000 in m_46467_() time, stored under OphiuchusGift.
                if (time - lastGift > 60 * 20 * 25) {
                    player.getPersistentData().m_128356_("OphiuchusGift", time);
                    event.setCanceled(true);
                    // Health is set to 1.0 and m_21219_() is called before the three effects are
                    // added, so the new effects come after that call.
                    player.m_21153_(1.0f);
                    player.m_21219_();
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4));
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 100, 1));
                    player.m_5496_(net.minecraft.sounds.SoundEvents.f_12513_, 1.0f, 1.0f);
                }
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onRightClickItem(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();

        // At rod level 1 or higher this handler takes over every use of the f_42523_ item and
        // cancels the default handling. Without the level the event is left untouched.
        if (stack.m_150930_(net.minecraft.world.item.Items.f_42523_)) {
            int rod = player.getPersistentData().m_128451_("TelescopeConst_ID_4");
            if (rod >= 1) {
                event.setCanceled(true);
                // A non-null f_36083_ means a hook is out, so this use reels it in. Otherwise a
                // new hook is cast.
                if (player.f_36083_ != null) {
                    if (!level.f_46443_) {
                        net.minecraft.world.entity.projectile.FishingHook hook = player.f_36083_;
                        // On reel-in, a hooked entity takes 2.0 damage from the player's m_269075_
                        // source. A velocity built from the two m_20182_() positions and scaled by
                        // 1.8 is then added to its current m_20184_().
                        if (hook.m_37170_() != null) {
                            net.minecraft.world.entity.Entity hooked = hook.m_37170_();
                            hooked.m_6469_(player.m_269291_().m_269075_(player), 2.0f);
                            Vec3 dir = player.m_20182_().m_82546_(hooked.m_20182_()).m_82541_().m_82490_(1.8);
                            hooked.m_20256_(hooked.m_20184_().m_82549_(dir));
                        }
                        // The damage comes from the hook's m_37156_ result. The callback passes
                        // the used hand to m_21190_ when the stack's durability runs out.
                        int dmg = hook.m_37156_(stack);
                        stack.m_41622_(dmg, player,
                                (user) -> user.m_21190_(event.getHand()));
                    }
                    // Sounds play with a null player on both sides. The pitch is 0.4 / (draw * 0.4
                    // + 0.8), so a draw of 0.5 gives 0.4.
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_11939_,
                            net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F,
                            0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
                    player.m_146850_(net.minecraft.world.level.gameevent.GameEvent.f_223697_);
                } else {
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            net.minecraft.sounds.SoundEvents.f_11941_, net.minecraft.sounds.SoundSource.NEUTRAL,
                            0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
                    if (!level.f_46443_) {
                        // Luck and lure come from the stack's enchantments. At rod level 3 or
                        // higher, lure gets 4 more when m_46471_() is true.
                        int luck = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44904_(stack);
                        int lure = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44916_(stack);
                        if (rod >= 3 && level.m_46471_())
                            lure += 4;
                        net.minecraft.world.entity.projectile.FishingHook newHook = new net.minecraft.world.entity.projectile.FishingHook(
                                player, level, luck, lure);
                        level.m_7967_(newHook);
                        // Storing the new hook in f_36083_ is what makes the next use take the
                        // reel-in branch.
                        player.f_36083_ = newHook;
                    }
                    player.m_36246_(net.minecraft.stats.Stats.f_12982_.m_12902_(net.minecraft.world.item.Items.f_42523_));
                    player.m_146850_(net.minecraft.world.level.gameevent.GameEvent.f_223698_);
                }
                // The result is chosen from m_5776_(), so the two sides return results that match.
                event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
            }
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onItemFished(net.minecraftforge.event.entity.player.ItemFishedEvent event) {
        Player player = event.getEntity();
        int rod = player.getPersistentData().m_128451_("TelescopeConst_ID_4");
        // Removal runs first, so these six item types are also never copied by the doubling step
        // below.
        if (rod >= 7)
            event.getDrops().removeIf(drop -> drop.m_150930_(net.minecraft.world.item.Items.f_42398_) ||
                    drop.m_150930_(net.minecraft.world.item.Items.f_42463_) || drop.m_150930_(net.minecraft.world.item.Items.f_42094_) ||
                    drop.m_150930_(net.minecraft.world.item.Items.f_42583_) || drop.m_150930_(net.minecraft.world.item.Items.f_42500_) ||
                    drop.m_150930_(net.minecraft.world.item.Items.f_42401_));
        if (rod >= 4 && player.m_217043_().m_188501_() < 0.15f)
            event.getDrops().add(new ItemStack(com.yourname.space_and_constellations.item.ModItems.STELLAR_BUNDLE.get()));
        // Doubling copies every drop present at this point, including a stellar bundle just added.
        // The chance is 30%, or 65% from rod level 9.
        if (rod >= 5) {
            float doubleChance = rod >= 9 ? 0.65f : 0.30f;
            if (player.m_217043_().m_188501_() < doubleChance) {
                List<ItemStack> extra = new java.util.ArrayList<>();
                for (ItemStack stack : event.getDrops())
                    extra.add(stack.m_41777_());
                event.getDrops().addAll(extra);
            }
        }
        // Stardust is added after the doubling step, so it is never duplicated.
        if (rod >= 6 && !player.m_9236_().m_46461_() && player.m_217043_().m_188501_() < 0.25f)
            event.getDrops().add(new ItemStack(com.yourname.space_and_constellations.item.ModItems.STARDUST.get()));
        if (rod >= 10 && !player.m_9236_().m_5776_()) {
            // The amount is (first draw + 1) * (3 + second draw). For example, draws of 2 and 1
            // give 3 * 4 = 12 experience.
            int extraXp = (player.m_217043_().m_188503_(6) + 1) * (3 + player.m_217043_().m_188503_(3));
            player.m_9236_().m_7967_(new net.minecraft.world.entity.ExperienceOrb(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), extraXp));
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onLivingJump(net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent event) {
        // There is no side check, so the 0.25 upward velocity is added on every side where the
        // jump event fires for the player.
        if (event.getEntity() instanceof Player player) {
            int cap = player.getPersistentData().m_128451_("TelescopeConst_ID_2");
            if (cap >= 2)
                player.m_20256_(player.m_20184_().m_82520_(0, 0.25, 0));
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onBreakSpeed(net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player.getPersistentData().m_128451_("TelescopeConst_ID_2") >= 3 && player.m_5842_()) {
            // The factors multiply: with both conditions met the speed is scaled by 1.4 * 5 * 5 =
            // 35, and with neither it is scaled by 1.4.
            float multiplier = 1.4f;
            if (!net.minecraft.world.item.enchantment.EnchantmentHelper.m_44934_(player))
                multiplier *= 5.0f;
            if (!player.m_20096_())
                multiplier *= 5.0f;
            event.setNewSpeed(event.getNewSpeed() * multiplier);
        }
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public static void onPlayerClone(net.minecraftforge.event.entity.player.PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player clone = event.getEntity();
        // Only level keys TelescopeConst_ID_0 to TelescopeConst_ID_49 that exist on the original
        // are copied. Duration trackers, extension flags and cooldown timestamps are not copied to
        // the clone.
        for (int i = 0; i < 50; i++) {
            String key = "TelescopeConst_ID_" + i;
            if (original.getPersistentData().m_128441_(key))
                clone.getPersistentData().m_128405_(key, original.getPersistentData().m_128451_(key));
        }
    }
}

/*
 * Server handler for buying one level of one of seven constellations with stardust and experience
 * levels. The message carries a constellation id and the level the client thinks is current.
 * handle accepts it only when that level matches TelescopeConst_ID_<id> in persistent data and is
 * below that constellation's cap; it then checks both costs, deducts them and stores the level
 * plus one. Constellation 0 also rebuilds a max-health modifier from the new level, and reaching a
 * cap grants advancements through grantAdvancement.
 */
package com.yourname.space_and_constellations.network;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class UpgradeConstellationC2SPacket {
    private final int constellationId;
    private final int upgradeLevel;
    /**
     * A fixed UUID lets each health upgrade find and remove the previous modifier before adding
     * the new total, so bonuses replace one another rather than stack.
     */
    private static final UUID HEALTH_MODIFIER_UUID = UUID.fromString("c0759020-0081-4ba2-8a9d-5eb6cb50a631");

    public UpgradeConstellationC2SPacket(int constellationId, int upgradeLevel) {
        this.constellationId = constellationId;
        this.upgradeLevel = upgradeLevel;
    }

    public UpgradeConstellationC2SPacket(FriendlyByteBuf buf) {
        this.constellationId = buf.readInt();
        this.upgradeLevel = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(constellationId);
        buf.writeInt(upgradeLevel);
    }

    /**
     * Maps a constellation id and the level being bought, counted from 0, to its stardust price.
     * For example, (3, 6) is 4, (3, 16) is 6, (4, 0) is 4 and (6, 10) is 8; ids outside 0 to 6
     * fall through to 2.
     */
    public static int getStardustCost(int id, int level) {
        if (id == 0) return (level == 2) ? 2 : (level >= 5) ? 6 : 4;
        if (id == 1) return (level == 4) ? 6 : 4;
        if (id == 2) return (level == 3) ? 4 : 2;
        if (id == 3) return (level >= 16) ? 6 : (level == 2 || level == 3 || level == 6 || level == 7 || level == 10 || level == 11 || level == 14 || level == 15) ? 4 : 2;
        if (id == 4) return (level >= 10) ? 8 : (level == 1 || level == 5 || level == 6) ? 2 : 4;
        if (id == 5) return (level == 9) ? 8 : (level == 4 || level == 7 || level == 8) ? 6 : (level == 1) ? 2 : 4;
        if (id == 6) return (level == 10) ? 8 : (level == 5 || level == 8 || level == 9 || level == 11) ? 6 : (level == 2 || level == 3 || level == 4 || level == 6 || level == 7 || level == 12) ? 4 : 2;
        return 2;
    }

    /**
     * Does nothing when the id names no loaded advancement or the player has already completed it;
     * otherwise it awards each criterion string from m_8219_() one by one.
     */
    private void grantAdvancement(net.minecraft.server.level.ServerPlayer player, String advancementId) {
        net.minecraft.server.ServerAdvancementManager manager = player.m_20194_().m_129889_();
        net.minecraft.advancements.Advancement adv = manager.m_136041_(new net.minecraft.resources.ResourceLocation(advancementId));
        if (adv != null) {
            net.minecraft.advancements.AdvancementProgress progress = player.m_8960_().m_135996_(adv);
            if (!progress.m_8193_()) {
                for (String crit : progress.m_8219_()) {
                    player.m_8960_().m_135988_(adv, crit);
                }
            }
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // Only the next level of one of the seven constellations can be bought
            int[] maxUpgrades = {7, 6, 5, 19, 12, 10, 13};
            // Rejects unknown ids, levels at or past the cap, and any level other than the stored
            // one, so a repeated or stale packet fails once the stored level has moved on. A
            // player with no stored value is at level 0.
            if (this.constellationId < 0 || this.constellationId >= maxUpgrades.length || this.upgradeLevel >= maxUpgrades[this.constellationId]
                    || this.upgradeLevel != player.getPersistentData().m_128451_("TelescopeConst_ID_" + this.constellationId)) return;

            int stardustCost = getStardustCost(this.constellationId, this.upgradeLevel);

            // Fixed cost of 10 XP levels
            int xpCost = 10;
            int currentStardust = player.m_150109_().m_18947_(com.yourname.space_and_constellations.item.ModItems.STARDUST.get());

            // Both costs are checked before either is taken, so a player short on either loses
            // nothing; f_36078_ must be at least 10.
            if (player.f_36078_ >= xpCost && currentStardust >= stardustCost) {

                // 1. Deduct Costs
                player.m_6749_(-xpCost);
                int removed = 0;
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                    ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_150930_(com.yourname.space_and_constellations.item.ModItems.STARDUST.get())) {
                        // Takes from each stardust slot in inventory order until the cost is met:
                        // with a cost of 6 and stacks of 4 and 5, it takes 4 and then 2.
                        int toTake = Math.min(stardustCost - removed, stack.m_41613_());
                        stack.m_41774_(toTake);
                        removed += toTake;
                        if (removed >= stardustCost) break;
                    }
                }

                // 2. Apply Upgrade
                player.getPersistentData().m_128405_("TelescopeConst_ID_" + this.constellationId, this.upgradeLevel + 1);

                // 3. Apply Persistent Health
                if (this.constellationId == 0) {
                    // trueLvl is the level just stored, and bonusHealth is a running total of
                    // per-level steps: at trueLvl 3 it is 1 + 1 + 2 = 4, and at the cap of 7 it
                    // reaches 20.
                    double bonusHealth = 0;
                    int trueLvl = this.upgradeLevel + 1;
                    if (trueLvl >= 1) bonusHealth += 1.0;
                    if (trueLvl >= 2) bonusHealth += 1.0;
                    if (trueLvl >= 3) bonusHealth += 2.0;
                    if (trueLvl >= 4) bonusHealth += 3.0;
                    if (trueLvl >= 5) bonusHealth += 3.0;
                    if (trueLvl >= 6) bonusHealth += 4.0;
                    if (trueLvl >= 7) bonusHealth += 6.0;

                    AttributeInstance maxHealth = player.m_21051_(Attributes.f_22276_);
                    if (maxHealth != null) {
                        // Removing by UUID before adding leaves a single modifier holding the full
                        // total, and m_5634_ is then given that same total.
                        maxHealth.m_22120_(HEALTH_MODIFIER_UUID);
                        maxHealth.m_22125_(new AttributeModifier(HEALTH_MODIFIER_UUID, "Constellation Health", bonusHealth, AttributeModifier.Operation.ADDITION));
                        player.m_5634_((float) bonusHealth);
                    }
                }

                // 4. Verification for Advancements
                if (this.upgradeLevel + 1 == maxUpgrades[this.constellationId]) {

                    // This runs only on the purchase that reaches this constellation's cap.
                    // novice_astronomer is granted on the first cap and offered again on later
                    // ones, where grantAdvancement skips it as complete.
                    grantAdvancement(player, "space_and_constellations:novice_astronomer");

                    // Check if ALL 7 are reached for the final advancement
                    boolean allMaxed = true;
                    // Scans all seven stored levels, and star_lord follows only when none is below
                    // its cap.
                    for (int i = 0; i < maxUpgrades.length; i++) {
                        if (player.getPersistentData().m_128451_("TelescopeConst_ID_" + i) < maxUpgrades[i]) {
                            allMaxed = false;
                            break;
                        }
                    }

                    if (allMaxed) {
                        grantAdvancement(player, "space_and_constellations:star_lord");
                    }
                }
            }
        });
        return true;
    }
}

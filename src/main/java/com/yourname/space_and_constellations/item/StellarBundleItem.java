/*
 * Turns a right-click with the bundle into a one-shot loot roll, with the reward tier taken from
 * the integer stored under TelescopeConst_ID_4 in the player's persistent data. The use handler
 * picks one of three tiers. It adds guaranteed stacks through giveItem and chance-based extras
 * through giveItem or giveRandomEnchantedBook, then takes one bundle from the held stack. Both
 * helpers push their stacks through player.m_150109_().m_36054_.
 */
package com.yourname.space_and_constellations.item;

import java.util.Random;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StellarBundleItem extends Item {

    public StellarBundleItem() {
        super(new Item.Properties().m_41487_(64));
    }

    private void giveItem(net.minecraft.world.entity.player.Player player, net.minecraft.world.item.Item item, int min, int max) {
        // Picks a count uniformly in min..max inclusive: with min 3 and max 6, nextInt(4) yields 0
        // to 3, so 3 to 6 items. A max below min would make nextInt throw, and no caller here
        // passes that.
        int amount = min + new Random().nextInt(max - min + 1);
        player.m_150109_().m_36054_(new ItemStack(item, amount));
    }

    private void giveRandomEnchantedBook(net.minecraft.world.entity.player.Player player, int level) {
        Random rand = new Random();
        // Each of the five candidates has a one-in-five chance of being picked before the override
        // roll below.
        net.minecraft.world.item.enchantment.Enchantment[] enchants = {
                net.minecraft.world.item.enchantment.Enchantments.f_44986_,
                net.minecraft.world.item.enchantment.Enchantments.f_44984_,
                net.minecraft.world.item.enchantment.Enchantments.f_44977_,
                net.minecraft.world.item.enchantment.Enchantments.f_44965_,
                net.minecraft.world.item.enchantment.Enchantments.f_44967_
        };
        net.minecraft.world.item.enchantment.Enchantment ench = enchants[rand.nextInt(enchants.length)];

        // A 3% roll replaces the pick with f_44962_ and forces level 1, whatever level the tier
        // asked for.
        if (rand.nextFloat() < 0.03F) {
            ench = net.minecraft.world.item.enchantment.Enchantments.f_44962_;
            level = 1;
        }

        // Clamps the requested level between 1 and the cap from ench.m_6586_(): a request of 4
        // against a cap of 3 gives 3, and a request of 0 would still give 1.
        int enchLvl = Math.max(1, Math.min(ench.m_6586_(), level));
        net.minecraft.world.item.ItemStack book = net.minecraft.world.item.EnchantedBookItem.m_41161_(new net.minecraft.world.item.enchantment.EnchantmentInstance(ench, enchLvl));
        player.m_150109_().m_36054_(book);
    }

    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Loot, consumption and sound happen only when m_5776_() is false, so the roll is made
        // once rather than on both sides; the same flag is passed into the result holder.
        if (!level.m_5776_()) {
            Random rand = new Random();
            // Missing data reads as 0 and falls into the lowest tier; 11 and up is the top tier,
            // and 8 to 10 is the middle one.
            int rodLvl = player.getPersistentData().m_128451_("TelescopeConst_ID_4");

            if (rodLvl >= 11) {
                giveItem(player, net.minecraft.world.item.Items.f_42415_, 1, 3);
                giveItem(player, net.minecraft.world.item.Items.f_42417_, 3, 6);
                if (rand.nextFloat() < 0.3F) giveRandomEnchantedBook(player, 4);
                if (rand.nextFloat() < 0.15F) giveItem(player, net.minecraft.world.item.Items.f_265887_, 1, 1);
                if (rand.nextFloat() < 0.005F) giveItem(player, net.minecraft.world.item.Items.f_42419_, 1, 1);
                giveItem(player, net.minecraft.world.item.Items.f_42534_, 2, 5);

            } else if (rodLvl >= 8) {
                giveItem(player, net.minecraft.world.item.Items.f_42415_, 1, 1);
                giveItem(player, net.minecraft.world.item.Items.f_42417_, 2, 4);
                if (rand.nextBoolean()) giveItem(player, net.minecraft.world.item.Items.f_42584_, 1, 1);
                if (rand.nextFloat() < 0.15F) giveRandomEnchantedBook(player, 3);
                if (rand.nextFloat() < 0.05F) giveItem(player, net.minecraft.world.item.Items.f_265914_, 1, 1);
                giveItem(player, net.minecraft.world.item.Items.f_42534_, 2, 4);

            } else {
                giveItem(player, net.minecraft.world.item.Items.f_42417_, 1, 2);
                giveItem(player, net.minecraft.world.item.Items.f_42616_, 1, 2);
                giveItem(player, net.minecraft.world.item.Items.f_42534_, 1, 4);
                // The bottom tier asks for book level 1 or 2 with equal odds, and
                // giveRandomEnchantedBook still clamps that level.
                if (rand.nextFloat() < 0.1F) giveRandomEnchantedBook(player, 1 + rand.nextInt(2));
                if (rand.nextFloat() < 0.05F) giveItem(player, net.minecraft.world.item.Items.f_41913_, 1, 1);
                if (rand.nextFloat() < 0.05F) giveItem(player, net.minecraft.world.item.Items.f_42436_, 1, 1);
            }

            // One bundle is consumed per use, only after all rewards have been added.
            stack.m_41774_(1);
            player.m_5496_(net.minecraft.sounds.SoundEvents.f_184214_, 1.0F, 1.0F);
        }
        return net.minecraft.world.InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}

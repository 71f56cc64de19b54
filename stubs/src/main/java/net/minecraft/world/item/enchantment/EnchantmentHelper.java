// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack == null || !stack.m_41782_()) return 0;
        for (Tag t : stack.m_41783_().m_128437_("Enchantments", 10))
            if (t instanceof CompoundTag c && c.m_128461_("id").equals(enchantment.id.toString())) return c.m_128451_("lvl");
        return 0;
    }

    public static int m_44904_(ItemStack stack) { return m_44843_(Enchantments.f_44992_, stack); }
    public static int m_44916_(ItemStack stack) { return m_44843_(Enchantments.f_44993_, stack); }

    public static boolean m_44934_(LivingEntity entity) {
        // Checks all six slots; the game checks only the slots the enchantment applies to.
        for (EquipmentSlot slot : EquipmentSlot.values())
            if (m_44843_(Enchantments.f_44971_, entity.m_6844_(slot)) > 0) return true;
        return false;
    }
}

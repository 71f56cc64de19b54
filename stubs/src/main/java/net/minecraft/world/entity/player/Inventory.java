// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.f_41583_));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    @Override
    public int m_6643_() { return items.size() + armor.size() + offhand.size(); }

    @Override
    public ItemStack m_8020_(int slot) {
        if (slot < items.size()) return items.get(slot);
        slot -= items.size();
        return slot < armor.size() ? armor.get(slot) : offhand.get(slot - armor.size());
    }

    /**
     * Fills stacks in slot order only; Minecraft tries the selected hotbar slot and offhand first
     * and puts damaged items straight into an empty slot.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int max = stack.m_41741_();
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            ItemStack slot = items.get(i);
            if (!slot.m_41619_() && slot.m_41720_() == stack.m_41720_() && sameTag(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), max - slot.m_41613_());
                if (moved > 0) {
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                ItemStack placed = stack.m_41777_();
                int moved = Math.min(stack.m_41613_(), max);
                placed.m_41774_(placed.m_41613_() - moved);
                items.set(i, placed);
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }

    private static boolean sameTag(ItemStack a, ItemStack b) {
        return a.m_41782_() ? b.m_41782_() && a.m_41783_().equals(b.m_41783_()) : !b.m_41782_();
    }
}

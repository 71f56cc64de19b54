// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    public int f_36078_;
    public FishingHook f_36083_;
    public final List<Component> messages = new ArrayList<>();

    public Player(Level level) { super(EntityType.f_20532_, level); }

    public Inventory m_150109_() { return inventory; }

    public FoodData m_36324_() { return foodData; }

    public void m_6749_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void m_36246_(Stat<?> stat) {}

    /**
     * Adds exhaustion on every call, where Minecraft's Player skips it for invulnerable players
     * such as creative ones and on the client side.
     */
    public void m_36399_(float exhaustion) { foodData.addExhaustion(exhaustion); }

    @Override
    public float m_20192_() { return 1.62F; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.items.get(inventory.selected);
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }
}

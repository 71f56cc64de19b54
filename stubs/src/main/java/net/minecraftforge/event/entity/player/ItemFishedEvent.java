// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemFishedEvent extends PlayerEvent {
    private final List<ItemStack> drops;
    private int rodDamage;

    public ItemFishedEvent(List<ItemStack> drops, int rodDamage, Player player) { super(player); this.drops = drops; this.rodDamage = rodDamage; }
    @Override public boolean isCancelable() { return true; }
    public List<ItemStack> getDrops() { return drops; }
    public int getRodDamage() { return rodDamage; }
    /**
     * Stores negative values as given; Forge's version rejects them.
     */
    public void damageRodBy(int rodDamage) { this.rodDamage = rodDamage; }
}

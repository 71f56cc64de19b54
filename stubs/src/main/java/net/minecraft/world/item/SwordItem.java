// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Item.Properties properties) { super(properties); }
}

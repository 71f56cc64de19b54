// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item f_41852_ = reg("air", new Item(props()));
    public static final Item f_42276_ = reg("grass_block", new BlockItem(Blocks.f_50440_, props()));
    public static final Item f_41896_ = reg("oak_leaves", new BlockItem(Blocks.f_50050_, props()));
    public static final Item f_41961_ = reg("farmland", new BlockItem(Blocks.f_50093_, props()));
    public static final Item f_42404_ = reg("wheat_seeds", new BlockItem(Blocks.f_50092_, props()));
    /**
     * Plain Items here, so they place nothing, while Minecraft's iron_block, lily_pad and anvil
     * are block items.
     */
    public static final Item f_41913_ = reg("iron_block", new Item(props()));
    public static final Item f_42094_ = reg("lily_pad", new Item(props()));
    public static final Item f_42146_ = reg("anvil", new Item(props()));
    public static final Item f_42355_ = reg("scute", new Item(props()));
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(props().m_41503_(250)));
    public static final Item f_42386_ = reg("iron_axe", new AxeItem(props().m_41503_(250)));
    public static final Item f_42391_ = reg("diamond_axe", new AxeItem(props().m_41503_(1561)));
    public static final Item f_42398_ = reg("stick", new Item(props()));
    public static final Item f_42401_ = reg("string", new Item(props()));
    public static final Item f_42405_ = reg("wheat", new Item(props()));
    public static final Item f_42406_ = reg("bread", new Item(props().food()));
    public static final Item f_42415_ = reg("diamond", new Item(props()));
    public static final Item f_42417_ = reg("gold_ingot", new Item(props()));
    public static final Item f_42419_ = reg("netherite_scrap", new Item(props()));
    public static final Item f_42436_ = reg("golden_apple", new Item(props().food()));
    public static final Item f_42455_ = reg("milk_bucket", new Item(props().m_41487_(1)));
    /**
     * Plain Items with durability only; Minecraft's armour pieces are ArmorItems with an armour
     * value and an equipment slot.
     */
    public static final Item f_42463_ = reg("leather_boots", new Item(props().m_41503_(65)));
    public static final Item f_42469_ = reg("iron_chestplate", new Item(props().m_41503_(240)));
    public static final Item f_42473_ = reg("diamond_chestplate", new Item(props().m_41503_(528)));
    public static final Item f_42481_ = reg("netherite_chestplate", new Item(props().m_41503_(592)));
    public static final Item f_42485_ = reg("porkchop", new Item(props().food()));
    public static final Item f_42499_ = reg("bone_meal", new BoneMealItem(props()));
    public static final Item f_42500_ = reg("bone", new Item(props()));
    public static final Item f_42516_ = reg("paper", new Item(props()));
    /**
     * Plain Item, so using it casts no hook, unlike Minecraft's FishingRodItem.
     */
    public static final Item f_42523_ = reg("fishing_rod", new Item(props().m_41503_(64)));
    public static final Item f_42526_ = reg("cod", new Item(props().food()));
    public static final Item f_42527_ = reg("salmon", new Item(props().food()));
    public static final Item f_42534_ = reg("lapis_lazuli", new Item(props()));
    public static final Item f_42579_ = reg("beef", new Item(props().food()));
    public static final Item f_42581_ = reg("chicken", new Item(props().food()));
    public static final Item f_42583_ = reg("rotten_flesh", new Item(props().food()));
    public static final Item f_42584_ = reg("ender_pearl", new Item(props().m_41487_(16)));
    public static final Item f_42590_ = reg("glass_bottle", new Item(props()));
    public static final Item f_42616_ = reg("emerald", new Item(props()));
    public static final Item f_42658_ = reg("mutton", new Item(props().food()));
    public static final Item f_42677_ = reg("golden_carrot", new Item(props().food()));
    public static final Item f_42690_ = reg("enchanted_book", new EnchantedBookItem(props().m_41487_(1)));
    public static final Item f_42697_ = reg("rabbit", new Item(props().food()));
    public static final Item f_42740_ = reg("shield", new Item(props().m_41503_(336)));
    public static final Item f_42747_ = reg("totem_of_undying", new Item(props().m_41487_(1)));
    public static final Item f_151059_ = reg("spyglass", new Item(props().m_41487_(1)));
    // f_265887_ / f_265914_ are not named in the mappings at hand; taken as the two smithing templates a loot bundle would give.
    public static final Item f_265887_ = reg("netherite_upgrade_smithing_template", new Item(props()));
    public static final Item f_265914_ = reg("sentry_armor_trim_smithing_template", new Item(props()));

    static {
        for (Block b : new Block[] {Blocks.f_50069_, Blocks.f_50493_, Blocks.f_49999_, Blocks.f_50034_, Blocks.f_50359_, Blocks.f_152481_})
            reg(b.id.getPath(), new BlockItem(b, props()));
    }

    private static Item.Properties props() { return new Item.Properties(); }
    /**
     * Only sets the id; nothing is put in a registry, whereas Minecraft's Items registers each
     * item in the item registry.
     */
    private static Item reg(String name, Item item) {
        item.id = new ResourceLocation("minecraft", name);
        return item;
    }
}

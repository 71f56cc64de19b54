// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = reg("air", new Block(props()));
    public static final Block f_50069_ = reg("stone", new Block(props().m_60978_(1.5f)));
    public static final Block f_50440_ = reg("grass_block", new Block(props().m_60978_(0.6f)));
    public static final Block f_50493_ = reg("dirt", new Block(props().m_60978_(0.5f)));
    public static final Block f_49999_ = reg("oak_log", new Block(props().m_60978_(2.0f)));
    public static final Block f_50050_ = reg("oak_leaves", new Block(props().m_60978_(0.2f).m_60955_()));
    public static final Block f_50092_ = reg("wheat", new CropBlock(props().m_60955_()));
    public static final Block f_50093_ = reg("farmland", new Block(props().m_60978_(0.6f)));
    public static final Block f_50034_ = reg("grass", new Block(props().m_60955_()));
    public static final Block f_50359_ = reg("tall_grass", new Block(props().m_60955_()));
    public static final Block f_152481_ = reg("dirt_path", new Block(props().m_60978_(0.65f)));

    private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.m_284310_(); }
    /**
     * Only sets the id; Minecraft's Blocks registers each block in the block registry.
     */
    private static Block reg(String name, Block block) {
        block.id = new ResourceLocation("minecraft", name);
        return block;
    }
}

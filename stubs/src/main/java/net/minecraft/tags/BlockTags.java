// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.tags;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    /**
     * Members are fixed here; Minecraft fills tags from loaded data packs.
     */
    public static final TagKey<Block> f_13035_ = of("leaves", Blocks.f_50050_);
    public static final TagKey<Block> f_13106_ = of("logs", Blocks.f_49999_);
    public static final TagKey<Block> f_144274_ = of("dirt", Blocks.f_50493_, Blocks.f_50440_);

    private static TagKey<Block> of(String name, Block... blocks) {
        TagKey<Block> tag = new TagKey<>(new ResourceLocation("minecraft", name));
        tag.members.addAll(List.of(blocks));
        return tag;
    }
}

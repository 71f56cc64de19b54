// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Item.Properties properties) { super(properties); }

    /**
     * Handles only CropBlock; Minecraft grows any BonemealableBlock here.
     */
    public static boolean m_40627_(ItemStack stack, Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60734_() instanceof CropBlock crop && !crop.m_52307_(state)) {
            if (!level.f_46443_) {
                crop.m_52263_(level, pos, state);
                stack.m_41774_(1);
            }
            return true;
        }
        return false;
    }
}

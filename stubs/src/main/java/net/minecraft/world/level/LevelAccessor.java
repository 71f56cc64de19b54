// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public interface LevelAccessor extends LevelTimeAccess, LevelWriter {
    RandomSource m_213780_();
    void m_46796_(int type, BlockPos pos, int data);
}

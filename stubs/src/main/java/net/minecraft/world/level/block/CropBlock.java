// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = IntegerProperty.create("age", 0, 7);

    public CropBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }
    public IntegerProperty m_7959_() { return f_52244_; }
    public int m_7419_() { return 7; }
    public int m_52305_(BlockState state) { return state.m_61143_(m_7959_()); }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(m_7959_(), age); }
    public final boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); }

    /**
     * Grows one age on every random tick; Minecraft's crop first needs light level 9 or more and
     * then passes a growth-speed chance.
     */
    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = m_52305_(state);
        if (age < m_7419_()) level.m_7731_(pos, m_52289_(age + 1), 2);
    }

    protected int m_7125_(Level level) { return 2 + level.f_46441_.m_188503_(4); }
    public void m_52263_(Level level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, m_52289_(Math.min(m_7419_(), m_52305_(state) + m_7125_(level))), 2);
    }
}

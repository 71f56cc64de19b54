// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hit) {
        super(player, hand, hit);
        // Only air counts as replaceable; Minecraft asks the clicked block's canBeReplaced, which
        // also admits blocks such as grass.
        replaceClicked = m_43725_().m_8055_(hit.m_82425_()).m_60795_();
    }
    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.m_43725_(), ctx.m_43723_(), ctx.m_43724_(), ctx.m_43722_(), ctx.m_43718_());
        replaceClicked = m_43725_().m_8055_(ctx.m_8083_()).m_60795_();
    }

    @Override public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return replaceClicked ? clicked : clicked.m_121945_(m_43719_());
    }
}

/*
 * Defines a block that can face any of the four horizontal directions and picks one of two
 * precomputed shapes from that facing. The same shape is used for its outline and its collision.
 * Right-clicking checks the level's weather: in clear weather the client opens the telescope
 * screen, and otherwise the client shows the player a translated status message. The server side
 * opens nothing and shows nothing.
 */
package com.yourname.space_and_constellations.block;

import com.yourname.space_and_constellations.client.TelescopeScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TelescopeBlock extends Block {

    /**
     * FACING reuses the standard horizontal facing property, so only the four horizontal
     * directions are valid. It must be added in the state definition builder before the
     * constructor's default state can set it.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    // --- Z軸向き ---
    protected static final VoxelShape BASE_SHAPE_Z = Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 15.0D, 12.0D);
    /**
     * Units are sixteenths of a block. The tube runs from -2 to 18 along Z, so it sticks out two
     * pixels past each face, and from 15 to 26 in height, above the block's top at 16.
     */
    protected static final VoxelShape TUBE_Z = Block.m_49796_(5.0D, 15.0D, -2.0D, 11.0D, 26.0D, 18.0D);
    protected static final VoxelShape SHAPE_Z = Shapes.m_83110_(BASE_SHAPE_Z, TUBE_Z);

    // --- X軸向き (Z軸のものを90度回転させた形) ---
    protected static final VoxelShape BASE_SHAPE_X = Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 15.0D, 12.0D);
    /**
     * This is the same tube with X and Z swapped, used for east and west facings.
     */
    protected static final VoxelShape TUBE_X = Block.m_49796_(-2.0D, 15.0D, 5.0D, 18.0D, 26.0D, 11.0D);
    protected static final VoxelShape SHAPE_X = Shapes.m_83110_(BASE_SHAPE_X, TUBE_X);

    public TelescopeBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
        // The default state faces north, so a state built without a placement context gets the
        // Z-axis shape.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        Direction direction = pState.m_61143_(FACING);
        // North and south share one shape and east and west share the other, because each tube is
        // symmetric end to end.
        return (direction == Direction.NORTH || direction == Direction.SOUTH) ? SHAPE_Z : SHAPE_X;
    }
    
    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The facing is the opposite of the placer's horizontal look direction: a player looking
        // north places a block facing south, toward them.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    // 当たり判定は見た目の形と同じ
    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return m_5940_(pState, pLevel, pPos, pContext);
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.m_46471_() && !pLevel.m_46470_()) {
            if (pLevel.m_5776_()) {
                this.openTelescopeScreen();
            }
            // Returns success on the client and consume on the server.
            return InteractionResult.m_19078_(pLevel.m_5776_());
        } else {
            if (pLevel.m_5776_()) {
                // Passing true shows the text above the hotbar instead of in chat.
                pPlayer.m_5661_(Component.m_237115_("message.space_and_constellations.telescope.raining"), true);
            }
            // In rain or thunder, both sides return plain success.
            return InteractionResult.SUCCESS;
        }
    }

    // The screen is made in the client package, so that a server loads this block without the client classes
    private void openTelescopeScreen() {
        TelescopeScreen.open();
    }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    /**
     * Treats every non-air block as a full cube and ignores the context's shape and fluid
     * settings; Minecraft's clip tests each block's and fluid's real shape, so a ray can pass
     * through grass or a slab's empty half.
     */
    default BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_(), d = to.m_82546_(from);
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(o[a]);
            step[a] = dir[a] > 0 ? 1 : dir[a] < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(dir[a]);
            double edge = step[a] > 0 ? cell[a] + 1 - o[a] : o[a] - cell[a];
            tMax[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : edge * tDelta[a];
        }
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        BlockPos start = new BlockPos(cell[0], cell[1], cell[2]);
        Direction main = Direction.UP;
        int mainAxis = Math.abs(dir[0]) >= Math.abs(dir[1]) ? (Math.abs(dir[0]) >= Math.abs(dir[2]) ? 0 : 2) : (Math.abs(dir[1]) >= Math.abs(dir[2]) ? 1 : 2);
        if (step[mainAxis] != 0) main = faces[mainAxis][step[mainAxis] > 0 ? 0 : 1];
        if (!m_8055_(start).m_60795_()) return new BlockHitResult(from, main, start, true);
        while (true) {
            int a = tMax[0] <= tMax[1] ? (tMax[0] <= tMax[2] ? 0 : 2) : (tMax[1] <= tMax[2] ? 1 : 2);
            double t = tMax[a];
            if (t > 1) break;
            cell[a] += step[a];
            tMax[a] += tDelta[a];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(from.m_82549_(d.m_82490_(t)), faces[a][step[a] > 0 ? 0 : 1], pos, false);
        }
        return BlockHitResult.m_82426_(to, main.m_122424_(), BlockPos.m_274446_(to));
    }
}

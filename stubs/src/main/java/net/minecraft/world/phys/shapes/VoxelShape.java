// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class VoxelShape {
    private final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) { this.boxes = List.copyOf(boxes); }
    public List<double[]> boxes() { return boxes; }
    /**
     * Zero-volume boxes count as content here; the game drops them.
     */
    public boolean isEmpty() { return boxes.isEmpty(); }
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("VoxelShape");
        for (double[] b : boxes) sb.append(java.util.Arrays.toString(b));
        return sb.toString();
    }
}

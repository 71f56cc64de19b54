// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.level;

public interface LevelTimeAccess extends LevelReader {
    long m_8044_();

    /**
     * Always uses the overworld day curve, unlike Minecraft, which asks the dimension type and
     * gets a fixed time where that is set.
     */
    default float m_46942_(float partialTick) {
        double x = m_8044_() / 24000.0 - 0.25;
        double d = x - Math.floor(x);
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) ((d * 2.0 + e) / 3.0);
    }

    default int m_46941_() { return (int) Math.floorMod(m_8044_() / 24000L, 8L); }
}

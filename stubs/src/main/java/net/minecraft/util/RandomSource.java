// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    static RandomSource m_216327_() { return new Wrapped(new Random()); }
    static RandomSource m_216335_(long seed) { return new Wrapped(new Random(seed)); }

    default float m_188501_() { return random().nextFloat(); }
    default int m_188503_(int bound) { return random().nextInt(bound); }
    default int m_188502_() { return random().nextInt(); }
    default double m_188500_() { return random().nextDouble(); }
    default boolean m_188499_() { return random().nextBoolean(); }
    default long m_188505_() { return random().nextLong(); }

    record Wrapped(Random random) implements RandomSource {}
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft;

public class Util {
    public static long m_137550_() { return System.nanoTime() / 1000000L; }
}

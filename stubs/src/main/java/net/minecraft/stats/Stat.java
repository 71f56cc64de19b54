// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.stats;

public class Stat<T> {
    public final StatType<T> type;
    public final T value;

    public Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    @Override
    public String toString() { return type + ":" + value; }
}

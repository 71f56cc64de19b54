// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }
    public static StringTag m_129297_(String value) { return new StringTag(value); }
    public StringTag m_6426_() { return this; }
    public String m_7916_() { return value; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    /**
     * Never escapes; Minecraft's quoted form escapes embedded quotes and backslashes.
     */
    @Override public String toString() { return '"' + value + '"'; }
}

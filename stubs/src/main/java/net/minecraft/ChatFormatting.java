// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft;

/**
 * Only seven of the game's formatting codes exist here.
 */
public enum ChatFormatting {
    DARK_GRAY('8', false), GRAY('7', false), AQUA('b', false), LIGHT_PURPLE('d', false), GOLD('6', false),
    BOLD('l', true), ITALIC('o', true);

    private final char code;
    private final boolean isFormat;

    ChatFormatting(char code, boolean isFormat) { this.code = code; this.isFormat = isFormat; }

    public boolean isFormat() { return isFormat; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    @Override public String toString() { return "\u00a7" + code; }
}

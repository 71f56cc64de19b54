// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.network.syncher;

/**
 * This is empty, while Minecraft's serializer writes, reads and copies values.
 */
public interface EntityDataSerializer<T> {
}

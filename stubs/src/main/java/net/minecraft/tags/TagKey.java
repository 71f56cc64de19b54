// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    public final ResourceLocation id;
    public final Set<Object> members = new HashSet<>();

    public TagKey(ResourceLocation id) { this.id = id; }
    public boolean contains(Object o) { return members.contains(o); }
    @Override public String toString() { return "#" + id; }
}

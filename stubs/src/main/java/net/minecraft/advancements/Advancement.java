// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    public final ResourceLocation id;
    public final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) { this.id = id; this.criteria = List.copyOf(criteria); }

    /**
     * Only criterion names are read, whereas the game also parses display, rewards and
     * requirements.
     */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        List<String> names = new ArrayList<>();
        if (json.has("criteria")) names.addAll(json.getAsJsonObject("criteria").keySet());
        return new Advancement(id, names);
    }

    @Override
    public String toString() { return String.valueOf(id); }
}

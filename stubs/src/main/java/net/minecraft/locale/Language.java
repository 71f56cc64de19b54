// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void load(InputStream enUsJson) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(enUsJson, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
            ENTRIES.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
    }

    public static String get(String key) { return ENTRIES.getOrDefault(key, key); }
}

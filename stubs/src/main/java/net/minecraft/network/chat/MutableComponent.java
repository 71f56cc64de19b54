// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting color;
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /**
     * RESET gets no special case here; Minecraft's RESET clears the whole style.
     */
    public MutableComponent m_130940_(ChatFormatting format) {
        if (format.isFormat()) formats.add(format); else color = format;
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        String template = Language.get(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int next = 0, end = 0;
        while (m.find()) {
            out.append(template, end, m.start());
            end = m.end();
            String type = m.group(2);
            if ("%".equals(type) && m.group(1) == null) { out.append('%'); continue; }
            if (!"s".equals(type)) return template;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return template;
            Object arg = args[index];
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(template.substring(end)).toString();
    }

    JsonObject toJsonTree() {
        JsonObject json = new JsonObject();
        for (ChatFormatting f : formats) json.addProperty(f.getName(), true);
        if (color != null) json.addProperty("color", color.getName());
        if (key == null) {
            json.addProperty("text", text);
        } else {
            json.addProperty("translate", key);
            if (args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : args) with.add(arg instanceof MutableComponent c ? c.toJsonTree() : new JsonPrimitive(String.valueOf(arg)));
                json.add("with", with);
            }
        }
        return json;
    }

}

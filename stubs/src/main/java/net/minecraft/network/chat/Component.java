// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.network.chat;

import com.google.gson.GsonBuilder;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    class Serializer {
        /**
         * Non-MutableComponent arguments throw ClassCastException; Minecraft serializes any
         * Component.
         */
        public static String m_130703_(Component component) {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(((MutableComponent) component).toJsonTree());
        }
    }
}

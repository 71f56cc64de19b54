// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<Component> feedback;

    public CommandSourceStack(ServerLevel level, int permissionLevel, Consumer<Component> feedback) {
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public ServerLevel m_81372_() { return level; }
    @Override public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * Ignores allowLogging; Minecraft also broadcasts the message to operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { feedback.accept(message.get()); }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private ServerLevel overworld;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()).normalize(); }

    public ServerAdvancementManager m_129889_() { return advancements; }

    public void setOverworld(ServerLevel overworld) { this.overworld = overworld; }

    /**
     * Null until setOverworld runs, unlike Minecraft, which creates its levels itself.
     */
    public ServerLevel m_129783_() { return overworld; }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shared) { super(true, shared); }

    public Iterable<Entity> m_104735_() { return entities(); }

    public float m_104811_(float partialTick) {
        float f = m_46942_(partialTick);
        float g = 1.0F - ((float) Math.cos(f * ((float) Math.PI * 2F)) * 2.0F + 0.25F);
        g = Math.max(0.0F, Math.min(1.0F, g));
        return g * g * 0.5F;
    }
}

// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(String msgId, Entity causingEntity, Entity directEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.directEntity = directEntity;
    }

    public String m_19385_() { return msgId; }

    public Entity m_7639_() { return causingEntity; }

    public boolean m_269014_() { return causingEntity != directEntity; }

    /**
     * Matches the msgId string; Minecraft checks the damage type's registry tags.
     */
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(msgId); }

    @Override
    public String toString() { return "DamageSource (" + msgId + ")"; }
}

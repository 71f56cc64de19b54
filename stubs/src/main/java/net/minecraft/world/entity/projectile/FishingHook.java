// Stand-in for Minecraft 1.20.1 / Forge 47, holding only what this mod uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    private static final EntityType<FishingHook> TYPE = EntityType.vanilla("fishing_bobber",
            EntityType.Builder.<FishingHook>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    private final int luck;
    private final int lure;
    private Entity hookedIn;

    public FishingHook(Player player, Level level, int luck, int lure) {
        super(TYPE, level);
        this.luck = luck;
        this.lure = lure;
        m_5602_(player);
        m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
    }

    public int getLuck() { return luck; }

    public int getLure() { return lure; }

    public Entity m_37170_() { return hookedIn; }

    public void setHookedIn(Entity entity) { this.hookedIn = entity; }

    /**
     * Returns 5 when something is hooked and 1 otherwise, and gives no loot; Minecraft's hook also
     * rolls fishing loot and pulls what it hooked.
     */
    public int m_37156_(ItemStack rod) {
        int damage = hookedIn != null ? 5 : 1;
        m_146870_();
        if (getOwner() instanceof Player player && player.f_36083_ == this) player.f_36083_ = null;
        return damage;
    }
}

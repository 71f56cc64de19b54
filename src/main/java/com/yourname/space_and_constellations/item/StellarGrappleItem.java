/*
 * Lets one item both cast and retract a grapple hook, only in the branch where level.m_5776_() is
 * false. The player's persistent data stores the spawned hook's entity id under ActiveGrappleId,
 * and the stack's own tag keeps an IsCast flag. The next use reads that id to find the hook again,
 * and the id and the flag change together.
 */
package com.yourname.space_and_constellations.item;

import com.yourname.space_and_constellations.entity.StellarGrappleEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StellarGrappleItem extends Item {

    public StellarGrappleItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_()) {
            Entity activeHook = level.m_6815_(player.getPersistentData().m_128451_("ActiveGrappleId"));
            // The owner check matters when the stored id now points at another player's hook or at
            // some other entity. In that case nothing is removed and a fresh hook is cast instead.
            if (activeHook instanceof StellarGrappleEntity grapple && grapple.getGrappleOwner() == player) {
                // Retract the hook
                activeHook.m_146870_();
                stack.m_41784_().m_128379_("IsCast", false);
            } else {
                // Cast a new hook along the look direction
                StellarGrappleEntity hook = new StellarGrappleEntity(player, level);
                // The hook's velocity is the player's m_20154_() vector scaled by 2.5, so a faster
                // cast means changing only this factor.
                hook.m_20256_(player.m_20154_().m_82490_(2.5D));
                level.m_7967_(hook);
                // The id is stored after the hook is added to the level, so the next use can look
                // it up with m_6815_.
                player.getPersistentData().m_128405_("ActiveGrappleId", hook.m_19879_());
                stack.m_41784_().m_128379_("IsCast", true);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}

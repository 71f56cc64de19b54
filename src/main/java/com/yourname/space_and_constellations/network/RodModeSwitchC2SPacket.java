/*
 * Server handler for an empty message that swaps the main-hand item between the f_42523_ item and
 * the stellar grapple once TelescopeConst_ID_4 reaches 11. Switching to the grapple clears the
 * player's f_36083_ entity; switching back removes the player's own grapple, found through
 * ActiveGrappleId. Each direction shows a translated message, plays its own sound and gives the
 * new stack the old stack's tag.
 */
package com.yourname.space_and_constellations.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class RodModeSwitchC2SPacket {
    public RodModeSwitchC2SPacket() {}

    public RodModeSwitchC2SPacket(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // This is the same threshold as the bundle's top tier and the grapple's wear steps. A
            // lower level or any other held item makes the message do nothing.
            if (player != null && player.getPersistentData().m_128451_("TelescopeConst_ID_4") >= 11) {
                ItemStack mainHand = player.m_21205_();
                boolean isRod = mainHand.m_150930_(Items.f_42523_);
                boolean isGrapple = mainHand.m_150930_(com.yourname.space_and_constellations.item.ModItems.STELLAR_GRAPPLE.get());

                if (isRod || isGrapple) {
                    ItemStack newStack;
                    if (isRod) { // PASSAGE EN MODE GRAPPIN
                        newStack = new ItemStack(com.yourname.space_and_constellations.item.ModItems.STELLAR_GRAPPLE.get());
                        // f_36083_, when set, is discarded and the field cleared before the hand
                        // changes.
                        if (player.f_36083_ != null) { player.f_36083_.m_146870_(); player.f_36083_ = null; }
                        player.m_5661_(Component.m_237115_("message.space_and_constellations.mode_grapple"), true);
                        player.m_5496_(SoundEvents.f_12516_, 1.0F, 1.5F);
                    } else { // RETOUR EN MODE PÊCHE
                        newStack = new ItemStack(Items.f_42523_);
                        int hookId = player.getPersistentData().m_128451_("ActiveGrappleId");
                        net.minecraft.world.entity.Entity activeHook = player.m_9236_().m_6815_(hookId);
                        // Only a StellarGrappleEntity owned by this sender is removed; a stale id
                        // that now names some other entity is left alone.
                        if (activeHook instanceof com.yourname.space_and_constellations.entity.StellarGrappleEntity grapple && grapple.getGrappleOwner() == player) activeHook.m_146870_();
                        player.m_5661_(Component.m_237115_("message.space_and_constellations.mode_fishing"), true);
                        player.m_5496_(SoundEvents.f_11939_, 1.0F, 1.0F);
                    }
                    // When the old stack has a tag, m_6426_() of it is set on the new stack, so
                    // stack data follows each switch. The new stack is made with the default count
                    // of one.
                    if (mainHand.m_41782_()) newStack.m_41751_(mainHand.m_41783_().m_6426_());
                    player.m_21008_(InteractionHand.MAIN_HAND, newStack);
                }
            }
        });
        return true;
    }
}

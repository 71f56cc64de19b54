/*
 * Server handler for an empty client message that awards one stardust per accepted star catch. The
 * work is queued onto the main thread. The sender must hold f_151059_ in either hand, and at least
 * 200 ticks of m_46467_ time must have passed since the LastStarCatch stamp in persistent data. A
 * qualifying catch may also, once per player, add a paper stack whose display tag carries a gold
 * translated name and two grey italic lore lines.
 */
package com.yourname.space_and_constellations.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CatchStarC2SPacket {
    public CatchStarC2SPacket() {}
    /**
     * Nothing is read or written, so the message has no payload and every decision rests on
     * server-side player state.
     */
    public CatchStarC2SPacket(FriendlyByteBuf buf) {}
    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // a star is caught with a spyglass in hand; it falls 200 ticks after it appears, so two catches are at least that far apart
            boolean hasSpyglass = player != null && (player.m_21205_().m_150930_(net.minecraft.world.item.Items.f_151059_) || player.m_21206_().m_150930_(net.minecraft.world.item.Items.f_151059_));
            // hasSpyglass is false for a null sender, so the && never reaches the player calls.
            // With no stored stamp the value reads as 0, so a first catch needs a time of at least
            // 200; after a catch at 1000, the next is accepted from 1200.
            if(hasSpyglass && player.m_9236_().m_46467_() - player.getPersistentData().m_128454_("LastStarCatch") >= 200) {
                // Writing the current time here is what starts the next 200-tick wait.
                player.getPersistentData().m_128356_("LastStarCatch", player.m_9236_().m_46467_());
                player.m_150109_().m_36054_(new net.minecraft.world.item.ItemStack(com.yourname.space_and_constellations.item.ModItems.STARDUST.get()));

                // --- LOGIQUE DE LA NOTE MYSTÉRIEUSE ---
                if (!player.getPersistentData().m_128471_("HasCaughtSecretNote") && player.m_217043_().m_188501_() < 0.4F) {
                    // Reached only while HasCaughtSecretNote reads false and m_188501_() falls
                    // under 0.4, a 40% chance per accepted catch. Setting the flag first means
                    // each player gets the note at most once.
                    player.getPersistentData().m_128379_("HasCaughtSecretNote", true);
                    net.minecraft.world.item.ItemStack paper = new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42516_);
                    // The compound under display on the paper stack is where Name and Lore are
                    // written below.
                    net.minecraft.nbt.CompoundTag display = paper.m_41698_("display");
                    net.minecraft.network.chat.Component title = net.minecraft.network.chat.Component.m_237115_("item.space_and_constellations.mysterious_note").m_130940_(net.minecraft.ChatFormatting.GOLD);
                    net.minecraft.network.chat.Component lore1 = net.minecraft.network.chat.Component.m_237115_("lore.space_and_constellations.mysterious_note.1").m_130944_(net.minecraft.ChatFormatting.GRAY, net.minecraft.ChatFormatting.ITALIC);
                    net.minecraft.network.chat.Component lore2 = net.minecraft.network.chat.Component.m_237115_("lore.space_and_constellations.mysterious_note.2").m_130944_(net.minecraft.ChatFormatting.DARK_GRAY, net.minecraft.ChatFormatting.ITALIC);
                    // Name holds the title as a serialized component string, and Lore is a list of
                    // two such strings, lore1 then lore2.
                    display.m_128359_("Name", net.minecraft.network.chat.Component.Serializer.m_130703_(title));
                    net.minecraft.nbt.ListTag loreTag = new net.minecraft.nbt.ListTag();
                    loreTag.add(net.minecraft.nbt.StringTag.m_129297_(net.minecraft.network.chat.Component.Serializer.m_130703_(lore1)));
                    loreTag.add(net.minecraft.nbt.StringTag.m_129297_(net.minecraft.network.chat.Component.Serializer.m_130703_(lore2)));
                    display.m_128365_("Lore", loreTag);
                    player.m_150109_().m_36054_(paper);
                    player.m_5496_(net.minecraft.sounds.SoundEvents.f_12275_, 0.5F, 1.5F);
                    player.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.space_and_constellations.caught_note").m_130944_(net.minecraft.ChatFormatting.AQUA, net.minecraft.ChatFormatting.BOLD), true);
                }
            }
        });
        return true;
    }
}

/*
 * Carries a scroll delta from client to server and uses it to reel the player's attached grapple
 * in or out. On the main thread the handler requires the stellar grapple in either hand and finds
 * the entity whose id is stored as ActiveGrappleId. It changes that entity's ropeLength only if it
 * is a StellarGrappleEntity owned by this player and currently grappled. Scrolling also wears the
 * held grapple on a time throttle stored as LastGrappleDura, with the amount set by the
 * TelescopeConst_ID_4 level.
 */
package com.yourname.space_and_constellations.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

public class GrappleScrollC2SPacket {
    private final double delta;
    public GrappleScrollC2SPacket(double delta) { this.delta = delta; }
    /**
     * Reads exactly the one double that toBytes writes, so the encoder and decoder must change
     * together.
     */
    public GrappleScrollC2SPacket(FriendlyByteBuf buf) { this.delta = buf.readDouble(); }
    public void toBytes(FriendlyByteBuf buf) { buf.writeDouble(this.delta); }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null && (player.m_21205_().m_150930_(com.yourname.space_and_constellations.item.ModItems.STELLAR_GRAPPLE.get()) || player.m_21206_().m_150930_(com.yourname.space_and_constellations.item.ModItems.STELLAR_GRAPPLE.get()))) {

                int hookId = player.getPersistentData().m_128451_("ActiveGrappleId");
                // The stored id may point at no entity or at an unrelated one; the instanceof and
                // owner checks below filter both cases out.
                net.minecraft.world.entity.Entity activeHook = player.m_9236_().m_6815_(hookId);

                if (activeHook instanceof com.yourname.space_and_constellations.entity.StellarGrappleEntity grapple && grapple.getGrappleOwner() == player && grapple.isGrappled()) {
                    int rod = player.getPersistentData().m_128451_("TelescopeConst_ID_4");
                    double scrollSpeed = 0.8;

                    // Any positive delta shortens the rope by 0.8, and anything else, zero
                    // included, lengthens it. The length stays within 1.0 to 128.0, so a rope of
                    // 1.5 reeled in becomes 1.0 rather than 0.7.
                    if (this.delta > 0) {
                        grapple.ropeLength = Math.max(1.0, grapple.ropeLength - scrollSpeed);
                    } else {
                        grapple.ropeLength = Math.min(128.0, grapple.ropeLength + scrollSpeed);
                    }

                    // --- DURABILITY LOGIC (Every 5 ticks = 0.25s) ---
                    long lastTime = player.getPersistentData().m_128454_("LastGrappleDura");
                    long time = player.m_9236_().m_46467_();

                    // The gap must be strictly more than 5 ticks: after a wear step at time 100,
                    // the next can come at 106. Scrolls in between still change the rope but cost
                    // no durability.
                    if (time - lastTime > 5) {
                        player.getPersistentData().m_128356_("LastGrappleDura", time);

                        int dmg = 0;
                        // Below 11 there is no wear, exactly 11 costs 3 per step, and 12 or more
                        // costs 1 with a 40% chance of none.
                        if (rod >= 11 && rod < 12) dmg = 3;
                        else if (rod >= 12) {
                            dmg = 1;
                            if (player.m_217043_().m_188501_() < 0.4F) dmg = 0; // 40% protection
                        }

                        if (dmg > 0) {
                            // Damage the grapple in whichever hand holds it
                            InteractionHand grappleHand = player.m_21205_().m_150930_(com.yourname.space_and_constellations.item.ModItems.STELLAR_GRAPPLE.get()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                            player.m_21120_(grappleHand).m_41622_(dmg, player, (p) -> p.m_21190_(grappleHand));
                        }
                    }
                }
            }
        });
        return true;
    }
}

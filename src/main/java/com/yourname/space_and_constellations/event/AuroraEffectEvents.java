/*
 * On the server, at the end of each player tick, reads the world clock and checks for an aurora
 * night. On nights of every fifth day, starting at day 5, a player in a biome with base
 * temperature below 0.15 gets a speed effect. The effect is reapplied every tick while these
 * conditions hold. The translated action-bar message is sent only on a tick when no speed effect
 * is present, so it appears as the gift begins rather than on every tick.
 */
package com.yourname.space_and_constellations.event;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "space_and_constellations")
public class AuroraEffectEvents {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;

        Player player = event.player;
        Level level = player.m_9236_();

        // For example, a day time of 123000 gives days 5 and timeOfDay 3000. That is daytime, so
        // there is no aurora until the time passes 13000.
        long timeOfDay = level.m_46468_() % 24000;
        long days = level.m_46468_() / 24000;

        // Check if it's night (> 13000 and < 23000)
        boolean isNight = timeOfDay > 13000 && timeOfDay < 23000;
        
        // Aurora happens only every 5 days at night
        boolean exactDay = (days > 0 && days % 5 == 0);

        if (isNight && exactDay) {
            BlockPos pos = player.m_20183_();
            float temp = level.m_204166_(pos).m_203334_().m_47554_();

            // Snowy biomes have temp < 0.15
            if (temp < 0.15f) {
                // Speed as the aurora's gift; the message only shows when no speed effect is active yet
                MobEffectInstance currentSpeed = player.m_21124_(MobEffects.f_19596_);
                if (currentSpeed == null) {
                    player.m_5661_(Component.m_237115_("message.space_and_constellations.aurora_gift"), true);
                }
                // The 220-tick duration far outlasts the one-tick refresh, so the effect does not
                // lapse while the player stays. It is amplifier 0, ambient, has no particles and
                // keeps its icon.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 220, 0, true, false, true));
            }
        }
    }
}

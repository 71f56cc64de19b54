/*
 * Checks the aurora bonus given on the server player's end-phase tick. tickAt builds a world at a
 * time, sets its temperature and posts one player tick. The cases show the bonus at night on day 5
 * at temperature 0.1, but not by day, not on day 4 or day 0, and not at 0.15.
 */
package com.yourname.space_and_constellations.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.yourname.space_and_constellations.Game;
import host.GameHost;
import java.util.List;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

class AuroraEffectEventsTest {
    private static GameHost tickAt(long time, float temperature) {
        GameHost h = Game.world(time);
        h.serverLevel.setTemperature(temperature);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, h.serverPlayer));
        return h;
    }

    @Test
    void everyFifthNightColdBiomesGiveSpeedAndTheMessageOnce() {
        GameHost h = tickAt(5 * 24000 + 18000, 0.1F);
        // The first tick gives the effect for 220 ticks. A second tick on the same night does not
        // repeat the aurora_gift message.
        assertEquals(220, h.serverPlayer.m_21124_(MobEffects.f_19596_).m_19557_());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, h.serverPlayer));
        assertEquals(List.of(Game.text("message.space_and_constellations.aurora_gift")), h.takeMessages());
    }

    @Test
    void notByDayNotOnOtherDaysNotInWarmBiomes() {
        assertNull(tickAt(5 * 24000 + 6000, 0.1F).serverPlayer.m_21124_(MobEffects.f_19596_));
        assertNull(tickAt(4 * 24000 + 18000, 0.1F).serverPlayer.m_21124_(MobEffects.f_19596_));
        assertNull(tickAt(5 * 24000 + 18000, 0.15F).serverPlayer.m_21124_(MobEffects.f_19596_));
        // Day 0 at night gives nothing, so 0 does not count even though it is a multiple of five.
        assertNull(tickAt(18000, 0.1F).serverPlayer.m_21124_(MobEffects.f_19596_));
    }
}

/*
 * Runs the mod's server and client commands through the host. It checks their effect on world
 * time, the moon phase seen by the client, the client sky fields and the telescope save file,
 * along with the chat each command sends. Every test starts at day time 18000.
 */
package com.yourname.space_and_constellations.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.space_and_constellations.Game;
import com.yourname.space_and_constellations.client.ClientSkyEvents;
import com.yourname.space_and_constellations.client.TelescopeScreen;
import host.GameHost;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

class ModCommandsTest {
    @Test
    void serverCommandsMoveTheDaysAndTheMoonPhase() {
        GameHost h = Game.world(18000);
        // Two days of 24000 added to 18000 give 66000.
        h.command("space_and_constellations day add 2");
        assertEquals(66000, h.serverLevel.m_46468_());
        // Setting the moon phase moves forward to the next day with that phase and keeps the time
        // of day. Phase 4 from day 2 lands on day 4; phase 1 then goes on to day 9 rather than
        // back, since 9 mod 8 = 1.
        h.command("space_and_constellations moonphase set 4");
        assertEquals(4 * 24000 + 18000, h.serverLevel.m_46468_());
        assertEquals(4, h.clientLevel.m_46941_());
        h.command("space_and_constellations moonphase set 1");
        assertEquals(9 * 24000 + 18000, h.serverLevel.m_46468_());
        // Removing 20 days from day 9 stops at time 0 instead of going negative.
        h.command("space_and_constellations day remove 20");
        assertEquals(0, h.serverLevel.m_46468_());
        assertEquals(List.of("§aУспешно добавлено 2 дней!", "§aФаза луны установлена на: 4", "§aФаза луны установлена на: 1", "§cУспешно отнято 20 дней!"), h.takeMessages());
    }

    @Test
    void serverCommandsNeedAnOperatorAndNumbersInRange() {
        GameHost h = Game.world(18000);
        // A day count below 1 and a phase above 7 fail argument parsing, and at permission level 1
        // the command is unknown, so the time never moves.
        h.command("space_and_constellations day add 0");
        h.command("space_and_constellations moonphase set 8");
        h.permissionLevel = 1;
        h.command("space_and_constellations day add 1");
        h.permissionLevel = 4;
        assertEquals(18000, h.serverLevel.m_46468_());
        List<String> errors = h.takeMessages();
        assertEquals(3, errors.size());
        assertTrue(errors.get(0).startsWith("Integer must not be less than 1, found 0"));
        assertTrue(errors.get(1).startsWith("Integer must not be more than 7, found 8"));
        assertTrue(errors.get(2).startsWith("Unknown or incomplete command"));
    }

    @Test
    void clientCommandsSpawnTheStarAndResetProgress() throws Exception {
        GameHost h = Game.world(18000);
        ClientSkyEvents.specialStarCooldown = 900;
        ClientSkyEvents.specialStarState = 2;
        // spawn_star sets both the cooldown and the star state back to 0.
        h.command("space_and_constellations_client spawn_star");
        assertEquals(0, ClientSkyEvents.specialStarCooldown);
        assertEquals(0, ClientSkyEvents.specialStarState);

        TelescopeScreen.completedConstellations[3] = true;
        TelescopeScreen.currentIndices[3] = 21;
        TelescopeScreen.constellationUpgrades[3] = 5;
        TelescopeScreen.constellationUpgrades[2] = 4;
        h.command("space_and_constellations_client reset_upgrade 2");
        assertEquals("true,21,5", Files.readAllLines(TelescopeScreen.getSaveFile().toPath()).get(3));
        assertEquals("false,0,0", Files.readAllLines(TelescopeScreen.getSaveFile().toPath()).get(2));
        h.command("space_and_constellations_client reset_constellation 3");
        assertEquals("false,0,0", Files.readAllLines(TelescopeScreen.getSaveFile().toPath()).get(3));
        TelescopeScreen.constellationUpgrades[1] = 2;
        // Ids 50 and -1 leave upgrade 1 at 2; the five client commands produce three chat messages
        // in all.
        h.command("space_and_constellations_client reset_upgrade 50");
        h.command("space_and_constellations_client reset_constellation -1");
        assertEquals(2, TelescopeScreen.constellationUpgrades[1]);
        assertEquals(3, h.takeMessages().size());
    }
}

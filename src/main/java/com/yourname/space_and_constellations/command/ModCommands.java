/*
 * Registers two Brigadier command trees through Forge events. The server tree, gated by the
 * requires check on its root, has day add/remove and moonphase set branches that rewrite the
 * level's time value in whole 24000-tick days. The client tree zeroes two static fields of
 * ClientSkyEvents and clears entries in TelescopeScreen's static progress arrays, then persists
 * them with saveProgress. Both handlers are static, because the class-level subscriber annotation
 * attaches static @SubscribeEvent methods to the Forge bus. Each executes lambda reads its typed
 * argument from the context, changes level or static state, sends feedback and returns 1.
 */
package com.yourname.space_and_constellations.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.yourname.space_and_constellations.client.ClientSkyEvents;
import com.yourname.space_and_constellations.client.TelescopeScreen;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "space_and_constellations", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ModCommands {

    // --- СЕРВЕРНЫЕ КОМАНДЫ ---
    @SubscribeEvent
    public static void onCommandsRegister(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The whole server tree goes in one register call, so the requires check on the root gates
        // every subcommand under it.
        dispatcher.register(Commands.m_82127_("space_and_constellations")
                .requires(source -> source.m_6761_(2)) // Требуется уровень оператора (команды админа)

                // Подкоманда для добавления дней
                .then(Commands.m_82127_("day")
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1)).executes(context -> {
                                    // IntegerArgumentType.integer(1) rejects values below 1 while
                                    // parsing, so amount is at least 1 here.
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    // The multiplier is the long literal 24000L, so amount *
                                    // 24000L is computed in long. In int it would overflow above
                                    // 89478 days, since 89479 * 24000 > 2^31 - 1.
                                    ServerLevel level = context.getSource().m_81372_();
                                    // Пускаем время вперед на (24000 тиков * количество дней)
                                    level.m_8615_(level.m_46468_() + (amount * 24000L));
                                    context.getSource().m_288197_(() -> Component.m_237113_("§aУспешно добавлено " + amount + " дней!"), true);
                                    return 1;
                                }))
                        )
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1)).executes(context -> {
                                    int amount = IntegerArgumentType.getInteger(context, "amount");
                                    ServerLevel level = context.getSource().m_81372_();
                                    // Clamped at 0 so removing too many days cannot go negative.
                                    // Example: time 30000 minus 2 days is 30000 - 48000 = -18000,
                                    // which becomes 0.
                                    long newTime = Math.max(0, level.m_46468_() - (amount * 24000L));
                                    level.m_8615_(newTime);
                                    context.getSource().m_288197_(() -> Component.m_237113_("§cУспешно отнято " + amount + " дней!"), true);
                                    return 1;
                                }))
                        )
                )

                // Подкоманда для установки фазы Луны
                .then(Commands.m_82127_("moonphase")
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("phase", IntegerArgumentType.integer(0, 7)).executes(context -> {
                                    // The argument type limits phase to 0..7, matching the 8-day
                                    // cycle the loop below searches.
                                    int targetPhase = IntegerArgumentType.getInteger(context, "phase");
                                    ServerLevel level = context.getSource().m_81372_();
                                    long time = level.m_46468_();
                                    // Splits the time into a tick within the day and a whole-day
                                    // count, so only the day part changes and the tick within the
                                    // day is kept.
                                    long dayTime = time % 24000L; // Время текущего дня (0 - 24000 тиков)
                                    long days = time / 24000L;    // Сколько полных дней прошло в мире

                                    // Ищем ближайший день, который соответствует нужной фазе
                                    // Так как целых фаз 8, мы просто прибавляем дни, пока остаток от деления дней на 8 не станет равен цели
                                    while ((days % 8) != targetPhase) {
                                        // This only moves forward. For a non-negative day count it
                                        // runs at most 7 times, and not at all if days % 8 already
                                        // equals the target. Example: time 50000 gives days 2 and
                                        // dayTime 2000; target 5 stops at days 5, and the new time
                                        // is 5 * 24000 + 2000 = 122000.
                                        days++;
                                    }

                                    // Ставим новую дату, но сохраняем ЧАСЫ дня, чтобы ночью не стало днем
                                    level.m_8615_((days * 24000L) + dayTime);
                                    context.getSource().m_288197_(() -> Component.m_237113_("§aФаза луны установлена на: " + targetPhase), true);
                                    return 1;
                                }))
                        )
                )
        );
    }

    // --- КЛИЕНТСКИЕ КОМАНДЫ ---
    @SubscribeEvent
    public static void onClientCommandRegister(RegisterClientCommandsEvent event) {
        // The client tree has no requires check, so any player can run it locally.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.m_82127_("space_and_constellations_client")

                // Спавн звезды (Кометы)
                .then(Commands.m_82127_("spawn_star").executes(context -> {
                    // Both static fields are shared with ClientSkyEvents. Setting them to 0 here
                    // only has an effect through how ClientSkyEvents reads them.
                    ClientSkyEvents.specialStarCooldown = 0;
                    ClientSkyEvents.specialStarState = 0;
                    context.getSource().m_288197_(() -> Component.m_237113_("§a☄ Звезда появится на небе в течение секунды!"), false);
                    return 1;
                }))

                // Сброс прокачки телескопа для отдельного созвездия
                .then(Commands.m_82127_("reset_upgrade")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer()).executes(context -> {
                            int id = IntegerArgumentType.getInteger(context, "id");
                            // The argument accepts any int, so this bound check is what keeps the
                            // array index in range.
                            if (id >= 0 && id < TelescopeScreen.MAX_CONSTELLATIONS) {
                                TelescopeScreen.constellationUpgrades[id] = 0;
                                // Saves right after the change so the reset persists.
                                TelescopeScreen.saveProgress();
                                context.getSource().m_288197_(() -> Component.m_237113_("§aПрокачка созвездия " + id + " сброшена!"), false);
                            }
                            // Returns 1 even when id is out of range, in which case nothing
                            // changes and no message is sent.
                            return 1;
                        }))
                )

                // Полный сброс одного созвездия (и его прокачки)
                .then(Commands.m_82127_("reset_constellation")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer()).executes(context -> {
                            int id = IntegerArgumentType.getInteger(context, "id");
                            if (id >= 0 && id < TelescopeScreen.MAX_CONSTELLATIONS) {
                                // Clears all three arrays at the same index, so completion, path
                                // progress and upgrade level reset together before the save.
                                TelescopeScreen.completedConstellations[id] = false;
                                TelescopeScreen.currentIndices[id] = 0;
                                TelescopeScreen.constellationUpgrades[id] = 0;
                                TelescopeScreen.saveProgress();
                                context.getSource().m_288197_(() -> Component.m_237113_("§aСозвездие " + id + " полностью сброшено!"), false);
                            }
                            return 1;
                        }))
                )
        );
    }
}

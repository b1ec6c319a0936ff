/*
 * Registers /raid stop, gated by src.m_6761_(2). With a target player it stops that player's raid;
 * without one it stops the raid of the player who ran it. Each branch returns 1 when
 * RCManager.stopRaid ended a raid and 0 otherwise.
 */
package com.lordatec.raidcore.command;

import com.lordatec.raidcore.raid.RCManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class RCCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("raid")
                .requires(src -> src.m_6761_(2))

                // Parar raide específica
                .then(Commands.m_82127_("stop")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                    // stopRaid first matches the target's own UUID key, then any
                                    // active raid whose center is within twice its spawn radius of
                                    // the target.
                                    boolean stopped = RCManager.getInstance().stopRaid(target);
                                    return stopped ? 1 : 0;
                                }))
                        .executes(ctx -> {
                            // Executa para o próprio jogador que digitou o comando
                            if (ctx.getSource().m_81373_() instanceof ServerPlayer self) {
                                boolean stopped = RCManager.getInstance().stopRaid(self);
                                return stopped ? 1 : 0;
                            }
                            // A source whose entity is not a ServerPlayer stops nothing and
                            // returns 0.
                            return 0;
                        })
                )
        );
    }
}

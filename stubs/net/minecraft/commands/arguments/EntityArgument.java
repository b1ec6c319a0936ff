// Stand-in for Minecraft's EntityArgument: one player, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    @Override
    public String parse(String word) {
        // The word is kept as a name, while the real EntityArgument also parses selectors such as
        // @p.
        return word;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String playerName = ctx.getArgument(name, String.class);
        for (ServerLevel level : ctx.getSource().getServer().m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                if (player.getName().equals(playerName)) return player;
            }
        }
        throw new CommandSyntaxException("No player was found: " + playerName);
    }
}

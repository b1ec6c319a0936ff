// Stand-in for Brigadier's CommandSyntaxException: a command that can't be run as typed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}

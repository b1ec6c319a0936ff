// Stand-in for Brigadier's CommandDispatcher: runs a typed command through the registered nodes.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // Each word here is a single node, while real Brigadier parses arguments from a reader, so
        // a quoted or greedy argument can span spaces.
        for (String word : input.trim().split(" +")) {
            node = child(node, word, source, input);
            if (node.type != null) arguments.put(node.name, node.type.parse(word));
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    // A literal that matches the word comes before an argument
    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, S source, String input) throws CommandSyntaxException {
        ArgumentBuilder<S> found = node.children.stream().filter(c -> c.type == null && c.name.equals(word)).findFirst()
                .orElse(node.children.stream().filter(c -> c.type != null).findFirst().orElse(null));
        if (found == null || !found.requirement.test(source)) throw new CommandSyntaxException("Unknown command: " + input);
        return found;
    }
}

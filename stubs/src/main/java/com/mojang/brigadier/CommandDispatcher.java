// Stand-in for Brigadier, holding only what this mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (true) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            List<CommandSyntaxException> errors = new ArrayList<>();
            // Argument children are tried in registration order and the first that parses wins,
            // whereas Brigadier parses every candidate and keeps the best; redirects and forks are
            // absent here.
            for (CommandNode<S> child : relevantNodes(node, reader)) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR)
                        throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", input, reader.getCursor());
                    if (value != null) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                }
            }
            if (next == null) {
                reader.setCursor(start);
                if (reader.canRead() && errors.size() == 1) throw errors.get(0);
                break;
            }
            node = next;
            if (!reader.canRead(2)) break;
            reader.skip();
        }
        if (reader.canRead())
            throw node == root ? unknownCommand(input, reader.getCursor()) : new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        if (node.getCommand() == null) throw unknownCommand(input, reader.getCursor());
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    private static CommandSyntaxException unknownCommand(String input, int cursor) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error", input, cursor);
    }

    private List<CommandNode<S>> relevantNodes(CommandNode<S> node, StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) reader.skip();
        CommandNode<S> literal = node.getChild(reader.getString().substring(start, reader.getCursor()));
        reader.setCursor(start);
        if (literal != null && literal.isLiteral()) return List.of(literal);
        List<CommandNode<S>> args = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (!child.isLiteral()) args.add(child);
        return args;
    }
}

// Stand-in for Brigadier's dispatcher (a library not served): it runs a typed command line (without
// its slash) through the registered tree, and lists the completions of a partial one.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public final class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null);

	public CommandNode<S> register(CommandNode<S> command) {
		root.then(command);
		return command;
	}

	// A line that leaves the tree, or stops at a node with no command, throws.
	public int execute(String input, S source) {
		CommandContext<S> context = new CommandContext<>(source, new ArrayList<>(), new HashMap<>());
		int end = read(input, true, context);
		CommandNode<S> node = last(context);
		if (end < input.length() || node.getCommand() == null) {
			throw new IllegalArgumentException("Unknown or incomplete command: /" + input);
		}
		return node.getCommand().run(context);
	}

	// The words that follow the node reached, or the suggestions of its arguments, for the last word typed.
	public List<String> suggest(String input, S source) {
		CommandContext<S> context = new CommandContext<>(source, new ArrayList<>(), new HashMap<>());
		String typed = input.substring(read(input, false, context));
		List<String> result = new ArrayList<>();
		for (CommandNode<S> child : last(context).getChildren()) {
			if (!child.isArgument() && child.getName().startsWith(typed)) {
				result.add(child.getName());
			} else if (child.getSuggestions() != null) {
				result.addAll(child.getSuggestions().getSuggestions(context, new SuggestionsBuilder(typed)).getSuggestions());
			}
		}
		return result;
	}

	// Follows the line down the tree, noting each node and argument in the context, and returns
	// where reading stopped. Unless whole is set, the last word is left unread for completion.
	private int read(String input, boolean whole, CommandContext<S> context) {
		CommandNode<S> node = root;
		int start = 0;
		while (true) {
			CommandNode<S> next = null;
			int end = -1;
			for (CommandNode<S> child : node.getChildren()) {
				end = child.parse(input, start);
				if (end >= 0 && (whole || end < input.length())) {
					next = child;
					break;
				}
			}
			if (next == null) {
				return start;
			}
			node = next;
			context.getNodes().add(new ParsedCommandNode<>(node));
			if (node.isArgument()) {
				context.getArguments().put(node.getName(), input.substring(start, end));
			}
			start = end + 1;
		}
	}

	private CommandNode<S> last(CommandContext<S> context) {
		List<ParsedCommandNode<S>> nodes = context.getNodes();
		return nodes.isEmpty() ? root : nodes.get(nodes.size() - 1).getNode();
	}
}

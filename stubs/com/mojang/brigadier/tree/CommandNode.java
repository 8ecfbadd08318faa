// Stand-in for Brigadier's command tree (a library not served). One type serves as both the node
// and its builder: a literal word, or a named string argument, with its children, its command and
// its completions.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public final class CommandNode<S> {
	private final String name;
	private final StringArgumentType argument;
	private final List<CommandNode<S>> children = new ArrayList<>();
	private Command<S> command;
	private SuggestionProvider<S> suggestions;

	// A null argument makes a literal node.
	public CommandNode(String name, StringArgumentType argument) {
		this.name = name;
		this.argument = argument;
	}

	public CommandNode<S> then(CommandNode<S> child) {
		children.add(child);
		return this;
	}

	public CommandNode<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public CommandNode<S> suggests(SuggestionProvider<S> suggestions) {
		this.suggestions = suggestions;
		return this;
	}

	public String getName() {
		return name;
	}

	public boolean isArgument() {
		return argument != null;
	}

	public List<CommandNode<S>> getChildren() {
		return children;
	}

	public Command<S> getCommand() {
		return command;
	}

	public SuggestionProvider<S> getSuggestions() {
		return suggestions;
	}

	// Where this node's text read from start ends, or -1 when the line does not match it there.
	public int parse(String input, int start) {
		if (argument != null) {
			return argument.parse(input, start);
		}
		int end = start + name.length();
		return input.startsWith(name, start) && (end == input.length() || input.charAt(end) == ' ') ? end : -1;
	}
}

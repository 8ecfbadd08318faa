// Stand-in for Brigadier's command context (a library not served): the source, the nodes that the
// command line went through, and the argument texts read on the way.
package com.mojang.brigadier.context;

import java.util.List;
import java.util.Map;

public final class CommandContext<S> {
	private final S source;
	private final List<ParsedCommandNode<S>> nodes;
	private final Map<String, String> arguments;

	public CommandContext(S source, List<ParsedCommandNode<S>> nodes, Map<String, String> arguments) {
		this.source = source;
		this.nodes = nodes;
		this.arguments = arguments;
	}

	public S getSource() {
		return source;
	}

	public List<ParsedCommandNode<S>> getNodes() {
		return nodes;
	}

	public Map<String, String> getArguments() {
		return arguments;
	}

	// An argument that the command line did not give throws.
	public String getArgument(String name) {
		String value = arguments.get(name);
		if (value == null) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		return value;
	}
}

// Stand-in for Brigadier's parsed node (a library not served): a node that the command line went through.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

public final class ParsedCommandNode<S> {
	private final CommandNode<S> node;

	public ParsedCommandNode(CommandNode<S> node) {
		this.node = node;
	}

	public CommandNode<S> getNode() {
		return node;
	}
}

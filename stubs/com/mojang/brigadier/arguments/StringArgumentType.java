// Stand-in for Brigadier's string argument (a library not served): one word up to the next space, or
// the whole rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) {
		this.greedy = greedy;
	}

	public static StringArgumentType word() {
		return new StringArgumentType(false);
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType(true);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name);
	}

	// Where the argument read from start ends, or -1 when the line has none there.
	public int parse(String input, int start) {
		int space = input.indexOf(' ', start);
		int end = greedy || space < 0 ? input.length() : space;
		return end > start ? end : -1;
	}
}

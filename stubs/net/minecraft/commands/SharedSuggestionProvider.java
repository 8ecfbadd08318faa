// Stand-in for Minecraft's command suggestion helper (a part of the game, not served): offers each
// value that starts with what has been typed, in any letter case.
package net.minecraft.commands;

import java.util.Locale;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
	static SuggestionsBuilder suggest(Iterable<String> values, SuggestionsBuilder builder) {
		String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String value : values) {
			if (value.toLowerCase(Locale.ROOT).startsWith(typed)) {
				builder.suggest(value);
			}
		}
		return builder;
	}

	static SuggestionsBuilder suggest(Stream<String> values, SuggestionsBuilder builder) {
		return suggest(values::iterator, builder);
	}
}

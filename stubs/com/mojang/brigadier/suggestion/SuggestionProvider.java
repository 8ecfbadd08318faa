// Stand-in for Brigadier's suggestion provider (a library not served).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface SuggestionProvider<S> {
	SuggestionsBuilder getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}

// Stand-in for Brigadier's suggestion builder (a library not served): what has been typed of the
// argument, and the completions offered for it.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionsBuilder {
	private final String remaining;
	private final List<String> suggestions = new ArrayList<>();

	public SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	public String getRemaining() {
		return remaining;
	}

	public SuggestionsBuilder suggest(String text) {
		suggestions.add(text);
		return this;
	}

	public List<String> getSuggestions() {
		return suggestions;
	}
}

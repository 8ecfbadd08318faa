/*
 * Fixed set of named ruler colors, each carrying a stroke int and a fill int for drawing. Presets
 * are looked up by id without regard to case, and the ordered id list feeds command suggestions
 * and the colors listing.
 */
package com.example.buildruler;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public enum RulerColorPreset {
	YELLOW("yellow", 0xBFFFF06A, 0x18FFF06A),
	GREEN("green", 0xFF3AE66D, 0x203AE66D),
	BLUE("blue", 0xFF5F9DFF, 0x205F9DFF),
	RED("red", 0xFFFF5F5F, 0x20FF5F5F),
	PURPLE("purple", 0xFFD17CFF, 0x20D17CFF),
	CYAN("cyan", 0xFF59E8FF, 0x2059E8FF),
	ORANGE("orange", 0xFFFFA94A, 0x20FFA94A),
	PINK("pink", 0xFFFF7CCB, 0x20FF7CCB),
	WHITE("white", 0xFFEDEDED, 0x18EDEDED);

	private final String id;
	private final int stroke;
	private final int fill;

	RulerColorPreset(String id, int stroke, int fill) {
		this.id = id;
		this.stroke = stroke;
		this.fill = fill;
	}

	public String id() {
		return id;
	}

	public int stroke() {
		return stroke;
	}

	public int fill() {
		return fill;
	}

	public static Optional<RulerColorPreset> byId(String id) {
		// Locale.ROOT keeps lowercasing independent of the user's locale: "GREEN" becomes "green"
		// and matches GREEN, while an unknown id gives an empty Optional.
		String normalized = id.toLowerCase(Locale.ROOT);
		return Arrays.stream(values()).filter(preset -> preset.id.equals(normalized)).findFirst();
	}

	public static List<String> ids() {
		// Declaration order, so "yellow" always comes first.
		return Arrays.stream(values()).map(RulerColorPreset::id).toList();
	}
}

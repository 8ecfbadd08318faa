/*
 * Opens the menu with V and drives it with clicks, keys and typed text at the coordinates in the
 * class comment, then checks the drawn screen lines, the HUD and the save file. Colour, overlay
 * and row changes are read from the save file while the menu is still open. saveSpans fills the
 * saved list through the commands for the row tests.
 */
package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The menu opened with V, clicked and typed into at the console start. Its window is 640 x 360:
 * the label field is at y 38, the colours at y 72 to 136, Save Current Span at y 162, Overlay and
 * Clear Active at y 186, the saved rows from y 232 and Done at 451,326.
 */
class MenuJobsTest extends ConsoleHarness {
	private void saveSpans(String... labels) {
		play("aim 1 64 1", "key R", "aim 3 65 4", "key R");
		for (String label : labels) {
			play("/blockspan save " + label);
		}
	}

	@Test
	void typingSetsTheLabelAtOnceAndDoneOrEscKeepsIt() throws Exception {
		play("aim 1 64 1", "key R");
		assertSees(play("key V", "screen"), "EditBox \"Unnamed Area\" 119,38 size 402x20");

		// The field spans x 119 to 521 and y 38 to 58, so a click at 150,48 focuses it. Four
		// backspaces remove "Area", and the typed text makes "Unnamed Hall".
		play("click 150 48", "key backspace", "key backspace", "key backspace", "key backspace", "type Hall");
		assertSees(play("hud"), "Label: Unnamed Hall");
		// The click lands on Done, which closes the menu and keeps the label.
		assertEquals("[host] no screen is open\n", play("click 480 335", "screen"));
		assertTrue(saved().contains("\"activeLabel\": \"Unnamed Hall\""));

		play("key V", "click 150 48", "type !", "key escape");
		assertTrue(saved().contains("\"activeLabel\": \"Unnamed Hall!\""));
	}

	@Test
	void aColourButtonMakesItActiveAndMovesTheMark() throws Exception {
		// Yellow is active at the start: the swatch at 159,61 shows it, and its button name
		// carries the "* " mark.
		assertSees(play("key V", "screen"),
			"fill 159,61 to 171,69 #18FFF06A", "outline 159,61 size 12x8 #BFFFF06A",
			"\"* Yellow\"", "\"Green\"", "\"Blue\"", "\"Red\"", "\"Purple\"", "\"Cyan\"", "\"Orange\"", "\"Pink\"", "\"White\"");

		assertSees(play("click 150 100", "screen"), "fill 159,61 to 171,69 #20FF5F5F", "\"Yellow\"", "\"* Red\"");
		assertTrue(saved().contains("\"activeColor\": \"red\""));
	}

	@Test
	void saveCurrentSpanWaitsForBothPointsThenSavesIntoTheList() throws Exception {
		// With no points set the button is drawn inactive, and clicking it saves no span.
		assertSees(play("key V", "screen"), "\"Save Current Span\" 119,162 size 402x20 inactive");
		play("click 200 170", "key escape");
		assertFalse(saved().contains("\"id\""));

		play("aim 1 64 1", "key R", "aim 3 65 4", "key R", "dimension minecraft:the_nether", "key V");
		// The typed text starts with a space, which gives "Unnamed Area Barn", and the click at
		// 400,80 picks blue before saving.
		play("click 150 48", "type  Barn", "click 400 80", "click 200 170");
		assertSees(play("screen"), "\"Save Current Span\" 119,162 size 402x20\n", "\"Unnamed Area Barn [blue]\"");
		assertTrue(saved().contains("\"dimension\": \"minecraft:the_nether\""));
	}

	@Test
	void overlayTogglesAndClearActiveEmptiesTheSelection() throws Exception {
		play("aim 1 64 1", "key R", "aim 3 65 4", "key R", "key V");

		assertSees(play("click 150 195", "screen"), "\"Overlay: Off\"");
		assertTrue(saved().contains("\"overlayEnabled\": false"));
		assertSees(play("click 150 195", "screen"), "\"Overlay: On\"");

		assertSees(play("click 400 195", "screen"), "Active: No active selection", "\"Save Current Span\" 119,162 size 402x20 inactive");
		assertFalse(saved().contains("\"pointA\""));
	}

	@Test
	void savedRowsLoadHideAndDeleteTheirSpan() throws Exception {
		assertSees(play("key V", "screen"), "\"No saved areas in this dimension\" 119,232 size 402x20 inactive");
		play("key escape");
		saveSpans("Barn");
		// The active colour and Point A change after saving, so loading Barn must bring back its
		// own colour and corners.
		play("/blockspan color green", "aim 9 9 9", "key R", "key V");

		// On a row, a click at x 420 hides or shows the span, x 200 loads it and x 480 deletes it.
		assertSees(play("click 420 240", "screen"), "\"(hidden) Barn [yellow]\"", "\"Show\"");
		assertTrue(saved().contains("\"enabled\": false"));
		assertSees(play("click 200 240", "key escape", "hud"), "Label: Barn", "Color: yellow", "A: 1 64 1", "B: 3 65 4");

		assertSees(play("key V", "click 480 240", "screen"), "\"No saved areas in this dimension\"");
		assertTrue(saved().contains("\"markers\": []"));
	}

	@Test
	void moreSpansThanRowsScrollOneRowAtATime() {
		saveSpans("One", "Two", "Three", "Four", "Five", "Six");

		String first = play("key V", "screen");
		// Six spans fill four rows placed 22 apart. The scroll track runs from 232 to 318, which
		// is 86 pixels, and the thumb is 4/6 of that, 57 pixels.
		assertSees(first, "fill 517,232 to 520,318 #55303030", "fill 517,232 to 520,289 #AAEDEDED",
			"\"One [yellow]\" 119,232", "\"Four [yellow]\" 119,298");
		assertFalse(first.contains("\"Five [yellow]\""));

		// After both scrolls Two heads the list, an offset of 1 out of a largest offset of 2. The
		// thumb therefore moves half of the 29 free pixels, 14 after rounding down, to 246.
		assertSees(play("scroll 200 250 -3", "scroll 200 100 -1", "screen"), "fill 517,246 to 520,303 #AAEDEDED",
			"\"Two [yellow]\" 119,232", "\"Five [yellow]\" 119,298");
		assertSees(play("scroll 200 250 1", "screen"), "\"One [yellow]\" 119,232");
	}
}

/*
 * Checks the jobs of a game start through the console: entrypoint start-up and loading, the ruler
 * keys, the HUD lines and the world gizmos. Sprint, sneak and dimension lines change how R works
 * and which spans count as being here. Each test starts with no save file and with the overlay on.
 */
package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The jobs of the console start: both entrypoints, the keys R, C, B and V, the HUD panel and the
 * world boxes.
 */
class StartJobsTest extends ConsoleHarness {
	@Test
	void aStartRunsBothEntrypointsAndLoadsTheLastRunsSave() throws Exception {
		// B turns the overlay off before the restart, so the restored setting can be told apart
		// from the default.
		play("aim 1 64 1", "key R", "aim 3 65 4", "key R", "/blockspan color red", "/blockspan save Hall", "key B");
		PrintStream console = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			// startGame empties the registries and the shared state but keeps the save file, so
			// everything after this point comes from loading it.
			startGame();
		} finally {
			System.setErr(console);
		}

		assertTrue(log.toString().contains("Blockspan initialized"));
		assertEquals("", play("hud"));
		assertSees(play("key B", "hud", "/blockspan list"),
			"[overlay] Blockspan overlay enabled.",
			"Label: Hall", "Color: red", "A: 1 64 1", "B: 3 65 4",
			"[chat] - Hall [red, shown] 1 64 1 to 3 65 4");
	}

	@Test
	void rSetsPointAThenBThenStartsOverWithTheDefaultLabelAndColour() throws Exception {
		assertEquals("[overlay] Point A set to 1 64 1.\n", play("aim 1 64 1", "key R"));
		assertTrue(saved().contains("\"pointA\""));
		assertSees(play("aim 3 65 4", "key R"), "[overlay] Point B set to 3 65 4.");
		assertTrue(saved().contains("\"pointB\""));

		play("/blockspan label Hall", "/blockspan color red");
		// With both points set, R starts over: the aimed block becomes Point A, the label and
		// colour go back to their defaults, and Point B leaves the file.
		assertSees(play("key R", "hud"), "[overlay] Point A set to 3 65 4.",
			"Label: Unnamed Area", "Color: yellow", "Point A: 3 65 4");
		assertFalse(saved().contains("\"pointB\""));
	}

	@Test
	void sneakSetsAWithDefaultsSprintSetsBAndAirChangesNothing() throws Exception {
		play("aim 1 64 1", "key R", "/blockspan label Hall");
		// While sprinting, R sets Point B directly and keeps the label. While sneaking, R sets
		// Point A and resets the label but keeps B.
		assertSees(play("sprint on", "aim 9 9 9", "key R", "sprint off", "hud"),
			"[overlay] Point B set to 9 9 9.", "Label: Hall", "B: 9 9 9");
		assertSees(play("sneak on", "aim 5 5 5", "key R", "sneak off", "hud"),
			"[overlay] Point A set to 5 5 5.", "Label: Unnamed Area", "A: 5 5 5", "B: 9 9 9");

		String before = saved();
		assertEquals("[overlay] No block targeted.\n", play("aim air", "key R"));
		// Aiming at air leaves the save file exactly as it was.
		assertEquals(before, saved());
	}

	@Test
	void cClearsThePointsAndKeepsTheSavedSpans() throws Exception {
		play("aim 1 64 1", "key R", "aim 3 65 4", "key R", "/blockspan save Hall");

		assertEquals("[overlay] Blockspan ruler cleared.\n", play("key C"));
		assertEquals("", play("hud"));
		assertFalse(saved().contains("\"pointA\""));
		assertSees(play("/blockspan list"), "- Hall [yellow, shown]");
	}

	@Test
	void bTogglesTheOverlayAndSavesIt() throws Exception {
		assertEquals("[overlay] Blockspan overlay disabled.\n", play("key B"));
		assertTrue(saved().contains("\"overlayEnabled\": false"));
		assertEquals("[overlay] Blockspan overlay enabled.\n", play("key B"));
		assertTrue(saved().contains("\"overlayEnabled\": true"));
	}

	@Test
	void vOpensTheMenuAndTheRulerKeysWaitWhileItIsOpen() throws Exception {
		play("aim 1 64 1", "key R", "aim 3 65 4");
		assertSees(play("key V", "screen"), "\"Blockspan\"", "EditBox \"Unnamed Area\"");

		// While the menu is open the keys print nothing. After Esc the HUD still shows only Point
		// A, so R did not set B.
		assertEquals("", play("key R", "key C", "key B"));
		play("key escape");
		assertSees(play("hud"), "Point A: 1 64 1");
	}

	@Test
	void theHudShowsOnePointThenTheMeasuredSpan() {
		assertSees(play("aim 2 5 7", "key R", "hud"),
			"[draw] fill 8,8 to 306,77 #AA101010",
			"text 13,13 #FFFFFFFF \"Blockspan\"",
			"Label: Unnamed Area", "Color: yellow", "Point A: 2 5 7",
			"Look at another block and press R to set Point B", "Press C to clear");
		// L is the X extent and W is the Z extent, as the 6 4 4 case below shows. This span
		// matches the RulerMath example: 3 x 3 x 1, with a distance of 2.83.
		assertSees(play("aim 0 5 9", "key R", "hud"),
			"A: 2 5 7", "B: 0 5 9", "Size: L 3 x W 3 x H 1", "Delta: -2 / 0 / 2",
			"Distance: 2.83 blocks", "Center: 1 5 8", "Volume: 9 blocks");
	}

	@Test
	void theHudIsEmptyWithTheOverlayOffOrInAnotherDimension() {
		assertEquals("", play("hud"));
		play("aim 2 5 7", "key R");
		assertEquals("", play("dimension minecraft:the_nether", "hud"));
		play("dimension minecraft:overworld", "key B");
		assertEquals("", play("hud"));
	}

	@Test
	void theWorldBoxesShowTheSpanAndTheShownSavedSpansOfThisDimension() {
		// Hall and Hidden share the overworld span, Hidden is disabled, and Nether is in another
		// dimension. The last R starts over at 4 4 4 with yellow, and then the colour turns green.
		play("aim 2 5 7", "key R", "aim 0 5 9", "key R", "/blockspan save Hall", "/blockspan save Hidden",
			"/blockspan disable Hidden", "dimension minecraft:the_nether", "aim 0 0 0", "key R", "aim 1 1 1", "key R",
			"/blockspan save Nether", "dimension minecraft:overworld", "aim 4 4 4", "key R", "/blockspan color green");

		String seen = play("tick", "gizmos");
		assertSees(seen,
			"[gizmo] box 0.0 5.0 7.0 to 3.0 6.0 10.0, stroke #BFFFF06A width 1.5, fill #18FFF06A",
			"text \"Hall\" at 1.5 6.25 8.5, color #BFFFF06A scale 0.55 centered, always on top",
			"text \"Volume: 9\"", "text \"L 3\"", "text \"W 3\"", "text \"H 1\"",
			"[gizmo] cube at block 4 4 4, stroke #FF3AE66D width 2.5, fill #203AE66D, always on top",
			"[gizmo] text \"A\" over block 4 4 4");
		assertFalse(seen.contains("Hidden") || seen.contains("Nether") || seen.contains("\"B\""));

		play("aim 6 4 4", "key R");
		// Point B at 6 4 4 stretches the box along X only, from 4 to 7, giving L 3, W 1, H 1 and
		// volume 3.
		assertSees(play("gizmos"), "[gizmo] box 4.0 4.0 4.0 to 7.0 5.0 5.0, stroke #FF3AE66D",
			"text \"Volume: 3\"", "text \"L 3\"", "text \"W 1\"", "text \"H 1\"",
			"cube at block 4 4 4", "text \"A\"", "cube at block 6 4 4", "text \"B\" over block 6 4 4");
		play("key B");
		assertEquals("", play("gizmos"));
	}
}

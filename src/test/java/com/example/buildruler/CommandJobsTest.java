/*
 * Types /blockspan lines through ConsoleHarness.play and checks the printed chat and error lines,
 * the tab completions and the save file text. Each test starts a new game with no save file, so
 * spans never carry over between tests. setBothPoints gives the commands a full span from 1 64 1
 * to 3 65 4, which the list lines then print.
 */
package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The /blockspan commands, typed as chat lines at the console start.
 */
class CommandJobsTest extends ConsoleHarness {
	/**
	 * The first R sets Point A at the aimed block and the second sets Point B.
	 */
	private void setBothPoints() {
		play("aim 1 64 1", "key R", "aim 3 65 4", "key R");
	}

	@Test
	void labelTakesTheWholeTrimmedTextAndBlankIsUnnamed() throws Exception {
		// The label is read to the end of the line, so its inner space stays while the spaces
		// around it are trimmed.
		assertEquals("[chat] Blockspan label set to \"Big Hall\".\n", play("/blockspan label   Big Hall  "));
		assertTrue(saved().contains("\"activeLabel\": \"Big Hall\""));
		// Spaces alone still count as label text, because the argument reads to the line's end and
		// is not empty. A blank label gives the default name, unlike a bare "label", which is
		// refused further down.
		assertEquals("[chat] Blockspan label set to \"Unnamed Area\".\n", play("/blockspan label    "));
	}

	@Test
	void colorTakesAnyCaseRefusesUnknownAndCompletes() throws Exception {
		assertEquals("[chat] Blockspan color set to green.\n", play("/blockspan color GREEN"));
		assertTrue(saved().contains("\"activeColor\": \"green\""));
		assertEquals("[error] Unknown color. Use /blockspan colors.\n", play("/blockspan color teal"));
		assertTrue(saved().contains("\"activeColor\": \"green\""));
		// The typed "P" matches whatever its case, and the completions follow the order of the
		// colour list.
		assertEquals("[completions] purple, pink\n", play("tab /blockspan color P"));
	}

	@Test
	void saveNeedsBothPointsThenSavesInThisDimensionWithTheActiveColour() throws Exception {
		assertEquals("[error] Set Point A and Point B before saving a span.\n", play("/blockspan save Tower"));
		// A refused save writes nothing: the file deleted before the test is still absent.
		assertFalse(Files.exists(SAVE_FILE));

		setBothPoints();
		// The span takes the dimension that is current when it is saved, not the one the points
		// were set in.
		play("/blockspan color blue", "dimension minecraft:the_end");
		assertEquals("[chat] Saved \"Tower\" in blue.\n", play("/blockspan save Tower"));
		// A bare save reuses the name Tower, and both saves stay in the list as two entries with
		// the same name.
		assertEquals("[chat] Saved \"Tower\" in blue.\n", play("/blockspan save"));
		assertTrue(saved().contains("\"dimension\": \"minecraft:the_end\""));
		assertSees(play("/blockspan list"), "- Tower [blue, shown] 1 64 1 to 3 65 4", "- Tower [blue, shown]");
	}

	@Test
	void deleteRemovesTheFirstMatchInAnyCase() throws Exception {
		setBothPoints();
		play("/blockspan save Old Tower", "/blockspan save Barn");
		// A partial name completes whatever its case. Barn does not start with "old", so it is
		// left out.
		assertEquals("[completions] Old Tower\n", play("tab /blockspan delete old"));

		assertEquals("[chat] Deleted \"Old Tower\".\n", play("/blockspan delete OLD tower"));
		assertFalse(saved().contains("Old Tower"));
		assertEquals("[error] No saved span matched \"Old Tower\".\n", play("/blockspan delete Old Tower"));
		assertSees(play("/blockspan list"), "- Barn");
	}

	@Test
	void enableDisableAndToggleShowOrHideASpan() throws Exception {
		setBothPoints();
		play("/blockspan save Barn");

		assertEquals("[chat] Disabled \"Barn\".\n", play("/blockspan disable barn"));
		assertTrue(saved().contains("\"enabled\": false"));
		assertEquals("[chat] Enabled \"Barn\".\n", play("/blockspan enable Barn"));
		assertEquals("[chat] \"Barn\" is now disabled.\n", play("/blockspan toggle Barn"));
		assertSees(play("/blockspan list"), "- Barn [yellow, hidden]");
		assertEquals("[error] No saved span matched \"Shed\".\n"
			+ "[error] No saved span matched \"Shed\".\n"
			+ "[error] No saved span matched \"Shed\".\n",
			play("/blockspan enable Shed", "/blockspan disable Shed", "/blockspan toggle Shed"));
	}

	@Test
	void listShowsOnlyThisDimensionsSpans() {
		assertEquals("[chat] No saved Blockspan spans in this dimension.\n", play("/blockspan list"));
		setBothPoints();
		play("/blockspan color red", "/blockspan save Barn", "dimension minecraft:the_nether");

		assertEquals("[chat] No saved Blockspan spans in this dimension.\n", play("/blockspan list"));
		assertEquals("[chat] Saved Blockspan spans in this dimension:\n[chat] - Barn [red, shown] 1 64 1 to 3 65 4\n",
			play("dimension minecraft:overworld", "/blockspan list"));
	}

	@Test
	void clearSavedRemovesEverySpan() throws Exception {
		setBothPoints();
		// The two spans are in different dimensions, and clear-saved empties the whole marker
		// list, not just this dimension's spans.
		play("/blockspan save Barn", "dimension minecraft:the_nether", "/blockspan save Cave");

		assertEquals("[chat] Cleared all saved Blockspan spans.\n", play("/blockspan clear-saved"));
		assertTrue(saved().contains("\"markers\": []"));
	}

	@Test
	void colorsListsTheColourIds() {
		assertEquals("[chat] Blockspan colors: yellow, green, blue, red, purple, cyan, orange, pink, white\n",
			play("/blockspan colors"));
	}

	@Test
	void unknownOrIncompleteLinesGiveAnErrorAndPartialOnesComplete() {
		// A bare /blockspan ends on a node with no command, "label" has no argument text after it,
		// and "paint" matches no subcommand. All three print the same error form.
		assertEquals("[error] Unknown or incomplete command: /blockspan\n"
			+ "[error] Unknown or incomplete command: /blockspan label\n"
			+ "[error] Unknown or incomplete command: /blockspan paint red\n",
			play("/blockspan", "/blockspan label", "/blockspan paint red"));
		// Subcommand names complete by prefix, in the order they are registered.
		assertEquals("[completions] color, clear-saved, colors\n", play("tab /blockspan c"));
	}
}

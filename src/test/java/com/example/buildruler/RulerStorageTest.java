/*
 * Runs RulerStorage.save and load against the ConsoleHarness file, using new RulerState objects
 * and no game. Unlike the harness tests, nothing deletes the file first, so each test writes it
 * itself, either through save or through loadFrom.
 */
package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class RulerStorageTest {
	private static RulerState loadFrom(String json) throws IOException {
		// Files.writeString fails when the config folder does not exist yet.
		Files.createDirectories(ConsoleHarness.SAVE_FILE.getParent());
		Files.writeString(ConsoleHarness.SAVE_FILE, json);
		RulerState state = new RulerState();
		RulerStorage.load(state);
		return state;
	}

	@Test
	void aSavedStateLoadsBackTheSame() {
		RulerState state = new RulerState();
		state.setPointA(new BlockPos(1, -2, 3));
		state.setPointB(new BlockPos(-4, 5, 6));
		state.setActiveColor("cyan");
		state.saveCurrentSelection("Hall", "minecraft:the_nether");
		// The marker is hidden and the active label is changed after its span is saved, so the
		// file must keep the marker's label Hall apart from the active label Next.
		state.setMarkerEnabled("Hall", false);
		state.setActiveLabel("Next");
		state.setOverlayEnabled(false);
		RulerStorage.save(state);

		RulerState loaded = new RulerState();
		RulerStorage.load(loaded);

		assertEquals(state.getPointA(), loaded.getPointA());
		assertEquals(state.getPointB(), loaded.getPointB());
		assertEquals("Next", loaded.getActiveLabel());
		assertEquals("cyan", loaded.getActiveColor());
		assertEquals("minecraft:the_nether", loaded.getActiveDimension());
		assertFalse(loaded.isOverlayEnabled());
		assertEquals(state.getMarkers(), loaded.getMarkers());
	}

	@Test
	void incompleteMarkersAreDroppedAndTheRestNormalized() throws IOException {
		// The template takes the id, the label, the colour and any extra fields, in that order.
		String marker = "{\"id\": \"%s\", \"label\": \"%s\", \"color\": \"%s\", \"dimension\": \"minecraft:overworld\", "
			+ "\"ax\": 1, \"ay\": 2, \"az\": 3, \"bx\": 4, \"by\": 5, \"bz\": 6%s}";
		// There are four entries: an unknown colour, an upper-case colour with enabled false, one
		// with no colour, dimension or corners, and one with no id.
		RulerState state = loadFrom("{\"markers\": ["
			+ String.format(marker, "1", "Teal", "teal", "") + ", "
			+ String.format(marker, "2", "Shouty", "GREEN", ", \"enabled\": false") + ", "
			+ "{\"id\": \"3\", \"label\": \"No colour or dimension\"}, "
			+ "{\"label\": \"No id\", \"color\": \"red\", \"dimension\": \"minecraft:overworld\"}"
			+ "]}");

		List<RulerMarker> markers = state.getMarkers();
		assertEquals(List.of("Teal", "Shouty"), markers.stream().map(RulerMarker::label).toList());
		// An unknown colour falls back to yellow, and a marker with no enabled field is shown.
		assertEquals("yellow", markers.get(0).color());
		assertTrue(markers.get(0).enabled());
		assertEquals("green", markers.get(1).color());
		assertFalse(markers.get(1).enabled());
	}

	@Test
	void aMalformedFileLeavesTheStateAsItWas() throws IOException {
		Files.createDirectories(ConsoleHarness.SAVE_FILE.getParent());
		// The marker array is never closed, so the JSON cannot be parsed.
		Files.writeString(ConsoleHarness.SAVE_FILE, "{\"activeLabel\": \"Broken\", \"markers\": [");
		RulerState state = new RulerState();
		state.setPointA(new BlockPos(7, 8, 9));
		state.setActiveLabel("Kept");

		RulerStorage.load(state);

		// Nothing from the broken file is applied, not even its activeLabel, which appears before
		// the break.
		assertEquals(new BlockPos(7, 8, 9), state.getPointA());
		assertEquals("Kept", state.getActiveLabel());
	}
}

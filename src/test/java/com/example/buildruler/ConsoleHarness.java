package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the console host from fabric.mod.json before each test, with no save file, and collects
 * what the player sees.
 */
abstract class ConsoleHarness {
	static final Path SAVE_FILE = FabricLoader.getInstance().getConfigDir().resolve("blockspan.json");

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Main game;

	@BeforeEach
	void startWithoutSaveFile() throws Exception {
		Files.deleteIfExists(SAVE_FILE);
		startGame();
	}

	/**
	 * A new game start in the same JVM: the registries and the shared state are emptied, as a new
	 * process would have them, then the host loads the mod.
	 */
	void startGame() throws Exception {
		KeyMappingHelper.MAPPINGS.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners.clear();
		HudElementRegistry.ELEMENTS.clear();
		ClientCommandRegistrationCallback.EVENT.listeners.clear();
		RulerState state = BuildRulerClient.STATE;
		state.clear();
		state.clearMarkers();
		state.resetActiveMetadata();
		state.setOverlayEnabled(true);
		state.setActiveDimension("minecraft:overworld");
		game = new Main(new PrintStream(output, true, StandardCharsets.UTF_8));
		game.start();
	}

	// Runs the actions and returns what they printed.
	String play(String... actions) {
		output.reset();
		for (String action : actions) {
			game.act(action);
		}
		return output.toString(StandardCharsets.UTF_8);
	}

	static String saved() throws IOException {
		return Files.readString(SAVE_FILE);
	}

	// Each expected piece must be seen, in this order.
	static void assertSees(String seen, String... expected) {
		int from = 0;
		for (String piece : expected) {
			int at = seen.indexOf(piece, from);
			assertTrue(at >= 0, "expected \"" + piece + "\" after position " + from + " in:\n" + seen);
			from = at + piece.length();
		}
	}
}

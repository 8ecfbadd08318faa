// Stand-in for Fabric Loader (the game's loader, not served): the config folder lies in the game
// directory, which the system property game.dir names ("run" when it is not set).
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private FabricLoader() {
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("game.dir", "run"), "config");
	}
}

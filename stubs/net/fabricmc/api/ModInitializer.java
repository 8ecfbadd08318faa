// Stand-in for Fabric Loader's common entrypoint (the game's loader, not served).
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}

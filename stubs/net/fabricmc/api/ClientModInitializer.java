// Stand-in for Fabric Loader's client entrypoint (the game's loader, not served).
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}

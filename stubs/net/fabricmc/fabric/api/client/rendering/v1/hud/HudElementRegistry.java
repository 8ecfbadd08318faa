// Stand-in for Fabric API's HUD registry (the loader's API, not served). The console host draws none
// of the game's own layers, so the mod's elements are kept in the order they were attached.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	public static final List<HudElement> ELEMENTS = new ArrayList<>();

	private HudElementRegistry() {
	}

	public static void attachElementBefore(Identifier beforeThis, Identifier id, HudElement element) {
		ELEMENTS.add(element);
	}
}

// Stand-in for Fabric API's HUD element (the loader's API, not served).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

@FunctionalInterface
public interface HudElement {
	void render(GuiGraphicsExtractor context, DeltaTracker tickCounter);
}

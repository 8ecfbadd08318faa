// Stand-in for Minecraft's local player (a part of the game, not served): its movement keys and the
// message line above the hotbar, which goes to the console host's display.
package net.minecraft.client.player;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
	private final Consumer<String> overlay;
	public boolean shiftKeyDown;
	public boolean sprinting;

	public LocalPlayer(Consumer<String> overlay) {
		this.overlay = overlay;
	}

	public void sendOverlayMessage(Component message) {
		overlay.accept(message.getString());
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public boolean isSprinting() {
		return sprinting;
	}
}

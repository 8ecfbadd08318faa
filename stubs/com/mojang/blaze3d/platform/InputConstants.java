// Stand-in for Minecraft's input constants (a part of the game, not served): the key kinds alone.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	private InputConstants() {
	}

	public enum Type {
		KEYSYM
	}
}

// Stand-in for Minecraft's block position (a part of the game, not served).
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	// A record cannot change, so it is its own immutable copy.
	public BlockPos immutable() {
		return this;
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}

// Stand-in for one of Minecraft's debug shapes in the world (the game's renderer, not served): what
// was submitted, as text, and whether it is drawn through blocks.
package net.minecraft.gizmos;

public final class Gizmo {
	private final String description;
	private boolean alwaysOnTop;

	Gizmo(String description) {
		this.description = description;
	}

	public void setAlwaysOnTop() {
		alwaysOnTop = true;
	}

	@Override
	public String toString() {
		return description + (alwaysOnTop ? ", always on top" : "");
	}
}

// Stand-in for Minecraft's debug text in the world (the game's renderer, not served): its style.
package net.minecraft.gizmos;

public final class TextGizmo {
	private TextGizmo() {
	}

	public record Style(int color, boolean centered, float scale) {
		public static Style forColorAndCentered(int color) {
			return new Style(color, true, 1.0F);
		}

		public Style withScale(float scale) {
			return new Style(color, centered, scale);
		}

		@Override
		public String toString() {
			return String.format("color #%08X scale %s%s", color, scale, centered ? " centered" : "");
		}
	}
}

/*
 * Draws the ruler's text panel in the top-left corner of the HUD, attached before the chat layer.
 * It draws only when the overlay is enabled, at least one point is set and the active dimension
 * matches the player's current one. buildLines chooses content for "only A", "only B" or "both
 * points", and render sizes a background box to the widest line before drawing each line with a
 * shadow.
 */
package com.example.buildruler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;

public final class RulerHudRenderer {
	private static final int PANEL_X = 8;
	private static final int PANEL_Y = 8;
	private static final int PADDING = 5;
	private static final int LINE_HEIGHT = 10;
	private static final int TEXT_COLOR = 0xFFFFFFFF;
	private static final int MUTED_TEXT_COLOR = 0xFFE0E0E0;
	private static final int BACKGROUND_COLOR = 0xAA101010;

	private RulerHudRenderer() {
	}

	public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
		RulerState state = BuildRulerClient.STATE;
		// The cheap state checks come before the client lookup and dimension comparison.
		if (!state.isOverlayEnabled() || !state.hasAnyPoint()) {
			return;
		}
		Minecraft client = Minecraft.getInstance();
		if (!state.getActiveDimension().equals(BuildRulerClient.currentDimension(client))) {
			return;
		}

		Font textRenderer = client.font;
		List<String> lines = buildLines(state);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, textRenderer.width(line));
		}

		// The width is the widest line plus padding on both sides.
		int panelWidth = width + (PADDING * 2);
		// For three lines the height is 3*10 + 10 - 1 = 39; the -1 trims the spacing below the
		// last line.
		int panelHeight = (lines.size() * LINE_HEIGHT) + (PADDING * 2) - 1;
		context.fill(PANEL_X, PANEL_Y, PANEL_X + panelWidth, PANEL_Y + panelHeight, BACKGROUND_COLOR);

		for (int i = 0; i < lines.size(); i++) {
			// Only the first line, the heading, uses the brighter color.
			int color = i == 0 ? TEXT_COLOR : MUTED_TEXT_COLOR;
			context.text(textRenderer, lines.get(i), PANEL_X + PADDING, PANEL_Y + PADDING + (i * LINE_HEIGHT), color, true);
		}
	}

	private static List<String> buildLines(RulerState state) {
		List<String> lines = new ArrayList<>();
		BlockPos pointA = state.getPointA();
		BlockPos pointB = state.getPointB();

		lines.add("Blockspan");

		if (pointA != null && pointB == null) {
			lines.add("Label: " + state.getActiveLabel());
			lines.add("Color: " + state.getActiveColor());
			lines.add("Point A: " + RulerMath.formatBlockPos(pointA));
			lines.add("Look at another block and press R to set Point B");
			lines.add("Press C to clear");
			return lines;
		}

		if (pointA == null && pointB != null) {
			lines.add("Label: " + state.getActiveLabel());
			lines.add("Color: " + state.getActiveColor());
			lines.add("Point B: " + RulerMath.formatBlockPos(pointB));
			lines.add("Press R to set Point A");
			lines.add("Press C to clear");
			return lines;
		}

		// Both points are set here, because render only calls buildLines when at least one point
		// exists and the single-point cases returned above.
		RulerMath.Measurement measurement = RulerMath.measure(pointA, pointB);
		lines.add("Label: " + state.getActiveLabel());
		lines.add("Color: " + state.getActiveColor());
		lines.add("A: " + RulerMath.formatBlockPos(pointA));
		lines.add("B: " + RulerMath.formatBlockPos(pointB));
		lines.add("Size: L " + measurement.width() + " x W " + measurement.depth() + " x H " + measurement.height());
		lines.add("Delta: " + measurement.dx() + " / " + measurement.dy() + " / " + measurement.dz());
		lines.add("Distance: " + RulerMath.formatDistance(measurement.distance()) + " blocks");
		lines.add(
			"Center: "
				+ RulerMath.formatCoordinate(measurement.centerX())
				+ " "
				+ RulerMath.formatCoordinate(measurement.centerY())
				+ " "
				+ RulerMath.formatCoordinate(measurement.centerZ())
		);
		lines.add("Volume: " + measurement.volume() + " blocks");
		lines.add("Press V for menu/save");
		lines.add("Press C to clear");
		return lines;
	}
}

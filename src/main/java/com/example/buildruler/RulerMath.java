package com.example.buildruler;

import java.util.Locale;

import net.minecraft.core.BlockPos;

/**
 * Span arithmetic and number formats shared by the HUD, the world boxes, the menu and the commands.
 * Sizes count blocks inclusively, so a span from a block to itself is 1 x 1 x 1.
 */
public final class RulerMath {
	private RulerMath() {
	}

	public static String formatBlockPos(BlockPos pos) {
		return pos.getX() + " " + pos.getY() + " " + pos.getZ();
	}

	/**
	 * Width runs along X, depth along Z and height along Y. The deltas are B minus A, and the
	 * centre is the midpoint of the two blocks' coordinates.
	 */
	public static Measurement measure(BlockPos a, BlockPos b) {
		int dx = b.getX() - a.getX();
		int dy = b.getY() - a.getY();
		int dz = b.getZ() - a.getZ();
		int width = Math.abs(dx) + 1;
		int height = Math.abs(dy) + 1;
		int depth = Math.abs(dz) + 1;
		return new Measurement(
			width,
			depth,
			height,
			dx,
			dy,
			dz,
			Math.sqrt((double) dx * dx + (double) dy * dy + (double) dz * dz),
			(a.getX() + b.getX()) / 2.0,
			(a.getY() + b.getY()) / 2.0,
			(a.getZ() + b.getZ()) / 2.0,
			(long) width * height * depth
		);
	}

	// Locale.ROOT keeps the decimal point a dot whatever the user's locale.
	public static String formatDistance(double distance) {
		return String.format(Locale.ROOT, "%.2f", distance);
	}

	// Centre coordinates are whole or half numbers: 4 prints as "4", 4.5 as "4.5".
	public static String formatCoordinate(double coordinate) {
		return coordinate == Math.rint(coordinate)
			? Long.toString((long) coordinate)
			: String.format(Locale.ROOT, "%.1f", coordinate);
	}

	public record Measurement(
		int width,
		int depth,
		int height,
		int dx,
		int dy,
		int dz,
		double distance,
		double centerX,
		double centerY,
		double centerZ,
		long volume
	) {}
}

/*
 * Immutable saved span holding an id, label, color string, dimension and two corner positions
 * stored as plain ints. enabled is a boxed Boolean, so a missing value is null and isEnabled
 * treats it as shown. normalized turns the color into a known preset id and null into true.
 */
package com.example.buildruler;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public record RulerMarker(
	String id,
	String label,
	String color,
	String dimension,
	int ax,
	int ay,
	int az,
	int bx,
	int by,
	int bz,
	Boolean enabled
) {
	/**
	 * Each new span gets a random UUID string id and starts enabled.
	 */
	public static RulerMarker create(String label, String color, String dimension, BlockPos a, BlockPos b) {
		return new RulerMarker(
			UUID.randomUUID().toString(),
			label,
			color,
			dimension,
			a.getX(),
			a.getY(),
			a.getZ(),
			b.getX(),
			b.getY(),
			b.getZ(),
			true
		);
	}

	/**
	 * Builds a new BlockPos from the stored ints on each call.
	 */
	public BlockPos pointA() {
		return new BlockPos(ax, ay, az);
	}

	public BlockPos pointB() {
		return new BlockPos(bx, by, bz);
	}

	public RulerColorPreset colorPreset() {
		return RulerColorPreset.byId(color).orElse(RulerColorPreset.YELLOW);
	}

	// A missing flag counts as enabled
	public boolean isEnabled() {
		return enabled == null || enabled;
	}

	public RulerMarker withEnabled(boolean enabled) {
		return new RulerMarker(id, label, color, dimension, ax, ay, az, bx, by, bz, enabled);
	}

	/**
	 * A color of "Red" becomes "red", an unknown color becomes "yellow", and enabled null becomes
	 * true.
	 */
	public RulerMarker normalized() {
		return new RulerMarker(id, label, colorPreset().id(), dimension, ax, ay, az, bx, by, bz, isEnabled());
	}
}

/*
 * Draws the ruler overlay as gizmos. It first draws every enabled saved marker for the current
 * dimension, then the live A/B selection if that selection belongs to the same dimension. Both
 * paths build a block-inclusive box, stroke and fill it in the preset's colours, and place volume
 * and per-axis labels around it. Point cuboids and all text are marked always-on-top, while region
 * boxes are not.
 */
package com.example.buildruler;

import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RulerWorldRenderer {
	/**
	 * Corner cuboids get a heavier stroke than region boxes, so a selected corner is drawn more
	 * boldly than the region outline.
	 */
	private static final float POINT_STROKE_WIDTH = 2.5F;
	private static final float REGION_STROKE_WIDTH = 1.5F;
	private static final float POINT_LABEL_SCALE = 0.16F;
	private static final float SAVED_LABEL_SCALE = 0.55F;
	private static final float MEASURE_LABEL_SCALE = 0.42F;

	private RulerWorldRenderer() {
	}

	public static void register() {
	}

	/**
	 * Saved markers are drawn before the dimension check, so they still appear when the active
	 * selection is in another dimension. The selection itself needs at least one point and an
	 * active dimension equal to currentDimension.
	 */
	public static void submitTickGizmos(RulerState state, String currentDimension) {
		if (!state.isOverlayEnabled()) {
			return;
		}

		for (RulerMarker marker : state.getEnabledMarkersForDimension(currentDimension)) {
			drawSavedMarker(marker);
		}

		if (!state.hasAnyPoint() || !state.getActiveDimension().equals(currentDimension)) {
			return;
		}

		BlockPos pointA = state.getPointA();
		BlockPos pointB = state.getPointB();
		RulerColorPreset activeColor = state.getActiveColorPreset();

		// The region and its measurements need both corners. With only one corner set, only that
		// point's cuboid and letter are drawn below.
		if (state.hasBothPoints()) {
			AABB activeBox = inclusiveRegionBox(pointA, pointB);
			drawBox(activeBox, activeColor);
			drawMeasurements(pointA, pointB, activeBox, activeColor);
		}

		if (pointA != null) {
			Gizmos.cuboid(pointA, GizmoStyle.strokeAndFill(activeColor.stroke(), POINT_STROKE_WIDTH, activeColor.fill()))
				.setAlwaysOnTop();
			Gizmos.billboardTextOverBlock("A", pointA, 0, activeColor.stroke(), POINT_LABEL_SCALE);
		}

		if (pointB != null) {
			Gizmos.cuboid(pointB, GizmoStyle.strokeAndFill(activeColor.stroke(), POINT_STROKE_WIDTH, activeColor.fill()))
				.setAlwaysOnTop();
			Gizmos.billboardTextOverBlock("B", pointB, 0, activeColor.stroke(), POINT_LABEL_SCALE);
		}
	}

	private static void drawSavedMarker(RulerMarker marker) {
		RulerColorPreset color = marker.colorPreset();
		BlockPos pointA = marker.pointA();
		BlockPos pointB = marker.pointB();
		AABB box = inclusiveRegionBox(pointA, pointB);

		drawBox(box, color);
		Gizmos.billboardText(marker.label(), labelPosition(box), TextGizmo.Style.forColorAndCentered(color.stroke()).withScale(SAVED_LABEL_SCALE))
			.setAlwaysOnTop();
		drawMeasurements(pointA, pointB, box, color);
	}

	private static void drawBox(AABB box, RulerColorPreset color) {
		Gizmos.cuboid(box, GizmoStyle.strokeAndFill(color.stroke(), REGION_STROKE_WIDTH, color.fill()));
	}

	/**
	 * Numbers come from RulerMath.measure on the raw corners, and positions come from the
	 * inclusive box. L sits above the min-Z edge at mid X, W sits above the min-X edge at mid Z, H
	 * sits outside the max corner, and the volume sits 0.34 below the centred label point.
	 */
	private static void drawMeasurements(BlockPos pointA, BlockPos pointB, AABB box, RulerColorPreset color) {
		RulerMath.Measurement measurement = RulerMath.measure(pointA, pointB);
		int textColor = color.stroke();

		Gizmos.billboardText(
				"Volume: " + measurement.volume(),
				labelPosition(box).add(0.0, -0.34, 0.0),
				TextGizmo.Style.forColorAndCentered(textColor).withScale(MEASURE_LABEL_SCALE)
			)
			.setAlwaysOnTop();

		Gizmos.billboardText(
				"L " + measurement.width(),
				new Vec3((box.minX + box.maxX) / 2.0, box.maxY + 0.12, box.minZ - 0.35),
				TextGizmo.Style.forColorAndCentered(textColor).withScale(MEASURE_LABEL_SCALE)
			)
			.setAlwaysOnTop();

		Gizmos.billboardText(
				"W " + measurement.depth(),
				new Vec3(box.minX - 0.35, box.maxY + 0.12, (box.minZ + box.maxZ) / 2.0),
				TextGizmo.Style.forColorAndCentered(textColor).withScale(MEASURE_LABEL_SCALE)
			)
			.setAlwaysOnTop();

		Gizmos.billboardText(
				"H " + measurement.height(),
				new Vec3(box.maxX + 0.35, box.maxY + 0.38, box.maxZ + 0.35),
				TextGizmo.Style.forColorAndCentered(textColor).withScale(MEASURE_LABEL_SCALE)
			)
			.setAlwaysOnTop();
	}

	// The box covers both corner blocks fully, so the max corner is extended by one block.
	private static AABB inclusiveRegionBox(BlockPos a, BlockPos b) {
		// Example: corners (5,64,2) and (3,70,2) give a box from (3,64,2) to (6,71,3), which spans
		// 3×7×1 blocks.
		int minX = Math.min(a.getX(), b.getX());
		int minY = Math.min(a.getY(), b.getY());
		int minZ = Math.min(a.getZ(), b.getZ());
		int maxX = Math.max(a.getX(), b.getX()) + 1;
		int maxY = Math.max(a.getY(), b.getY()) + 1;
		int maxZ = Math.max(a.getZ(), b.getZ()) + 1;
		return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * This point is the centre of the top face raised by 0.25. The saved marker's name uses it
	 * directly, and the volume text uses it shifted down.
	 */
	private static Vec3 labelPosition(AABB box) {
		return new Vec3((box.minX + box.maxX) / 2.0, box.maxY + 0.25, (box.minZ + box.maxZ) / 2.0);
	}
}

// Stand-in for Minecraft's debug shape submission (the game's renderer, not served): the shapes
// submitted since the console host last cleared the list, which it does before each client tick.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
	public static final List<Gizmo> SUBMITTED = new ArrayList<>();

	private Gizmos() {
	}

	public static Gizmo cuboid(BlockPos pos, GizmoStyle style) {
		return submit("cube at block " + pos + ", " + style);
	}

	public static Gizmo cuboid(AABB box, GizmoStyle style) {
		return submit("box " + box + ", " + style);
	}

	public static Gizmo billboardText(String text, Vec3 pos, TextGizmo.Style style) {
		return submit("text \"" + text + "\" at " + pos + ", " + style);
	}

	public static Gizmo billboardTextOverBlock(String text, BlockPos pos, int line, int color, float scale) {
		return submit("text \"" + text + "\" over block " + pos + ", " + new TextGizmo.Style(color, false, scale));
	}

	private static Gizmo submit(String description) {
		Gizmo gizmo = new Gizmo(description);
		SUBMITTED.add(gizmo);
		return gizmo;
	}
}

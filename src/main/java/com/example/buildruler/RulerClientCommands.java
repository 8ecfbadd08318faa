/*
 * Registers the client-side /blockspan command tree and maps each subcommand to a handler that
 * reads its argument and acts on the shared STATE. Handlers call RulerStorage.save only after a
 * change succeeds, then report back through chat feedback or an error. The success paths return 1,
 * and missing points, an unknown color or an unmatched label return 0. The list command returns
 * the number of spans shown, or 1 when there are none. Marker suggestions offer every saved label,
 * not only those in the current dimension.
 */
package com.example.buildruler;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public final class RulerClientCommands {
	private RulerClientCommands() {
	}

	public static void register() {
		// Arguments built with greedyString take the rest of the line, so labels may contain
		// spaces; each is therefore the last node of its branch. "save" can run with or without a
		// label and uses one handler for both.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
			ClientCommands.literal("blockspan")
				.then(ClientCommands.literal("label")
					.then(ClientCommands.argument("label", StringArgumentType.greedyString())
						.executes(RulerClientCommands::setLabel)))
				.then(ClientCommands.literal("color")
					.then(ClientCommands.argument("color", StringArgumentType.word())
						.suggests((context, builder) -> SharedSuggestionProvider.suggest(RulerColorPreset.ids(), builder))
						.executes(RulerClientCommands::setColor)))
				.then(ClientCommands.literal("save")
					.executes(RulerClientCommands::saveSelection)
					.then(ClientCommands.argument("label", StringArgumentType.greedyString())
						.executes(RulerClientCommands::saveSelection)))
				.then(ClientCommands.literal("delete")
					.then(ClientCommands.argument("label_or_id", StringArgumentType.greedyString())
						.suggests((context, builder) -> SharedSuggestionProvider.suggest(markerLabels(), builder))
						.executes(RulerClientCommands::deleteMarker)))
				.then(ClientCommands.literal("enable")
					.then(ClientCommands.argument("label_or_id", StringArgumentType.greedyString())
						.suggests((context, builder) -> SharedSuggestionProvider.suggest(markerLabels(), builder))
						.executes(context -> setMarkerEnabled(context, true))))
				.then(ClientCommands.literal("disable")
					.then(ClientCommands.argument("label_or_id", StringArgumentType.greedyString())
						.suggests((context, builder) -> SharedSuggestionProvider.suggest(markerLabels(), builder))
						.executes(context -> setMarkerEnabled(context, false))))
				.then(ClientCommands.literal("toggle")
					.then(ClientCommands.argument("label_or_id", StringArgumentType.greedyString())
						.suggests((context, builder) -> SharedSuggestionProvider.suggest(markerLabels(), builder))
						.executes(RulerClientCommands::toggleMarkerEnabled)))
				.then(ClientCommands.literal("list")
					.executes(RulerClientCommands::listMarkers))
				.then(ClientCommands.literal("clear-saved")
					.executes(RulerClientCommands::clearSavedMarkers))
				.then(ClientCommands.literal("colors")
					.executes(RulerClientCommands::listColors))
		));
	}

	/**
	 * The feedback reads the label back from the state rather than echoing the raw argument.
	 */
	private static int setLabel(CommandContext<FabricClientCommandSource> context) {
		String label = StringArgumentType.getString(context, "label");
		BuildRulerClient.STATE.setActiveLabel(label);
		RulerStorage.save(BuildRulerClient.STATE);
		context.getSource().sendFeedback(Component.literal("Blockspan label set to \"" + BuildRulerClient.STATE.getActiveLabel() + "\"."));
		return 1;
	}

	private static int setColor(CommandContext<FabricClientCommandSource> context) {
		String color = StringArgumentType.getString(context, "color");
		// byId ignores case, so "Red" passes this check; the raw argument is then handed to
		// setActiveColor, and the feedback shows what the state holds.
		if (RulerColorPreset.byId(color).isEmpty()) {
			context.getSource().sendError(Component.literal("Unknown color. Use /blockspan colors."));
			return 0;
		}

		BuildRulerClient.STATE.setActiveColor(color);
		RulerStorage.save(BuildRulerClient.STATE);
		context.getSource().sendFeedback(Component.literal("Blockspan color set to " + BuildRulerClient.STATE.getActiveColor() + "."));
		return 1;
	}

	private static int saveSelection(CommandContext<FabricClientCommandSource> context) {
		RulerState state = BuildRulerClient.STATE;
		// Saving needs both corners, and it fails with 0 before anything is changed or written.
		if (!state.hasBothPoints()) {
			context.getSource().sendError(Component.literal("Set Point A and Point B before saving a span."));
			return 0;
		}

		// "/blockspan save" uses the active label, while "/blockspan save Tower 2" stores "Tower
		// 2".
		String label = hasArgument(context, "label")
			? StringArgumentType.getString(context, "label")
			: state.getActiveLabel();
		// The span is tagged with the dimension the player is in when saving.
		String dimension = BuildRulerClient.currentDimension(context.getSource().getClient());
		RulerMarker marker = state.saveCurrentSelection(label, dimension);
		RulerStorage.save(state);
		context.getSource().sendFeedback(Component.literal(
			"Saved \"" + marker.label() + "\" in " + marker.colorPreset().id() + "."
		));
		return 1;
	}

	private static int deleteMarker(CommandContext<FabricClientCommandSource> context) {
		String labelOrId = StringArgumentType.getString(context, "label_or_id");
		// Storage is written only when a marker matched; an empty Optional produces the error and
		// returns 0.
		return BuildRulerClient.STATE.deleteMarker(labelOrId).map(marker -> {
			RulerStorage.save(BuildRulerClient.STATE);
			context.getSource().sendFeedback(Component.literal("Deleted \"" + marker.label() + "\"."));
			return 1;
		}).orElseGet(() -> {
			context.getSource().sendError(Component.literal("No saved span matched \"" + labelOrId + "\"."));
			return 0;
		});
	}

	private static int listMarkers(CommandContext<FabricClientCommandSource> context) {
		String dimension = BuildRulerClient.currentDimension(context.getSource().getClient());
		// Only spans tagged with the current dimension are listed.
		List<RulerMarker> markers = BuildRulerClient.STATE.getMarkersForDimension(dimension);
		if (markers.isEmpty()) {
			context.getSource().sendFeedback(Component.literal("No saved Blockspan spans in this dimension."));
			return 1;
		}

		context.getSource().sendFeedback(Component.literal("Saved Blockspan spans in this dimension:"));
		for (RulerMarker marker : markers) {
			String status = marker.isEnabled() ? "shown" : "hidden";
			context.getSource().sendFeedback(Component.literal(
				"- " + marker.label() + " [" + marker.colorPreset().id() + ", " + status + "] "
					+ RulerMath.formatBlockPos(marker.pointA()) + " to " + RulerMath.formatBlockPos(marker.pointB())
			));
		}
		return markers.size();
	}

	private static int setMarkerEnabled(CommandContext<FabricClientCommandSource> context, boolean enabled) {
		String labelOrId = StringArgumentType.getString(context, "label_or_id");
		return BuildRulerClient.STATE.setMarkerEnabled(labelOrId, enabled).map(marker -> {
			RulerStorage.save(BuildRulerClient.STATE);
			context.getSource().sendFeedback(Component.literal((enabled ? "Enabled " : "Disabled ") + "\"" + marker.label() + "\"."));
			return 1;
		}).orElseGet(() -> {
			context.getSource().sendError(Component.literal("No saved span matched \"" + labelOrId + "\"."));
			return 0;
		});
	}

	private static int toggleMarkerEnabled(CommandContext<FabricClientCommandSource> context) {
		String labelOrId = StringArgumentType.getString(context, "label_or_id");
		return BuildRulerClient.STATE.toggleMarkerEnabled(labelOrId).map(marker -> {
			RulerStorage.save(BuildRulerClient.STATE);
			// The status comes from the returned marker, so it shows the value after the toggle.
			String status = marker.isEnabled() ? "enabled" : "disabled";
			context.getSource().sendFeedback(Component.literal("\"" + marker.label() + "\" is now " + status + "."));
			return 1;
		}).orElseGet(() -> {
			context.getSource().sendError(Component.literal("No saved span matched \"" + labelOrId + "\"."));
			return 0;
		});
	}

	private static int clearSavedMarkers(CommandContext<FabricClientCommandSource> context) {
		BuildRulerClient.STATE.clearMarkers();
		RulerStorage.save(BuildRulerClient.STATE);
		context.getSource().sendFeedback(Component.literal("Cleared all saved Blockspan spans."));
		return 1;
	}

	private static int listColors(CommandContext<FabricClientCommandSource> context) {
		// The ids appear in enum declaration order.
		context.getSource().sendFeedback(Component.literal("Blockspan colors: " + String.join(", ", RulerColorPreset.ids())));
		return 1;
	}

	// True if the named argument was actually given in the parsed command
	private static boolean hasArgument(CommandContext<FabricClientCommandSource> context, String name) {
		// The parsed node list holds only the nodes on the executed path. The "label" literal of
		// the label subcommand is not on the save path, so only the save argument can match here.
		return context.getNodes().stream().anyMatch(node -> node.getNode().getName().equals(name));
	}

	private static Stream<String> markerLabels() {
		// Labels come from all saved markers in every dimension, and duplicate labels are
		// suggested as many times as they occur.
		return BuildRulerClient.STATE.getMarkers().stream().map(RulerMarker::label);
	}
}

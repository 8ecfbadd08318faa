/*
 * Client entry point that loads the saved ruler state, then registers four key bindings, an
 * end-of-tick handler, a HUD element, world rendering and the client commands. The shared STATE is
 * the hub for all of them: key handlers and commands change it and save it through RulerStorage,
 * and the renderers read it. On each tick with a player and no open screen, the handler drains
 * every queued key press and then submits world gizmos for the current dimension. The point key
 * picks the targeted block: sneaking sets A, sprinting sets B, and otherwise STATE.selectNext
 * decides.
 */
package com.example.buildruler;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.lwjgl.glfw.GLFW;

public final class BuildRulerClient implements ClientModInitializer {
	/**
	 * Single shared instance that the HUD, the world renderer, the commands and the menu read, and
	 * that tick handlers and commands change.
	 */
	public static final RulerState STATE = new RulerState();
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
		Identifier.fromNamespaceAndPath(BuildRulerMod.MOD_ID, BuildRulerMod.MOD_ID)
	);

	private static KeyMapping setPointKey;
	private static KeyMapping clearKey;
	private static KeyMapping toggleOverlayKey;
	private static KeyMapping openMenuKey;

	@Override
	public void onInitializeClient() {
		// Loaded before any handler is registered, so the first tick and the first HUD frame
		// already see the persisted points and markers.
		RulerStorage.load(STATE);

		setPointKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.blockspan.set_point",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_R,
			CATEGORY
		));
		clearKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.blockspan.clear",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_C,
			CATEGORY
		));
		toggleOverlayKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.blockspan.toggle_overlay",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_B,
			CATEGORY
		));
		openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.blockspan.open_menu",
			InputConstants.Type.KEYSYM,
			GLFW.GLFW_KEY_V,
			CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(BuildRulerClient::onEndClientTick);
		HudElementRegistry.attachElementBefore(
			VanillaHudElements.CHAT,
			Identifier.fromNamespaceAndPath(BuildRulerMod.MOD_ID, "ruler_hud"),
			RulerHudRenderer::render
		);
		RulerWorldRenderer.register();
		RulerClientCommands.register();
	}

	private static void onEndClientTick(Minecraft client) {
		// The early return leaves presses unconsumed while a screen is open, and it also skips the
		// gizmo submission for that tick.
		if (client.player == null || client.screen != null) {
			return;
		}

		// Each while loop drains every click queued since the last tick, so two quick presses run
		// the action twice.
		while (setPointKey.consumeClick()) {
			selectTargetedBlock(client);
		}

		while (clearKey.consumeClick()) {
			STATE.clear();
			// The emptied state is tagged with the current dimension so the next selection starts
			// in the world the player is in.
			STATE.setActiveDimension(currentDimension(client));
			RulerStorage.save(STATE);
			client.player.sendOverlayMessage(Component.literal("Blockspan ruler cleared."));
		}

		while (toggleOverlayKey.consumeClick()) {
			STATE.toggleOverlay();
			RulerStorage.save(STATE);
			String status = STATE.isOverlayEnabled() ? "enabled" : "disabled";
			client.player.sendOverlayMessage(Component.literal("Blockspan overlay " + status + "."));
		}

		while (openMenuKey.consumeClick()) {
			client.setScreen(new RulerMenuScreen());
		}

		// Runs after the key handling so gizmos reflect changes made in this same tick.
		RulerWorldRenderer.submitTickGizmos(STATE, currentDimension(client));
	}

	private static void selectTargetedBlock(Minecraft client) {
		HitResult hitResult = client.hitResult;
		// Both checks are needed: a miss can still come as a BlockHitResult, but with type MISS.
		if (hitResult instanceof BlockHitResult blockHitResult && hitResult.getType() == HitResult.Type.BLOCK) {
			// Stored as an immutable copy so later changes to the hit result cannot move the saved
			// point.
			BlockPos pos = blockHitResult.getBlockPos().immutable();
			STATE.setActiveDimension(currentDimension(client));

			// Sneaking is checked first, so sneaking while sprinting sets Point A.
			if (client.player.isShiftKeyDown()) {
				STATE.resetActiveMetadata();
				STATE.setPointA(pos);
				RulerStorage.save(STATE);
				client.player.sendOverlayMessage(Component.literal("Point A set to " + RulerMath.formatBlockPos(pos) + "."));
				return;
			}

			if (client.player.isSprinting()) {
				STATE.setPointB(pos);
				RulerStorage.save(STATE);
				client.player.sendOverlayMessage(Component.literal("Point B set to " + RulerMath.formatBlockPos(pos) + "."));
				return;
			}

			RulerState.SelectionResult result = STATE.selectNext(pos);
			RulerStorage.save(STATE);
			client.player.sendOverlayMessage(Component.literal(result.message()));
			return;
		}

		client.player.sendOverlayMessage(Component.literal("No block targeted."));
	}

	/**
	 * Returns the level's dimension identifier as a string, for example "minecraft:overworld".
	 * With no level loaded it returns the stored active dimension, so callers comparing against it
	 * still match.
	 */
	public static String currentDimension(Minecraft client) {
		if (client.level == null) {
			return STATE.getActiveDimension();
		}
		return client.level.dimension().identifier().toString();
	}
}

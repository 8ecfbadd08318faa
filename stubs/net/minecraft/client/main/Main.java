// Stand-in for the game's start with Fabric Loader (the game and its loader, not served): a console
// host. It loads the mod through fabric.mod.json as the loader does, puts one player in a world and
// fires the client command registration, then reads one player action a line from standard input
// until "quit" and prints what the player would see. README lists the actions.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmo;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.lwjgl.glfw.GLFW;

public final class Main {
	// A look into the air still hits a block far away, as a miss.
	private static final HitResult AIR = new BlockHitResult(HitResult.Type.MISS, new BlockPos(0, 0, 0));

	private final PrintStream out;
	private final Minecraft client = new Minecraft();
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	private final FabricClientCommandSource source = new FabricClientCommandSource() {
		@Override
		public void sendFeedback(Component message) {
			out.println("[chat] " + message.getString());
		}

		@Override
		public void sendError(Component message) {
			out.println("[error] " + message.getString());
		}

		@Override
		public Minecraft getClient() {
			return client;
		}
	};

	public Main(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		Main main = new Main(System.out);
		main.start();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
			main.act(line);
		}
	}

	public void start() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Only plain class-name strings are read here, and each of the main and client lists must
		// be present; Fabric Loader also accepts an entry as an object with an adapter and a
		// value, or as a Class::member reference, and lets a mod leave either list out.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}

		client.player = new LocalPlayer(text -> out.println("[overlay] " + text));
		client.hitResult = AIR;
		enter("minecraft:overworld");
		// The commands are registered once, at start; Fabric API fires this event each time the
		// client receives the server's command tree, as on joining a world.
		for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners) {
			callback.register(dispatcher, null);
		}
	}

	// A chat line is taken as typed; other actions are read as words.
	public void act(String line) {
		if (line.startsWith("/")) {
			try {
				dispatcher.execute(line.substring(1), source);
			} catch (IllegalArgumentException exception) {
				out.println("[error] " + exception.getMessage());
			}
			return;
		}
		String[] words = line.trim().split(" +");
		if (words[0].matches("screen|click|type|scroll") && client.screen == null) {
			out.println("[host] no screen is open");
			return;
		}
		switch (words[0]) {
			case "aim" -> client.hitResult = words[1].equals("air")
				? AIR
				: new BlockHitResult(HitResult.Type.BLOCK, new BlockPos(number(words[1]), number(words[2]), number(words[3])));
			case "sneak" -> client.player.shiftKeyDown = words[1].equals("on");
			case "sprint" -> client.player.sprinting = words[1].equals("on");
			case "key" -> press(words[1]);
			case "tick" -> tick();
			case "tab" -> out.println("[completions] " + String.join(", ", dispatcher.suggest(line.substring(line.indexOf('/') + 1), source)));
			case "dimension" -> enter(words[1]);
			case "hud" -> {
				for (HudElement element : HudElementRegistry.ELEMENTS) {
					element.render(graphics(), new DeltaTracker() {
					});
				}
			}
			case "gizmos" -> {
				for (Gizmo gizmo : Gizmos.SUBMITTED) {
					out.println("[gizmo] " + gizmo);
				}
			}
			case "screen" -> client.screen.extractRenderState(graphics(), 0, 0, 0.0F);
			case "click" -> client.screen.mouseClicked(number(words[1]), number(words[2]));
			case "type" -> line.substring(5).chars().forEach(character -> client.screen.charTyped((char) character));
			case "scroll" -> client.screen.mouseScrolled(number(words[1]), number(words[2]), 0.0, number(words[3]));
			default -> out.println("[host] unknown action: " + line);
		}
	}

	// With a screen open the key goes to it; else it is one press of each mapping bound to it, and a tick.
	private void press(String name) {
		int key = switch (name) {
			case "escape" -> GLFW.GLFW_KEY_ESCAPE;
			case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
			default -> Character.toUpperCase(name.charAt(0));
		};
		if (client.screen != null) {
			client.screen.keyPressed(key);
			return;
		}
		for (KeyMapping mapping : KeyMappingHelper.MAPPINGS) {
			if (mapping.getKey() == key) {
				mapping.click();
			}
		}
		tick();
	}

	private void tick() {
		Gizmos.SUBMITTED.clear();
		for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
			listener.onEndTick(client);
		}
	}

	private void enter(String dimension) {
		String[] id = dimension.split(":", 2);
		client.level = new ClientLevel(new ResourceKey(Identifier.fromNamespaceAndPath(id[0], id[1])));
	}

	private GuiGraphicsExtractor graphics() {
		return new GuiGraphicsExtractor(text -> out.println("[draw] " + text));
	}

	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
	}

	private static int number(String text) {
		return Integer.parseInt(text);
	}
}

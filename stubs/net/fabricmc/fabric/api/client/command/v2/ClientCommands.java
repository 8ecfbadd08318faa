// Stand-in for Fabric API's client command builders (the loader's API, not served).
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public final class ClientCommands {
	private ClientCommands() {
	}

	public static CommandNode<FabricClientCommandSource> literal(String name) {
		return new CommandNode<>(name, null);
	}

	public static CommandNode<FabricClientCommandSource> argument(String name, StringArgumentType type) {
		return new CommandNode<>(name, type);
	}
}

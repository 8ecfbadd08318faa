// Stand-in for Fabric API's client command source (the loader's API, not served): the console host
// implements it.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public interface FabricClientCommandSource {
	void sendFeedback(Component message);

	void sendError(Component message);

	Minecraft getClient();
}

// Stand-in for Minecraft's client world (a part of the game, not served): only the dimension it is.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;

public record ClientLevel(ResourceKey dimension) {
}

// Stand-in for Minecraft's registry key (a part of the game, not served): here it names a dimension.
package net.minecraft.resources;

public record ResourceKey(Identifier identifier) {
}

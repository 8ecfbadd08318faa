// Stand-in for Minecraft's frame timing (a part of the game, not served): the HUD takes it and reads
// nothing from it.
package net.minecraft.client;

public interface DeltaTracker {
}

// Stand-in for Minecraft's block hit result (a part of the game, not served). A look into the air
// is a BlockHitResult too, of type MISS, at the block where the look ray ended.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public final class BlockHitResult extends HitResult {
	private final BlockPos blockPos;

	public BlockHitResult(Type type, BlockPos blockPos) {
		super(type);
		this.blockPos = blockPos;
	}

	public BlockPos getBlockPos() {
		return blockPos;
	}
}

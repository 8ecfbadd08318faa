/*
 * Checks RulerMath's span arithmetic and number formats on plain BlockPos values, with no game
 * started.
 */
package com.example.buildruler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class RulerMathTest {
	@Test
	void measuresInclusiveSizesWhicheverCornerComesFirst() {
		// RulerWorldRenderer's example: 3 blocks along X, 1 along Y, 3 along Z.
		RulerMath.Measurement forward = RulerMath.measure(new BlockPos(2, 5, 7), new BlockPos(0, 5, 9));
		RulerMath.Measurement reversed = RulerMath.measure(new BlockPos(0, 5, 9), new BlockPos(2, 5, 7));

		// From 2 5 7 to 0 5 9, dx is -2 and dz is 2. Width and depth are 3 and height is 1, giving
		// distance √8, centre 1 5 8 and volume 9.
		assertEquals(new RulerMath.Measurement(3, 3, 1, -2, 0, 2, Math.sqrt(8), 1, 5, 8, 9), forward);
		// Swapping the corners flips only the signs of the deltas.
		assertEquals(new RulerMath.Measurement(3, 3, 1, 2, 0, -2, Math.sqrt(8), 1, 5, 8, 9), reversed);
	}

	@Test
	void negativeCoordinatesGiveHalfBlockCentres() {
		RulerMath.Measurement measurement = RulerMath.measure(new BlockPos(-3, -64, -1), new BlockPos(2, -60, -1));

		assertEquals(6, measurement.width());
		assertEquals(5, measurement.height());
		assertEquals(1, measurement.depth());
		assertEquals(30, measurement.volume());
		// Centre X is (-3 + 2) / 2 = -0.5 and keeps one decimal, while centre Y is (-64 + -60) / 2
		// = -62 and prints as a whole number.
		assertEquals("-0.5 -62 -1", RulerMath.formatCoordinate(measurement.centerX()) + " "
			+ RulerMath.formatCoordinate(measurement.centerY()) + " " + RulerMath.formatCoordinate(measurement.centerZ()));
	}

	@Test
	void formatsDoNotFollowTheLocale() {
		Locale before = Locale.getDefault();
		// The German locale writes decimals with a comma. The finally block restores the previous
		// default so that other tests are not affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("2.83", RulerMath.formatDistance(Math.sqrt(8)));
			assertEquals("4.5", RulerMath.formatCoordinate(4.5));
			assertEquals("-7 64 12", RulerMath.formatBlockPos(new BlockPos(-7, 64, 12)));
		} finally {
			Locale.setDefault(before);
		}
	}
}

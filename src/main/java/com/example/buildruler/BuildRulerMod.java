/*
 * Common entry point whose only job is to log a startup line through the logger named after the
 * shared mod id.
 */
package com.example.buildruler;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuildRulerMod implements ModInitializer {
	/**
	 * Used as the namespace for key categories, HUD identifiers and the logger name.
	 */
	public static final String MOD_ID = "blockspan";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Blockspan initialized");
	}
}

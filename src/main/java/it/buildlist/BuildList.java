/*
 * Fabric calls onInitialize once at mod startup, and here it only logs a readiness message.
 */
package it.buildlist;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuildList implements ModInitializer {
	public static final String MOD_ID = "buildlist";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("BuildList è pronto.");
	}
}

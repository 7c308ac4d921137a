/*
 * Registers a key mapping, bound to B by default, in its own category. At the end of every client
 * tick it opens a new build list screen for each key press it consumes. One ProjectStore is
 * created when the class loads and is passed to every screen, so projects carry over between
 * openings.
 */
package it.buildlist.client;

import com.mojang.blaze3d.platform.InputConstants;

import it.buildlist.BuildList;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

public final class BuildListClient implements ClientModInitializer {
	public static final Logger LOGGER = BuildList.LOGGER;
	public static final ProjectStore PROJECTS = new ProjectStore();

	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
		Identifier.fromNamespaceAndPath(BuildList.MOD_ID, "custom_category")
	);

	private static final KeyMapping OPEN_BUILD_LIST = KeyMappingHelper.registerKeyMapping(
		new KeyMapping("key.buildlist.open", InputConstants.Type.KEYSYM, InputConstants.KEY_B, CATEGORY)
	);

	@Override
	public void onInitializeClient() {
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop drains every queued press, and each one replaces the current screen with a
			// fresh one.
			while (OPEN_BUILD_LIST.consumeClick()) {
				client.gui.setScreen(new BuildListScreen(PROJECTS));
			}
		});
	}
}

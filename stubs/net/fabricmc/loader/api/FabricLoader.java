// Stand-in for the Fabric loader's FabricLoader: only the config folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/**
	 * config/ under the game directory, which is run/ in the working directory unless the system
	 * property fabric.gameDir names another folder.
	 */
	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", "run")).resolve("config");
	}
}

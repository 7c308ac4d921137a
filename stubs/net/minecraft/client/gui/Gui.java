// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public final class Gui {
	private final int width;
	private final int height;
	private Screen screen;

	public Gui(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Opens the screen, sized to the GUI and built anew; null closes the open one. */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(width, height);
		}
	}

	public Screen screen() {
		return screen;
	}
}

// Stand-in for Minecraft's client: a GUI of 854 x 480, a font and a player in a world.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
	private static Minecraft instance;

	public final Gui gui = new Gui(854, 480);
	public final Font font = new Font();
	/** Null outside a world. */
	public LocalPlayer player = new LocalPlayer();

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}
}

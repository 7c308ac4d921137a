// Stand-in for Minecraft's Font: every character is 6 px wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public final class Font {
	public int width(Component text) {
		return text.text().length() * 6;
	}
}

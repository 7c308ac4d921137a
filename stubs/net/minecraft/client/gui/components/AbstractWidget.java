// Stand-in for Minecraft's AbstractWidget: a box on a screen that takes clicks and input.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	protected final Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/**
	 * Only the bounds are checked here; the game's widget also requires the widget to be active
	 * and visible.
	 */
	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onClick(MouseButtonEvent event) {
	}

	public void keyPressed(int keyCode) {
	}

	public void charTyped(char character) {
	}

	public abstract void extractRenderState(GuiGraphicsExtractor graphics);
}

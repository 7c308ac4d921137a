// Stand-in for Minecraft's Screen: widgets, clicks, keys and typed characters.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Font font;
	protected int width;
	protected int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	/** Sizes the screen and builds its widgets anew. */
	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		this.font = Minecraft.getInstance().font;
		widgets.clear();
		focused = null;
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float deltaTicks) {
		for (AbstractWidget widget : widgets) {
			widget.extractRenderState(graphics);
		}
	}

	/** A left click on a widget gives it the focus and the click. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : widgets) {
			if (event.button() == 0 && widget.isMouseOver(event.x(), event.y())) {
				focused = widget;
				widget.onClick(event);
				return true;
			}
		}
		return false;
	}

	/** Escape closes the screen; other keys go to the focused widget. */
	public void keyPressed(int keyCode) {
		if (keyCode == InputConstants.KEY_ESCAPE) {
			onClose();
		} else if (focused != null) {
			focused.keyPressed(keyCode);
		}
	}

	public void charTyped(char character) {
		if (focused != null) {
			focused.charTyped(character);
		}
	}

	public void onClose() {
		Minecraft.getInstance().gui.setScreen(null);
	}
}

// Stand-in for Minecraft's EditBox: typed characters go at the end, up to the maximum length,
// Backspace removes the last one, and every change, setValue included, calls the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Component hint;
	private Consumer<String> responder = value -> {
	};

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public void setValue(String text) {
		value = text.length() > maxLength ? text.substring(0, maxLength) : text;
		responder.accept(value);
	}

	public String getValue() {
		return value;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	@Override
	public void charTyped(char character) {
		if (value.length() < maxLength) {
			setValue(value + character);
		}
	}

	@Override
	public void keyPressed(int keyCode) {
		if (keyCode == InputConstants.KEY_BACKSPACE && !value.isEmpty()) {
			setValue(value.substring(0, value.length() - 1));
		}
	}

	/** An empty box shows its hint, marked as such. */
	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics) {
		graphics.widget("box", x, y, width, height, value.isEmpty() && hint != null ? "(hint) " + hint.text() : value);
	}
}

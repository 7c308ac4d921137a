// Stand-in for Minecraft's KeyMapping: each press of the bound key queues one click.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	/** The mappings the game listens to; registering a mapping adds it here. */
	public static final List<KeyMapping> ACTIVE = new ArrayList<>();

	private final int keyCode;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.keyCode = keyCode;
	}

	/** A press of the key queues one click on every active mapping bound to it. */
	public static void click(int keyCode) {
		for (KeyMapping mapping : ACTIVE) {
			if (mapping.keyCode == keyCode) {
				mapping.clickCount++;
			}
		}
	}

	public boolean consumeClick() {
		if (clickCount == 0) {
			return false;
		}
		clickCount--;
		return true;
	}

	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}

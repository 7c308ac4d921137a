// Stand-in for Minecraft's InputConstants: the key codes the mod and the stand-in client use.
package com.mojang.blaze3d.platform;

public final class InputConstants {
	public static final int KEY_B = 66;
	public static final int KEY_ESCAPE = 256;
	public static final int KEY_BACKSPACE = 259;

	private InputConstants() {
	}

	public enum Type {
		KEYSYM
	}
}

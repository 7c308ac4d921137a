// Stand-in for Minecraft's GuiGraphicsExtractor: draws nothing, but writes down a line for each
// text, item icon and widget, which the stand-in client's look command prints. Fills are skipped.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
	private final List<String> drawn = new ArrayList<>();

	public void fill(int x1, int y1, int x2, int y2, int color) {
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		drawn.add("text %d %d #%08X %s".formatted(x, y, color, text));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.text(), x, y, color, shadow);
	}

	public void item(ItemStack stack, int x, int y) {
		drawn.add("item %d %d %s".formatted(x, y, BuiltInRegistries.ITEM.getKey(stack.getItem())));
	}

	public void widget(String kind, int x, int y, int width, int height, String label) {
		drawn.add("%s %d %d %d %d %s".formatted(kind, x, y, width, height, label));
	}

	public List<String> drawn() {
		return drawn;
	}
}

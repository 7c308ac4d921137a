// Stand-in for the game client started by the Fabric loader: it loads the mods that
// fabric.mod.json lists, then plays the player's part from typed commands, one a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class Main {
	private static final Map<String, Integer> KEYS = Map.of(
		"b", InputConstants.KEY_B,
		"escape", InputConstants.KEY_ESCAPE,
		"backspace", InputConstants.KEY_BACKSPACE
	);

	private final Minecraft minecraft = new Minecraft();

	/** Creates the client, then calls every "main" entrypoint, then every "client" one. */
	public Main() throws IOException, ReflectiveOperationException {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(name)).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(name)).onInitializeClient();
		}
	}

	/**
	 * Only a plain class name with a no-argument constructor works here, while the Fabric loader
	 * also accepts entrypoint objects with an adapter and Class::member references to fields or
	 * methods.
	 */
	private static Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString(), true, Main.class.getClassLoader()).getDeclaredConstructor().newInstance();
	}

	/** Runs one command, then one client tick. Returns what the command prints, or "". */
	public String run(String line) {
		String[] words = line.trim().split(" +");
		Screen screen = minecraft.gui.screen();
		String output;
		try {
			output = switch (words[0]) {
				case "key" -> pressKey(screen, words[1]);
				case "type" -> type(screen, line.substring(line.indexOf("type") + 5));
				case "click" -> screen == null ? "no screen"
					: click(screen, Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 0);
				case "give" -> give(words[1], Integer.parseInt(words[2]));
				case "look" -> look(screen);
				default -> "unknown command: " + line;
			};
		} catch (IndexOutOfBoundsException | NumberFormatException exception) {
			output = "cannot read command: " + line;
		}
		// Exactly one tick follows each command, look included, whereas the game ticks on its own
		// clock no matter what input arrives.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
		return output;
	}

	/** With a screen open, the screen takes the key instead of the key mappings, as in the game. */
	private static String pressKey(Screen screen, String name) {
		Integer keyCode = KEYS.get(name);
		if (keyCode == null) {
			return "unknown key: " + name;
		}
		if (screen == null) {
			KeyMapping.click(keyCode);
		} else {
			screen.keyPressed(keyCode);
		}
		return "";
	}

	private static String type(Screen screen, String text) {
		if (screen == null) {
			return "no screen";
		}
		text.chars().forEach(character -> screen.charTyped((char) character));
		return "";
	}

	private static String click(Screen screen, double x, double y, int button) {
		screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
		return "";
	}

	private String give(String itemId, int count) {
		Identifier id = Identifier.parse(itemId);
		if (!BuiltInRegistries.ITEM.keySet().contains(id)) {
			return "unknown item: " + itemId;
		}
		return minecraft.player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.getValue(id), count)) ? "" : "inventory full";
	}

	private static String look(Screen screen) {
		if (screen == null) {
			return "no screen";
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0);
		return String.join("\n", graphics.drawn());
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		Main client = new Main();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			String output = line.isBlank() ? "" : client.run(line);
			if (!output.isEmpty()) {
				System.out.println(output);
			}
		}
	}
}

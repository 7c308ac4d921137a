// Stand-in for Minecraft's BuiltInRegistries: a small list of vanilla items.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
	public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>(Identifier.parse("air"));

	static {
		// Only these ids exist here, so any other vanilla item id counts as unregistered, unlike
		// the game's full registry.
		String paths = "air barrier stone cobblestone stone_bricks bricks dirt grass_block sand gravel glass "
			+ "oak_log spruce_log birch_log oak_planks spruce_planks birch_planks jungle_planks acacia_planks "
			+ "dark_oak_planks mangrove_planks cherry_planks oak_slab oak_stairs oak_fence oak_door "
			+ "torch lantern glowstone iron_ingot gold_ingot diamond redstone quartz_block white_wool "
			+ "crafting_table chest furnace ladder";
		for (String path : paths.split(" ")) {
			ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), new Item());
		}
	}

	private BuiltInRegistries() {
	}
}

// Stand-in for Minecraft's LocalPlayer: only the inventory.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;

public final class LocalPlayer {
	private final Inventory inventory = new Inventory();

	public Inventory getInventory() {
		return inventory;
	}
}

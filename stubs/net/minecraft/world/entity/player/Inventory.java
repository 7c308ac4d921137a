// Stand-in for Minecraft's Inventory: 36 slots, empty ones holding an empty stack of air.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public final class Inventory {
	private final ItemStack[] slots = new ItemStack[36];

	public Inventory() {
		Arrays.fill(slots, ItemStack.EMPTY);
	}

	public int getContainerSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/** Puts the stack in the first empty slot; false when none is left. */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot].isEmpty()) {
				slots[slot] = stack;
				return true;
			}
		}
		return false;
	}
}

/*
 * Pairs an item id string with a required amount, rejects null or blank ids, raises amounts below
 * 1 to 1, and parses the id when asked.
 */
package it.buildlist.client;

import net.minecraft.resources.Identifier;

public record ProjectEntry(String itemId, int requiredAmount) {
	public ProjectEntry {
		if (itemId == null || itemId.isBlank()) {
			throw new IllegalArgumentException("L'identificatore dell'oggetto non può essere vuoto.");
		}
		requiredAmount = Math.max(1, requiredAmount);
	}

	public Identifier identifier() {
		return Identifier.parse(itemId);
	}
}

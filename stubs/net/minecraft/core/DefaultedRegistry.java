// Stand-in for Minecraft's DefaultedRegistry: ids to values and back, with a default for ids
// that are not registered.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class DefaultedRegistry<T> {
	private final Identifier defaultId;
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> byValue = new IdentityHashMap<>();

	public DefaultedRegistry(Identifier defaultId) {
		this.defaultId = defaultId;
	}

	/**
	 * A repeated id or value overwrites the mapping silently here, while the game's registry
	 * refuses duplicate keys.
	 */
	public void register(Identifier id, T value) {
		byId.put(id, value);
		byValue.put(value, id);
	}

	public Set<Identifier> keySet() {
		return Collections.unmodifiableSet(byId.keySet());
	}

	public T getValue(Identifier id) {
		return byId.getOrDefault(id, byId.get(defaultId));
	}

	public Identifier getKey(T value) {
		return byValue.getOrDefault(value, defaultId);
	}
}

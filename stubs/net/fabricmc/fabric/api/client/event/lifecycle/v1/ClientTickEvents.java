// Stand-in for Fabric API's ClientTickEvents: handlers run at the end of each client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public final class ClientTickEvents {
	public static final Event END_CLIENT_TICK = new Event();

	private ClientTickEvents() {
	}

	@FunctionalInterface
	public interface EndTick {
		void onEndTick(Minecraft client);
	}

	public static final class Event {
		private final List<EndTick> handlers = new ArrayList<>();

		public void register(EndTick handler) {
			handlers.add(handler);
		}

		/** Runs every registered handler, in the order they were registered. */
		public EndTick invoker() {
			return client -> handlers.forEach(handler -> handler.onEndTick(client));
		}
	}
}

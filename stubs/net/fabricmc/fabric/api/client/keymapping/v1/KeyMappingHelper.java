// Stand-in for Fabric API's KeyMappingHelper: a registered mapping starts listening to its key.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private KeyMappingHelper() {
	}

	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		KeyMapping.ACTIVE.add(mapping);
		return mapping;
	}
}

// Stand-in for Minecraft's Item: a registered kind of item, known by its registry id.
package net.minecraft.world.item;

public final class Item {
}

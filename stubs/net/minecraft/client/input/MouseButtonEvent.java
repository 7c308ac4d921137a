// Stand-in for Minecraft's MouseButtonEvent: where the pointer was and which button it pressed.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}

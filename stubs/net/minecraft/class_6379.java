package net.minecraft;

/** Stand-in for Minecraft's Selectable, a mark of widgets that can be selected. */
public interface class_6379 {
}

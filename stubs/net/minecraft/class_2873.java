package net.minecraft;

/** Stand-in for Minecraft's CreativeInventoryActionC2SPacket: puts a stack into a slot of the player's screen. */
public record class_2873(int slot, class_1799 stack) implements class_2596<Object> {
    @Override public String toString() { return "creative slot " + slot + ": " + stack; }
}

package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity: the player's inventory. */
public class class_1657 {
    private final class_1661 inventory = new class_1661();

    public class_1661 method_31548() { return inventory; }
}

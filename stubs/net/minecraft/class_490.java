package net.minecraft;

/** Stand-in for Minecraft's InventoryScreen, the survival inventory: a plain screen. */
public class class_490 extends class_437 {
    public class_490(class_1657 player) { super(class_2561.method_43470("Inventory")); }
}

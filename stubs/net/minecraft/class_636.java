package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerInteractionManager: whether the player is in creative mode. */
public class class_636 {
    public boolean creative = true;

    public boolean method_2914() { return creative; }
}

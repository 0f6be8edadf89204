package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the operator items tab option, off. */
public class class_315 {
    private final class_7172<Boolean> operatorItemsTab = new class_7172<>(false);

    public class_7172<Boolean> method_47395() { return operatorItemsTab; }
}

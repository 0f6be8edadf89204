package net.minecraft;

/** Stand-in for Minecraft's Keyboard: the clipboard, which the host prints. */
public class class_309 {
    public void method_1455(String text) { System.out.println("clipboard: " + text); }
}

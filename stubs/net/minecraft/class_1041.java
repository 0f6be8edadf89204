package net.minecraft;

/** Stand-in for Minecraft's Window: a handle, and a GUI size of 400 by 300. */
public class class_1041 {
    public long method_4490() { return 1; }

    public int method_4486() { return 400; }

    public int method_4502() { return 300; }
}

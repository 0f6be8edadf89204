package net.minecraft;

/** Stand-in for Minecraft's ClientPlayNetworkHandler: the stand-in server prints each packet it gets. */
public class class_634 {
    private final class_7699 features = new class_7699();

    public void method_52787(class_2596<?> packet) { System.out.println("server got: " + packet); }

    public class_7699 method_45735() { return features; }
}

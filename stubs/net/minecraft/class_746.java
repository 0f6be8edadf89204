package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity: prints its chat and action bar messages. */
public class class_746 extends class_1657 {
    public final class_634 field_3944 = new class_634();

    public void method_7353(class_2561 message, boolean overlay) { System.out.println((overlay ? "action bar: " : "chat: ") + message.getString()); }
}

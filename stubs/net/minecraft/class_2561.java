package net.minecraft;

/** Stand-in for Minecraft's Text: literal or translatable text. */
public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String text) { return new class_5250(text, null); }

    static class_5250 method_43471(String key) { return new class_5250(null, key); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
}

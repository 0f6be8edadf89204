package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Minecraft's InputUtil over the host's keyboard: the keys held in game, and key names. */
public class class_3675 {
    /** GLFW codes of the keys held now, changed by the host's hold and release commands. */
    public static final Set<Integer> HELD = new HashSet<>();

    public static boolean method_15987(long window, int code) { return HELD.contains(code); }

    public static class_306 method_15985(int keyCode, int scanCode) { return new class_306(keyCode); }

    public static class class_306 {
        private final int code;

        class_306(int code) { this.code = code; }

        /** Letters, digits and the other printable keys as themselves, any other key by its code. */
        public class_2561 method_27445() { return class_2561.method_43470(code > 32 && code <= 96 ? String.valueOf((char) code) : "Key " + code); }
    }
}

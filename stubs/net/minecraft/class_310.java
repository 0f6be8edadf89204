package net.minecraft;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's MinecraftClient: the run directory, the player, the open screen and the client's parts. */
public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    @Nullable public class_746 field_1724;
    @Nullable public class_437 field_1755;
    @Nullable public class_636 field_1761;
    public final class_315 field_1690 = new class_315();
    public final class_309 field_1774 = new class_309();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }

    /** Opens the screen at the window's GUI size, or closes the open one with null. */
    public void method_1507(@Nullable class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's Screen: a title and the children that it draws and hands input to. */
public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    @Nullable protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    @Nullable private class_364 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        focused = null;
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    public void method_25419() { field_22787.method_1507(null); }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_364 child : children) ((class_4068) child).method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * This stub draws nothing here, unlike Minecraft, whose screen draws its background.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /** The first child that takes the click gets the focus. */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** Escape (256) closes the screen; any other key goes to the focused child. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes this stub, unlike Minecraft, where it closes only when
        // shouldCloseOnEsc allows and where Tab and arrow keys move the focus.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override public boolean method_25400(char chr, int modifiers) { return focused != null && focused.method_25400(chr, modifiers); }
}

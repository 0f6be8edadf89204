package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's ClickableWidget: a box on screen with a message and a tooltip shown while hovered. */
public abstract class class_339 implements class_364, class_4068, class_6379 {
    protected int field_22758, field_22759;
    private int x, y;
    private class_2561 message;
    @Nullable private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }

    public boolean method_25405(double mouseX, double mouseY) { return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759; }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
        if (tooltip != null && method_25405(mouseX, mouseY)) context.tooltip(tooltip.text);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** A click inside the widget is taken and handed to method_25348. */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        // This stub takes a click of any mouse button and has no active or visible flag, unlike
        // Minecraft, whose widget takes only left clicks on an active, visible widget.
        if (!method_25405(mouseX, mouseY)) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {}
}

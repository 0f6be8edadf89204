package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's TextFieldWidget: a line of text, typed into while focused, drawn as [text]. */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener = text -> {};

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_1852(String text) { change(text.length() > maxLength ? text.substring(0, maxLength) : text); }

    public String method_1882() { return text; }

    public void method_1863(Consumer<String> listener) { this.listener = listener; }

    private void change(String text) {
        this.text = text;
        listener.accept(text);
    }

    /**
     * Any character is appended at the end here, unlike Minecraft, whose field inserts only valid
     * characters at its cursor, and only while active.
     */
    @Override public boolean method_25400(char chr, int modifiers) {
        if (text.length() < maxLength) change(text + chr);
        return true;
    }

    /** Backspace (259) deletes the last character. */
    @Override public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 259) return false;
        if (!text.isEmpty()) change(text.substring(0, text.length() - 1));
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(textRenderer, "[" + text + "]", method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0);
    }
}

package net.minecraft;

/**
 * Stand-in for Minecraft's DrawContext, the renderer of this host: it prints each text it draws with its position on
 * screen ("text" @x,y, the centre x for centred text), each item as [id] @x,y, each tooltip as "tooltip: text".
 * Fills, gradients and borders print nothing.
 */
public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {}

    public void method_49601(int x, int y, int width, int height, int color) {}

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        print("\"" + text + "\"", x, y);
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) { return method_25303(textRenderer, text.getString(), x, y, color); }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { print("\"" + text.getString() + "\"", centerX, y); }

    public void method_51427(class_1799 stack, int x, int y) { print("[" + stack.method_7909() + "]", x, y); }

    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) { tooltip(stack.method_7964()); }

    void tooltip(class_2561 text) { System.out.println("tooltip: " + text.getString()); }

    private void print(String what, int x, int y) { System.out.println(what + " @" + matrices.x(x) + "," + matrices.y(y)); }
}

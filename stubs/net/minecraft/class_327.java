package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: each character is 6 pixels wide; a § code takes none. */
public class class_327 {
    public int method_1727(String text) { return text.replaceAll("§.", "").length() * 6; }

    public int method_27525(class_5348 text) { return method_1727(text.getString()); }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        int end = 0;
        while (end < text.length() && method_1727(text.substring(0, end + 1)) <= width) end++;
        return text.substring(0, end);
    }
}

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's AlwaysSelectedEntryListWidget: rows itemHeight apart from y + 4, centred, method_25322 wide. */
public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    @Nullable private E selected;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43470(""));
        this.itemHeight = itemHeight;
    }

    public List<E> method_25396() { return entries; }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() { return 220; }

    protected int method_25329() { return field_22758 / 2 + 124; }

    protected boolean method_25332(int index) { return entries.get(index) == selected; }

    @Nullable protected E method_25336() { return selected; }

    @Nullable public class_364 method_25399() { return selected; }

    /**
     * The flag is ignored here, unlike Minecraft, where it decides whether the list draws its
     * background.
     */
    public void method_31322(boolean renderBackground) {}

    private int rowLeft() { return method_46426() + field_22758 / 2 - method_25322() / 2 + 2; }

    /**
     * Rows here never scroll and are not clipped to the list's height, unlike Minecraft, whose
     * rows scroll and are drawn only where visible.
     */
    private int rowTop(int index) { return method_46427() + 4 + index * itemHeight; }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            boolean hovered = method_25405(mouseX, mouseY) && mouseY >= rowTop(i) && mouseY < rowTop(i + 1);
            entries.get(i).method_25343(context, i, rowTop(i), rowLeft(), method_25322(), itemHeight - 4, mouseX, mouseY, hovered, delta);
        }
    }

    /** A click goes to the entry of the row under it, which becomes the selected one when it takes the click. */
    @Override public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY) || mouseX < rowLeft() || mouseX >= rowLeft() + method_25322() || mouseY < rowTop(0)) return false;
        int index = (int) (mouseY - rowTop(0)) / itemHeight;
        if (index >= entries.size() || !entries.get(index).method_25402(mouseX, mouseY, button)) return false;
        selected = entries.get(index);
        return true;
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract class_2561 method_37006();
    }
}

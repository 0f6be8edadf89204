package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792("air"), 0);
    private final class_1792 item;
    private final int count;
    @Nullable private class_2487 tag;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads a stack from its NBT fields: id, Count and tag. */
    public static class_1799 method_7915(class_2487 nbt) {
        class_1799 stack = new class_1799(new class_1792(nbt.tag.getString("id")), nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) stack.tag = nbt.method_10562("tag");
        return stack;
    }

    /** Writes this stack's NBT fields into the compound. */
    class_2487 writeNbt(class_2487 nbt) {
        nbt.tag = nbt.tag.putString("id", item.id).putByte("Count", (byte) count);
        if (tag != null) nbt.method_10566("tag", tag);
        return nbt;
    }

    public boolean method_7960() { return count <= 0 || item.toString().equals("air") || item.toString().isEmpty(); }

    public int method_7947() { return count; }

    public class_1792 method_7909() { return item; }

    /** The item's id path in words, e.g. Shulker Box. */
    public class_2561 method_7964() {
        StringBuilder name = new StringBuilder();
        for (String word : item.toString().split("_")) name.append(name.length() > 0 ? " " : "").append(word.substring(0, 1).toUpperCase()).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    @Nullable public class_2487 method_7969() { return tag; }

    @Override public String toString() { return count + " " + item; }
}

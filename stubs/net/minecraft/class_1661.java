package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft's PlayerInventory: main 0-35 (0-8 the hotbar), armour 36 (feet) to 39 (head), offhand 40. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() { method_5448(); }

    /** The NBT Slot of an index: main as itself, armour 100-103, offhand 150. */
    private static int nbtSlot(int index) { return index < 36 ? index : index < 40 ? index + 64 : 150; }

    public int method_5439() { return stacks.length; }

    public class_1799 method_5438(int slot) { return stacks[slot]; }

    public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

    public void method_5448() { Arrays.fill(stacks, class_1799.field_8037); }

    public class_2499 method_7384(class_2499 list) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) continue;
            class_2487 nbt = new class_2487();
            nbt.tag = nbt.tag.putByte("Slot", (byte) nbtSlot(i));
            list.add(stacks[i].writeNbt(nbt));
        }
        return list;
    }

    public void method_7397(class_2499 list) {
        method_5448();
        for (int n = 0; n < list.size(); n++) {
            class_2487 nbt = list.method_10602(n);
            class_1799 stack = class_1799.method_7915(nbt);
            if (stack.method_7960()) continue;
            for (int i = 0; i < stacks.length; i++) if (nbtSlot(i) == (nbt.method_10571("Slot") & 255)) stacks[i] = stack;
        }
    }
}

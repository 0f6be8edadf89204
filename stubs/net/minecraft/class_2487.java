package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/** Stand-in for Minecraft's NbtCompound, over adventure-nbt's compound. */
public class class_2487 implements class_2520 {
    CompoundBinaryTag tag;

    public class_2487() { this(CompoundBinaryTag.empty()); }

    class_2487(CompoundBinaryTag tag) { this.tag = tag; }

    @Override public BinaryTag tag() { return tag; }

    public class_2520 method_10566(String key, class_2520 value) { tag = tag.put(key, value.tag()); return value; }

    public boolean method_10573(String key, int type) { BinaryTag value = tag.get(key); return value != null && value.type().id() == type; }

    public byte method_10571(String key) { return tag.getByte(key); }

    public class_2487 method_10562(String key) { return new class_2487(tag.getCompound(key)); }

    /** The list under the key when its elements have the type; only compound lists (type 10) are read. */
    public class_2499 method_10554(String key, int type) {
        class_2499 list = new class_2499();
        ListBinaryTag value = tag.getList(key);
        if (type == 10 && value.elementType().id() == type) value.forEach(element -> list.add(new class_2487((CompoundBinaryTag) element)));
        return list;
    }
}

package net.minecraft;

import java.util.ArrayList;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/** Stand-in for Minecraft's NbtList: a list of NBT values. */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    @Override public BinaryTag tag() { return ListBinaryTag.from(stream().map(class_2520::tag).toList()); }

    public class_2487 method_10602(int index) { return (class_2487) get(index); }
}

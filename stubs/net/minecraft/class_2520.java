package net.minecraft;

import net.kyori.adventure.nbt.BinaryTag;

/** Stand-in for Minecraft's NbtElement: an NBT value, held as adventure-nbt's tag. */
public interface class_2520 {
    BinaryTag tag();
}

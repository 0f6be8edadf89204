package net.minecraft;

import java.io.IOException;
import java.nio.file.Path;

import net.kyori.adventure.nbt.BinaryTagIO;

/** Stand-in for Minecraft's NbtIo: gzip NBT files, read and written by adventure-nbt. */
public class class_2507 {
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        return new class_2487(BinaryTagIO.unlimitedReader().read(path, BinaryTagIO.Compression.GZIP));
    }

    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        BinaryTagIO.writer().write(nbt.tag, path, BinaryTagIO.Compression.GZIP);
    }
}

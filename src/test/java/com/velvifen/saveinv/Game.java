package com.velvifen.saveinv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;

import host.Main;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;

/** Plays commands on the stand-in host with the mod, as a player would, and gives back what it printed. */
final class Game {
    /** Opens the creative inventory and clicks its Save & Pick Up button. */
    static final String MENU = "open\nclick 200 40";

    private Game() {}

    /** In the kit list: Create, the name field, the name, Save. */
    static String create(String name) { return "click 200 278\nclick 200 140\ntype " + name + "\nclick 145 175"; }

    static String play(Path runDirectory, String... commands) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            Main.run(runDirectory.toFile(), new ByteArrayInputStream(String.join("\n", commands).getBytes(UTF_8)));
        } finally {
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    /** What the last frame drew. */
    static String last(String printed) { return printed.substring(printed.lastIndexOf("screen: ")); }

    static Path kits(Path runDirectory) { return runDirectory.resolve("config/prestigesaveinv"); }

    static CompoundBinaryTag item(int slot, String id, int count, BinaryTag... tag) {
        CompoundBinaryTag item = CompoundBinaryTag.builder().putByte("Slot", (byte) slot).putString("id", "minecraft:" + id).putByte("Count", (byte) count).build();
        return tag.length == 0 ? item : item.put("tag", tag[0]);
    }
}

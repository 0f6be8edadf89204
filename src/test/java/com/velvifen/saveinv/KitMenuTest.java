package com.velvifen.saveinv;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import static com.velvifen.saveinv.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job of the kit menu, played through the host; the first row's buttons are at y 49. */
class KitMenuTest {
    @TempDir Path dir;

    private void files(String... names) throws Exception {
        Files.createDirectories(kits(dir));
        for (String name : names) Files.writeString(kits(dir).resolve(name), name.equals("binds.txt") ? "kit=75\nother=76\n" : "");
    }

    @Test void listShowsARowPerKitWithItsColouredNameCutToFit() throws Exception {
        files("a&b.nbt", "a_kit_name_much_too_long_for_its_row.nbt", "binds.txt");
        String list = last(play(dir, MENU));
        assertTrue(list.contains("\"a§b\" @42,") && list.contains("\"a_kit_name_much_too_long_for...\" @42,"));
        assertEquals(2, list.split(" @42,", -1).length - 1);
        assertFalse(list.contains("No kits saved yet"));
        assertTrue(last(play(dir.resolve("new"), MENU)).contains("\"§6§lPrestige Kits\" @200,12\n\"No kits saved yet\" @200,150"));
    }

    @Test void createSavesTheInventoryByNbtSlot() throws Exception {
        String out = play(dir, "give 0 diamond 5", "give 40 shield", MENU, create("pvp"));
        assertTrue(last(out).contains("\"pvp\" @42,47"));
        CompoundBinaryTag kit = BinaryTagIO.unlimitedReader().read(kits(dir).resolve("pvp.nbt"), BinaryTagIO.Compression.GZIP);
        assertEquals(ListBinaryTag.from(List.of(item(0, "diamond", 5), item(150, "shield", 1))), kit.getList("Inventory"));
    }

    @Test void nameFormRefusesEmptyTooLongAndTakenNames() throws Exception {
        String list = last(play(dir, MENU, create("a"), create("b")));
        Matcher row = Pattern.compile("\"a\" @42,(\\d+)").matcher(list);
        assertTrue(row.find());
        String renameA = "click 300 " + (Integer.parseInt(row.group(1)) + 2) + "\nclick 200 140\nkey 259";
        String out = play(dir, MENU, create(""), "click 200 140", "type abcdefghijklmnopqrstuvwxyz", "click 255 175", create("a"), "click 255 175",
                renameA, "type b", "click 145 175", "click 255 175", renameA, "type a", "click 145 175");
        assertTrue(out.contains("\"Kit name\" @200,114\n\"[]\" @104,136\n\"Save\""));
        assertTrue(out.contains("\"[abcdefghijklmnopqrst]\""));
        assertEquals(2, out.split("\"A kit with this name already exists\" @200,190", -1).length - 1);
        assertTrue(out.contains("\"Rename kit\" @200,114\n\"[a]\""));
        assertTrue(last(out).contains("\"Create Kit\""));
        assertEquals(Set.of("a.nbt", "b.nbt"), Set.of(kits(dir).toFile().list((d, name) -> name.endsWith(".nbt"))));
    }

    @Test void renameMovesTheKitFileAndItsBind() throws Exception {
        files("kit.nbt", "binds.txt");
        String out = play(dir, MENU, "click 300 49", "click 200 140", "key 259", "key 259", "type ts", "click 145 175", "tick");
        assertTrue(last(out).contains("\"§bK\" @351,45") && last(out).contains("\"kts\" @42,47"));
        assertTrue(Files.exists(kits(dir).resolve("kts.nbt")) && !Files.exists(kits(dir).resolve("kit.nbt")));
        assertEquals(Set.of("kts=75", "other=76"), Set.copyOf(Files.readAllLines(kits(dir).resolve("binds.txt"))));
    }

    @Test void viewShowsEachPartOfTheKitAndPickUpLoadsIt() throws Exception {
        CompoundBinaryTag items = CompoundBinaryTag.builder().put("Items", ListBinaryTag.from(List.of(item(0, "diamond", 3)))).build();
        ListBinaryTag inventory = ListBinaryTag.from(List.of(item(0, "shulker_box", 1, CompoundBinaryTag.builder().put("BlockEntityTag", items).build()),
                item(1, "shulker_box", 1), item(9, "stone", 64), item(103, "diamond_helmet", 1), item(150, "shield", 1)));
        Files.createDirectories(kits(dir));
        BinaryTagIO.writer().write(CompoundBinaryTag.builder().put("Inventory", inventory).build(), kits(dir).resolve("kit.nbt"), BinaryTagIO.Compression.GZIP);
        String out = play(dir, MENU, "click 278 49", "move 96 107", "move 139 165", "move 121 165", "click 145 235");
        for (String drawn : List.of("\"Kit: kit\" @200,80", "[stone] @119,105\n\"64\" @124,114", "[shulker_box] @119,163", "[diamond_helmet] @94,105", "[shield] @286,163",
                "tooltip: Diamond Helmet", "tooltip: Shulker Box", "\"Shulker Box\" @141,161\n[diamond] @141,175\n\"3\" @152,184")) {
            assertTrue(out.contains(drawn), drawn);
        }
        assertTrue(out.contains("server got: creative slot 5: 1 diamond_helmet\n") && last(out).equals("screen: none\n"));
    }

    @Test void loadReplacesTheInventoryAndSendsEverySlot() throws Exception {
        String out = play(dir, "give 0 diamond", "give 9 stone 2", "give 36 iron_boots", "give 40 shield", MENU, create("kit"), "give 1 dirt", "click 256 49", "inv");
        Matcher sent = Pattern.compile("server got: creative slot (\\d+): (.*)").matcher(out);
        List<Integer> slots = new ArrayList<>();
        while (sent.find()) slots.add(Integer.parseInt(sent.group(1)));
        List<Integer> expected = new ArrayList<>(IntStream.range(36, 45).boxed().toList());
        expected.addAll(IntStream.range(9, 36).boxed().toList());
        expected.addAll(List.of(8, 7, 6, 5, 45));
        assertEquals(expected, slots);
        for (String line : List.of("slot 36: 1 diamond", "slot 37: 0 air", "slot 9: 2 stone", "slot 8: 1 iron_boots", "slot 45: 1 shield")) assertTrue(out.contains("creative " + line), line);
        assertTrue(out.contains("screen: none\nslot 0: 1 diamond\nslot 9: 2 stone\nslot 36: 1 iron_boots\nslot 40: 1 shield\nscreen: none"));
    }

    @Test void deleteRemovesTheKitAndItsBindOnlyWhenConfirmed() throws Exception {
        files("kit.nbt", "binds.txt");
        assertTrue(play(dir, MENU, "click 322 49", "click 255 175").contains("\"Delete the kit kit?\" @200,125"));
        assertTrue(Files.exists(kits(dir).resolve("kit.nbt")));
        assertTrue(last(play(dir, MENU, "click 322 49", "click 145 175")).contains("No kits saved yet"));
        assertFalse(Files.exists(kits(dir).resolve("kit.nbt")));
        assertEquals("other=76\n", Files.readString(kits(dir).resolve("binds.txt")));
    }

    @Test void clearAllDeletesEveryKitAndBindOnlyWhenConfirmed() throws Exception {
        files("kit.nbt", "other.nbt", "binds.txt");
        assertTrue(play(dir, MENU, "click 375 278", "click 255 175").contains("\"Delete every kit?\" @200,125"));
        assertEquals(3, kits(dir).toFile().list().length);
        play(dir, MENU, "click 375 278", "click 145 175");
        assertArrayEquals(new String[] {"binds.txt"}, kits(dir).toFile().list());
        assertEquals("", Files.readString(kits(dir).resolve("binds.txt")));
    }

    @Test void exportedKitImportsIntoAnotherGame() throws Exception {
        String out = play(dir, "give 0 diamond", MENU, create("kit"), "click 234 49");
        Matcher clipboard = Pattern.compile("clipboard: (kit\\|(.*))\n").matcher(out);
        assertTrue(clipboard.find());
        assertArrayEquals(Files.readAllBytes(kits(dir).resolve("kit.nbt")), Base64.getDecoder().decode(clipboard.group(2)));
        assertTrue(out.contains("chat: Kit kit copied to the clipboard") && last(out).contains("\"Copied!\" @"));
        Path other = dir.resolve("other");
        assertTrue(play(other, MENU, "click 85 278", "click 200 140", "type " + clipboard.group(1), "click 145 175").contains("chat: Kit kit imported"));
        assertArrayEquals(Files.readAllBytes(kits(dir).resolve("kit.nbt")), Files.readAllBytes(kits(other).resolve("kit.nbt")));
    }

    @Test void importNumbersClashesAndRefusesPathsAndBadCodes() throws Exception {
        files("kit.nbt");
        String paste = "click 85 278\nclick 200 140\ntype ";
        String out = play(dir, MENU, paste + "kit|aGk=", "click 145 175", "click 200 140", "type kit|aGk=", "click 145 175",
                "click 200 140", "type ../x|aGk=", "click 145 175", "click 255 175", paste + "bad|!!", "click 145 175", "click 255 175", "click 85 278", "click 145 175");
        assertEquals("hi", Files.readString(kits(dir).resolve("kit_2.nbt")));
        assertTrue(out.contains("chat: Kit kit_1 imported\n") && out.contains("chat: Kit kit_2 imported\n"));
        assertFalse(Files.exists(dir.resolve("config/x.nbt")));
        assertEquals(3, out.split("chat: ", -1).length - 1);
        assertTrue(out.contains("chat: That kit code is not valid\n"));
        assertTrue(last(out).contains("\"Create Kit\""));
    }

    @Test void bindShowsTheKeyIsSavedAndReadBackAndEscapeRemovesIt() throws Exception {
        files("kit.nbt");
        assertTrue(last(play(dir, MENU, "click 351 49", "key 75", "tick")).startsWith("screen: §6§lPrestige Kits\n\"§bK\" @351,45"));
        assertEquals("kit=75\n", Files.readString(kits(dir).resolve("binds.txt")));
        String out = play(dir, MENU, "tick", "click 351 49", "key 256", "tick");
        assertTrue(out.contains("\"§bK\" @351,45"));
        assertTrue(last(out).startsWith("screen: §6§lPrestige Kits\n\"§7[-]\" @351,45"));
        assertEquals("", Files.readString(kits(dir).resolve("binds.txt")));
    }
}

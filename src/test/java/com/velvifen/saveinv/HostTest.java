package com.velvifen.saveinv;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.velvifen.saveinv.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start: the mod loaded by the host, its button woven into the creative inventory, its tick handler. */
class HostTest {
    @TempDir Path dir;

    @Test void creativeInventoryButtonOpensTheMenuAndCloseReturnsToTheInventory() throws Exception {
        String out = play(dir, "open", "click 200 40", "key 256", MENU, "click 20 278", "click 200 40", "survival", "click 20 278");
        String creative = "screen: Creative Inventory\n\"Save & Pick Up\" @200,36\n";
        assertEquals(3, out.split(creative, -1).length - 1);
        assertTrue(out.contains(creative + "screen: §6§lPrestige Kits\n"));
        assertTrue(out.contains("screen: §6§lPrestige Kits\n") && out.contains("screen: none\n"));
        assertEquals("screen: Inventory\n", last(out));
    }

    @Test void boundKeyLoadsItsKitOncePerPressWithNoScreenOpen() throws Exception {
        Files.createDirectories(kits(dir));
        Files.writeString(kits(dir).resolve("binds.txt"), "pvp=75\n");
        String out = play(dir, "give 0 diamond", MENU, create("pvp"), "hold 75", "give 0 dirt", "key 256", "give 0 dirt", "tick", "inv",
                "release 75", "hold 75", "inv");
        assertEquals(2, out.split("action bar: Kit pvp loaded\n", -1).length - 1);
        assertTrue(out.indexOf("slot 0: 1 dirt") < out.lastIndexOf("slot 0: 1 diamond"));
    }
}

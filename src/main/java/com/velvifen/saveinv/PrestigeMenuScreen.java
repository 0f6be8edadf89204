/*
 * Saves the player's inventory as named kit files in a config folder, lists them, and lets the
 * player load, preview, rename, delete, export, import and key-bind each one. One MenuState field
 * drives the screen: buttons set currentState and call method_41843, method_25426 then adds the
 * widgets for that state, and method_25394 draws the matching panel before the widgets. Kits are
 * NBT files holding an "Inventory" list, written by saveCurrentInventory and read back by
 * loadInventoryStatic and preparePreview. Key binds live in the static KEY_BINDS map, kept in
 * binds.txt, and handleTick works apart from this screen, loading a kit on the tick its bound key
 * goes down.
 */
package com.velvifen.saveinv;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2873;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_4280;
import net.minecraft.class_437;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_6379;
import net.minecraft.class_746;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;

public class PrestigeMenuScreen extends class_437 {

    /**
     * LIST is the start and fallback state; each other state has a cancel or back button that sets
     * it back to LIST.
     */
    private enum MenuState { LIST, CREATE, RENAME, VIEW, CONFIRM_DELETE, CONFIRM_CLEAR_ALL, IMPORT }

    private MenuState currentState = MenuState.LIST;
    private class_342 nameField;
    private class_342 importField;
    /**
     * Kit folder; each kit is <name>.nbt in it, and the file name without .nbt is the key used in
     * KEY_BINDS.
     */
    private final File dir;
    /**
     * Kit picked by the view, edit or delete button of a list row; VIEW, RENAME and CONFIRM_DELETE
     * act on it.
     */
    private File activeFile;
    private LoadoutListWidget listWidget;
    /**
     * Filled by preparePreview as a table indexed by NBT slot number, with 155 entries so that
     * slot 150 fits.
     */
    private final List<class_1799> previewItems = new ArrayList<>();

    /**
     * Set when a save would clash with an existing file; cleared on every edit of nameField and on
     * each rebuild.
     */
    private boolean isNameDuplicate = false;

    // Système de raccourcis clavier global
    public static final Map<String, Integer> KEY_BINDS = new HashMap<>();
    /**
     * Last seen pressed state per key code, so handleTick fires only on the press edge; it is
     * keyed by key code, not by kit.
     */
    private static final Map<Integer, Boolean> keyStates = new HashMap<>();
    /**
     * Row waiting for a key press; while set, method_25404 takes the next key as that kit's bind.
     */
    private LoadoutEntry activeBindEntry = null;

    /**
     * Reads binds.txt lines of the form name=keyCode into KEY_BINDS, replacing what was there. A
     * value that is not a number throws out of the loop, so binds after that line are not read
     * while those before it stay.
     */
    public static void loadBinds() {
        File file = new File(class_310.method_1551().field_1697, "config/prestigesaveinv/binds.txt");
        if (file.exists()) {
            try (Scanner scanner = new Scanner(file)) {
                KEY_BINDS.clear();
                while (scanner.hasNextLine()) {
                    // Split at the last '=', since a kit name may hold one.
                    String[] parts = scanner.nextLine().split("=(?=[^=]*$)", 2);
                    // Lines without '=' give one part and are skipped. Example: "pvp=82" gives
                    // "pvp" and 82; "a=b=71" gives "a=b" and 71.
                    if (parts.length == 2) KEY_BINDS.put(parts[0], Integer.parseInt(parts[1]));
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Rewrites binds.txt from KEY_BINDS, one name=keyCode line per entry, in map order. Each
     * change this screen makes to KEY_BINDS is followed by a call here; a write failure is printed
     * and ignored.
     */
    public static void saveBinds() {
        File file = new File(class_310.method_1551().field_1697, "config/prestigesaveinv/binds.txt");
        try (PrintWriter writer = new PrintWriter(file)) {
            for (Map.Entry<String, Integer> entry : KEY_BINDS.entrySet()) writer.println(entry.getKey() + "=" + entry.getValue());
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Polls each bound key and loads that kit once per press. It does nothing while field_1724 is
     * null or field_1755 is set.
     */
    public static void handleTick(class_310 client) {
        if (client.field_1724 == null || client.field_1755 != null) return;
        for (Map.Entry<String, Integer> entry : KEY_BINDS.entrySet()) {
            int key = entry.getValue();
            // Key code -1 marks no key and is skipped.
            if (key == -1) continue;
            boolean isPressed = class_3675.method_15987(client.method_22683().method_4490(), key);
            // A held key reads pressed on later ticks too; comparing with the stored state limits
            // the load to the first tick. Two kits on the same key share one state entry, so once
            // the first of them in map order records true, the other sees the key as held and does
            // not load.
            boolean wasPressed = keyStates.getOrDefault(key, false);
            if (isPressed && !wasPressed) {
                // The path is rebuilt from the bind name; if that kit file is gone, the press is
                // still recorded but nothing loads.
                File kitFile = new File(client.field_1697, "config/prestigesaveinv/" + entry.getKey() + ".nbt");
                if (kitFile.exists()) {
                    loadInventoryStatic(kitFile, client);
                    // '&' becomes '§' so formatting codes typed in the kit name show in the
                    // message.
                    String coloredKitName = entry.getKey().replace("&", "§");
                    client.field_1724.method_7353(class_2561.method_43469("message.prestige.kit_loaded", class_2561.method_43470(coloredKitName)), true);
                }
            }
            // Stored on every tick, pressed or not, so a release resets the edge.
            keyStates.put(key, isPressed);
        }
    }

    /**
     * Replaces the player's inventory with the file's "Inventory" list, then sends each slot to
     * the server as a class_2873. Used by the hotkeys, a row's load button and the VIEW pickup
     * button; a null player or file does nothing.
     */
    private static void loadInventoryStatic(File file, class_310 client) {
        class_746 player = client.field_1724;
        if (player == null || file == null) return;
        try {
            class_2487 nbt = class_2507.method_30613(file.toPath(), class_2505.method_53898());
            // 10 selects compound entries of the list.
            class_2499 nbtList = nbt.method_10554("Inventory", 10);
            // A read failure above jumps to the catch before this clear, leaving the
            // inventory as it was. Clearing must stay before the load, since clearing afterwards
            // would wipe what was just read.
            player.method_31548().method_5448();
            player.method_31548().method_7397(nbtList);
            // Empty stacks are sent too, so each mapped slot is overwritten, not only those
            // holding items.
            for (int i = 0; i < player.method_31548().method_5439(); i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                // Map inventory indices to the player screen's slot ids (hotbar, main, armor, offhand)
                int networkSlot = (i >= 0 && i <= 8) ? i + 36 : (i >= 9 && i <= 35) ? i : (i >= 36 && i <= 39) ? 8 - (i - 36) : (i == 40) ? 45 : -1;
                if (networkSlot != -1) player.field_3944.method_52787(new class_2873(networkSlot, stack));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * KEY_BINDS is static and outlives each screen, so the file is read only when the map is
     * empty, which also rereads it after every bind was removed.
     */
    public PrestigeMenuScreen() {
        super(class_2561.method_43471("menu.prestige.title"));
        this.dir = new File(class_310.method_1551().field_1697, "config/prestigesaveinv");
        if (KEY_BINDS.isEmpty()) loadBinds();
    }

    /**
     * Button with a custom gradient background and border.
     */
    private class CustomButton extends class_4185 {
        public CustomButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, class_7919 tooltip) {
            // field_40754 is passed as the last super argument; a null tooltip leaves the button
            // without one.
            super(x, y, width, height, message, onPress, field_40754);
            if (tooltip != null) this.method_47400(tooltip);
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            // Hover is tested each frame from the mouse position and picks the brighter fill,
            // border and text colors.
            boolean isHovered = this.method_25405(mouseX, mouseY);

            int bgColorTop = isHovered ? 0xCC0077CC : 0x88111122;
            int bgColorBottom = isHovered ? 0xCC004488 : 0x88050510;
            int borderColor = isHovered ? 0xFF00EEFF : 0x44FFFFFF;

            context.method_25296(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColorTop, bgColorBottom);
            context.method_49601(this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, borderColor);

            int textColor = isHovered ? 0xFFFFFF : 0xCCCCCC;
            // Text is centered horizontally, and (height - 8) / 2 puts the 8-pixel line
            // mid-height: 6 for a 20-pixel button.
            context.method_27534(PrestigeMenuScreen.this.field_22793, this.method_25369(), this.method_46426() + (this.field_22758 / 2), this.method_46427() + (this.field_22759 - 8) / 2, textColor);
        }
    }

    /**
     * Left empty; the background is drawn manually in drawModernBackground.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    /**
     * Draws the full-screen tint plus a 35-pixel header band and a 45-pixel footer band, each
     * edged by a 1-pixel line at the list bounds set in initListMode.
     */
    private void drawModernBackground(class_332 context) {
        // Semi-transparent blue background matching the theme
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xCC0A0F1E, 0xCC000000);

        int neonBorder = 0xAA00AAFF;
        int headerTop = 0x99111122;
        int headerBottom = 0x99050510;

        context.method_25296(0, 0, this.field_22789, 35, headerTop, headerBottom);
        context.method_25294(0, 35, this.field_22789, 36, neonBorder);

        context.method_25296(0, this.field_22790 - 45, this.field_22789, this.field_22790, headerTop, headerBottom);
        context.method_25294(0, this.field_22790 - 45, this.field_22789, this.field_22790 - 44, neonBorder);
    }

    /**
     * Picks the widgets from currentState; buttons that change state call method_41843 so this
     * runs again. It also creates the kit folder when missing, which saveBinds and
     * saveCurrentInventory need before they can write there.
     */
    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        if (!dir.exists()) dir.mkdirs();
        this.method_37067();
        // Reset here so a pending key bind or a duplicate warning does not outlive a state change.
        isNameDuplicate = false;
        activeBindEntry = null;

        if (currentState == MenuState.CREATE || currentState == MenuState.RENAME) initEditMode(centerX, centerY);
        else if (currentState == MenuState.VIEW) initViewMode(centerX, centerY);
        else if (currentState == MenuState.CONFIRM_DELETE) initConfirmDeleteMode(centerX, centerY);
        else if (currentState == MenuState.CONFIRM_CLEAR_ALL) initConfirmClearAllMode(centerX, centerY);
        else if (currentState == MenuState.IMPORT) initImportMode(centerX, centerY);
        else initListMode(centerX);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (activeBindEntry != null) {
            // The bind name is the file name with ".nbt" removed, matching the names handleTick
            // turns back into paths.
            String kitName = activeBindEntry.file.getName().replace(".nbt", "");
            // Backspace or Escape removes the binding
            if (keyCode == 259 || keyCode == 256) KEY_BINDS.remove(kitName);
            else KEY_BINDS.put(kitName, keyCode);
            saveBinds();
            activeBindEntry = null;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * One text field for the string exportKit produces, with import and cancel buttons.
     */
    private void initImportMode(int centerX, int centerY) {
        importField = new class_342(this.field_22793, centerX - 100, centerY - 20, 200, 20, class_2561.method_43470(""));
        // Raised so a long Base64 kit string fits in the field.
        importField.method_1880(32767);
        this.method_37063(importField);
        this.method_37063(new CustomButton(centerX - 105, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.import_btn"), button -> {
            // An empty field acts like cancel.
            if (!importField.method_1882().isEmpty()) importKit(importField.method_1882());
            else { currentState = MenuState.LIST; method_41843(); }
        }, null));
        this.method_37063(new CustomButton(centerX + 5, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.cancel"), button -> { currentState = MenuState.LIST; method_41843(); }, null));
    }

    /**
     * Shared by CREATE and RENAME: the field starts empty for a new kit and holds the current name
     * for a rename.
     */
    private void initEditMode(int centerX, int centerY) {
        String defaultText = (currentState == MenuState.RENAME && activeFile != null) ? activeFile.getName().replace(".nbt", "") : "";
        nameField = new class_342(this.field_22793, centerX - 100, centerY - 20, 200, 20, class_2561.method_43470(""));
        // Kit names typed here are at most 20 characters.
        nameField.method_1880(20);
        nameField.method_1852(defaultText);
        nameField.method_1863(text -> isNameDuplicate = false);
        this.method_37063(nameField);
        this.method_37063(new CustomButton(centerX - 105, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.save"), button -> {
            String name = nameField.method_1882();
            // An empty name skips all of this, leaving the edit view open.
            if (!name.isEmpty()) {
                File targetFile = new File(dir, name + ".nbt");
                // CREATE rejects any existing file; RENAME lets the kit keep its own name, so
                // renaming "pvp" to "pvp" passes and only another kit's name is refused. Returning
                // keeps the state so the warning shows.
                if ((currentState == MenuState.CREATE && targetFile.exists()) || (currentState == MenuState.RENAME && targetFile.exists() && !targetFile.equals(activeFile))) {
                    isNameDuplicate = true;
                    return;
                }
                // CREATE writes the current inventory under the new name; RENAME moves the file,
                // and if renameTo returns false the binds stay as they were while the view still
                // goes back to the list.
                if (currentState == MenuState.CREATE) saveCurrentInventory(name);
                else if (activeFile != null && activeFile.renameTo(targetFile)) {
                    // The kit's key bind follows it to the new name.
                    Integer key = KEY_BINDS.remove(activeFile.getName().replace(".nbt", ""));
                    if (key != null) { KEY_BINDS.put(name, key); saveBinds(); }
                }
                currentState = MenuState.LIST;
                method_41843();
            }
        }, null));
        this.method_37063(new CustomButton(centerX + 5, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.cancel"), button -> { currentState = MenuState.LIST; method_41843(); }, null));
    }

    private void initViewMode(int centerX, int centerY) {
        // Buttons sit 75 pixels below center, under the preview window from renderPreview; pickup
        // loads activeFile like a row's load button and then calls method_25419.
        this.method_37063(new CustomButton(centerX - 105, centerY + 75, 100, 20, class_2561.method_43471("menu.prestige.pickup"), button -> { loadInventoryStatic(activeFile, field_22787); this.method_25419(); }, null));
        this.method_37063(new CustomButton(centerX + 5, centerY + 75, 100, 20, class_2561.method_43471("menu.prestige.back"), button -> { currentState = MenuState.LIST; method_41843(); }, null));
    }

    private void initConfirmDeleteMode(int centerX, int centerY) {
        this.method_37063(new CustomButton(centerX - 105, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.confirm"), button -> {
            // The bind is removed before the file, and a failed delete still returns to the list.
            if (activeFile != null) { KEY_BINDS.remove(activeFile.getName().replace(".nbt", "")); saveBinds(); activeFile.delete(); }
            currentState = MenuState.LIST; method_41843();
        }, null));
        this.method_37063(new CustomButton(centerX + 5, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.cancel"), button -> { currentState = MenuState.LIST; method_41843(); }, null));
    }

    private void initConfirmClearAllMode(int centerX, int centerY) {
        this.method_37063(new CustomButton(centerX - 105, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.clear_all"), button -> {
            // Only .nbt files are removed, so binds.txt in the same folder stays and is then
            // rewritten empty by saveBinds.
            File[] files = dir.listFiles((d, n) -> n.endsWith(".nbt"));
            if (files != null) for (File f : files) f.delete();
            KEY_BINDS.clear(); saveBinds();
            currentState = MenuState.LIST; method_41843();
        }, null));
        this.method_37063(new CustomButton(centerX + 5, centerY + 15, 100, 20, class_2561.method_43471("menu.prestige.cancel"), button -> { currentState = MenuState.LIST; method_41843(); }, null));
    }

    private void initListMode(int centerX) {
        // The list spans from the header line at y 35 to the footer line at height - 45, with
        // 28-pixel rows.
        this.listWidget = new LoadoutListWidget(field_22787, this.field_22789, this.field_22790, 35, this.field_22790 - 45, 28);
        this.method_37063(this.listWidget);
        // listFiles gives no set order, so row order follows what the file system returns; a null
        // result leaves the list empty.
        File[] files = dir.listFiles((d, n) -> n.endsWith(".nbt"));
        if (files != null) for (File f : files) listWidget.addLoadout(new LoadoutEntry(f));

        // Footer buttons sit 13 pixels below the footer line.
        int footerY = this.field_22790 - 32;
        this.method_37063(new CustomButton(centerX - 125, footerY, 20, 20, class_2561.method_43470("↓"), button -> { currentState = MenuState.IMPORT; method_41843(); }, null));
        this.method_37063(new CustomButton(centerX - 100, footerY, 200, 20, class_2561.method_43471("menu.prestige.create"), button -> { currentState = MenuState.CREATE; method_41843(); }, null));
        this.method_37063(new CustomButton(15, footerY, 80, 20, class_2561.method_43471("menu.prestige.close"), button -> openPlayerInventory(), null));
        this.method_37063(new CustomButton(this.field_22789 - 35, footerY, 20, 20, class_2561.method_43470("§c🗑"), button -> { currentState = MenuState.CONFIRM_CLEAR_ALL; method_41843(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.clear_btn"))));
    }

    /**
     * Opens class_481 when field_1761.method_2914 holds and class_490 otherwise; without a client
     * or player it does nothing.
     */
    private void openPlayerInventory() {
        if (field_22787 == null || field_22787.field_1724 == null) return;
        if (field_22787.field_1761 != null && field_22787.field_1761.method_2914())
            field_22787.method_1507(new class_481(field_22787.field_1724, field_22787.field_1724.field_3944.method_45735(), field_22787.field_1690.method_47395().method_41753()));
        else field_22787.method_1507(new class_490(field_22787.field_1724));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawModernBackground(context);
        if (currentState == MenuState.CREATE || currentState == MenuState.RENAME) {
            class_2561 titleText = currentState == MenuState.CREATE ? class_2561.method_43471("menu.prestige.enter_name") : class_2561.method_43471("menu.prestige.edit_name");
            drawHolographicWindow(context, field_22789 / 2 - 120, field_22790 / 2 - 50, 240, 100);
            context.method_27534(this.field_22793, titleText, field_22789 / 2, field_22790 / 2 - 36, 0xFFFFFF);
            if (isNameDuplicate) {
                context.method_51448().method_22903();
                context.method_51448().method_22905(0.8f, 0.8f, 0.8f);
                // The matrix is scaled by 0.8, so coordinates are divided by 0.8 to land where
                // intended: with a width of 400, x = 200 / 0.8 = 250, which draws at 200 after
                // scaling.
                int x = (int)((field_22789 / 2) / 0.8f);
                int y = (int)((field_22790 / 2 + 40) / 0.8f);
                context.method_27534(this.field_22793, class_2561.method_43471("menu.prestige.duplicate"), x, y, 0xFF5555);
                context.method_51448().method_22909();
            }
        } else if (currentState == MenuState.IMPORT) {
            drawHolographicWindow(context, field_22789 / 2 - 120, field_22790 / 2 - 50, 240, 100);
            context.method_27534(this.field_22793, class_2561.method_43471("menu.prestige.import_title"), field_22789 / 2, field_22790 / 2 - 36, 0xFFFFFF);
        } else if (currentState == MenuState.CONFIRM_DELETE) {
            drawHolographicWindow(context, field_22789 / 2 - 120, field_22790 / 2 - 50, 240, 100);
            // Empty when no kit is active, so the message still renders.
            String name = activeFile != null ? activeFile.getName().replace(".nbt", "").replace("&", "§") : "";
            context.method_27534(this.field_22793, class_2561.method_43469("menu.prestige.delete_confirm", class_2561.method_43470(name)), field_22789 / 2, field_22790 / 2 - 25, 0xFF5555);
        } else if (currentState == MenuState.CONFIRM_CLEAR_ALL) {
            drawHolographicWindow(context, field_22789 / 2 - 120, field_22790 / 2 - 50, 240, 100);
            context.method_27534(this.field_22793, class_2561.method_43471("menu.prestige.clear_confirm"), field_22789 / 2, field_22790 / 2 - 25, 0xFF5555);
        } else if (currentState == MenuState.VIEW) {
            renderPreview(context, mouseX, mouseY);
        } else if (currentState == MenuState.LIST) {
            // Call super ONLY to render the UI elements (buttons/list) without background
            super.method_25394(context, mouseX, mouseY, delta);
            context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFAA00);
            // Shown when the list has no rows, meaning no .nbt files were found.
            if (listWidget != null && listWidget.method_25396().isEmpty()) context.method_27534(this.field_22793, class_2561.method_43471("menu.prestige.empty"), this.field_22789 / 2, this.field_22790 / 2, 0x888888);
            return;
        }
        // Render the widgets of the other states
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Panel used by every state but LIST: translucent gradient fill with a 1-pixel border.
     */
    private void drawHolographicWindow(class_332 context, int x, int y, int w, int h) {
        context.method_25296(x, y, x + w, y + h, 0xAA050515, 0xAA000000);
        context.method_49601(x, y, w, h, 0xAA00AAFF);
    }

    /**
     * Lays out previewItems like a player inventory: 9x3 main grid, hotbar below, armor column to
     * the left and one slot to the right. startX = width / 2 - 81 centers the 162-pixel (9 x 18)
     * grid; a width of 400 gives 119.
     */
    private void renderPreview(class_332 context, int mouseX, int mouseY) {
        if (activeFile == null) return;
        int startX = this.field_22789 / 2 - 81;
        int startY = this.field_22790 / 2 - 45;
        String name = activeFile.getName().replace(".nbt", "").replace("&", "§");
        drawHolographicWindow(context, startX - 35, startY - 35, 230, 130);
        context.method_27534(this.field_22793, class_2561.method_43469("menu.prestige.viewing", class_2561.method_43470(name)), this.field_22789 / 2, startY - 25, 0xFFAA00);

        // Main inventory, hotbar, armor (NBT slots 100-103) and offhand (NBT slot 150)
        for (int i = 0; i < 27; i++) drawSlot(context, startX + (i % 9) * 18, startY + (i / 9) * 18, getItemFromPreview(i + 9), mouseX, mouseY);
        // Hotbar row at startY + 58: three 18-pixel rows take 54, leaving a 4-pixel gap.
        for (int i = 0; i < 9; i++) drawSlot(context, startX + i * 18, startY + 58, getItemFromPreview(i), mouseX, mouseY);
        // Armor is drawn with slot 103 at the top down to 100 at the bottom, 25 pixels left of the
        // grid.
        for (int i = 0; i < 4; i++) drawSlot(context, startX - 25, startY + i * 18, getItemFromPreview(103 - i), mouseX, mouseY);
        // Offhand slot sits right of the hotbar: 162 pixels of grid plus a 5-pixel gap.
        drawSlot(context, startX + 167, startY + 58, getItemFromPreview(150), mouseX, mouseY);
    }

    /**
     * Draws one 16-pixel slot with an 18-pixel frame, the item and its count, and on hover either
     * the shulker preview or the normal tooltip. Empty stacks get only the frame.
     */
    private void drawSlot(class_332 context, int x, int y, class_1799 stack, int mouseX, int mouseY) {
        context.method_25294(x, y, x + 16, y + 16, 0x66000000);
        context.method_49601(x - 1, y - 1, 18, 18, 0x44FFFFFF);
        if (!stack.method_7960()) {
            context.method_51427(stack, x, y);
            if (stack.method_7947() > 1) {
                String countStr = String.valueOf(stack.method_7947());
                context.method_51448().method_22903();
                // Raised to z 200 so the count draws over the item; it is right-aligned by its
                // width to end at x + 17.
                context.method_51448().method_46416(0, 0, 200);
                context.method_25303(this.field_22793, countStr, x + 17 - this.field_22793.method_1727(countStr), y + 9, 0xFFFFFF);
                context.method_51448().method_22909();
            }
            // Bounds are inclusive, so the hover area is 17 pixels wide.
            if (mouseX >= x && mouseX <= x + 16 && mouseY >= y && mouseY <= y + 16) {
                // Shulker boxes are told apart by the item's string form containing "shulker_box".
                if (stack.method_7909().toString().contains("shulker_box")) renderShulkerPreview(context, stack, mouseX, mouseY);
                else context.method_51446(this.field_22793, stack, mouseX, mouseY);
            }
        }
    }

    /**
     * Reads the box's BlockEntityTag "Items" list and draws up to 27 of them in a floating panel;
     * when no items are found it falls back to the normal tooltip.
     */
    private void renderShulkerPreview(class_332 context, class_1799 shulker, int mouseX, int mouseY) {
        List<class_1799> innerItems = new ArrayList<>();
        class_2487 nbt = shulker.method_7969();
        // 10 requires a compound and 9 a list; a missing or mistyped tag leaves innerItems empty.
        if (nbt != null && nbt.method_10573("BlockEntityTag", 10)) {
            class_2487 blockEntityTag = nbt.method_10562("BlockEntityTag");
            if (blockEntityTag.method_10573("Items", 9)) {
                class_2499 items = blockEntityTag.method_10554("Items", 10);
                for (int i = 0; i < items.size(); i++) innerItems.add(class_1799.method_7915(items.method_10602(i)));
            }
        }
        if (innerItems.isEmpty()) { context.method_51446(this.field_22793, shulker, mouseX, mouseY); return; }
        // Rows follow the item count: 10 items give ceil(10 / 9) = 2 rows, and 30 would still give
        // 3. Items are placed by list order, not by their stored slot, so gaps in the box close
        // up.
        int cols = 9, rows = Math.min(3, (int) Math.ceil(innerItems.size() / 9.0));
        // For 2 rows: width 9 * 18 + 16 = 178 and height 2 * 18 + 16 + 12 = 64, the 12 making room
        // for the name line.
        int sSize = 18, pad = 8, bgW = cols * sSize + pad * 2, bgH = rows * sSize + pad * 2 + 12;
        int dX = mouseX + 12, dY = mouseY - 12;
        // Flipped to the cursor's left when it would pass the right edge, and pushed up to end at
        // the bottom edge.
        if (dX + bgW > this.field_22789) dX = mouseX - 12 - bgW;
        if (dY + bgH > this.field_22790) dY = this.field_22790 - bgH;
        context.method_51448().method_22903();
        // z 400 lifts the panel above the slots and the counts drawn at z 200.
        context.method_51448().method_46416(0, 0, 400);
        context.method_25296(dX, dY, dX + bgW, dY + bgH, 0xF5100520, 0xF5050010);
        context.method_49601(dX, dY, bgW, bgH, 0xFF8855FF);
        context.method_27535(this.field_22793, shulker.method_7964(), dX + pad, dY + pad, 0xFFAA00);
        for (int i = 0; i < Math.min(27, innerItems.size()); i++) {
            int sX = dX + pad + (i % 9) * sSize, sY = dY + pad + 14 + (i / 9) * sSize;
            context.method_25294(sX, sY, sX + 16, sY + 16, 0x66000000);
            class_1799 item = innerItems.get(i);
            if (!item.method_7960()) {
                context.method_51427(item, sX, sY);
                if (item.method_7947() > 1) {
                    String cStr = String.valueOf(item.method_7947());
                    context.method_51448().method_22903();
                    context.method_51448().method_46416(0, 0, 200);
                    context.method_25303(this.field_22793, cStr, sX + 17 - this.field_22793.method_1727(cStr), sY + 9, 0xFFFFFF);
                    context.method_51448().method_22909();
                }
            }
        }
        context.method_51448().method_22909();
    }

    /**
     * Rebuilds previewItems from a kit file for renderPreview; a read failure leaves every slot
     * empty.
     */
    private void preparePreview(File file) {
        previewItems.clear();
        for (int i = 0; i < 155; i++) previewItems.add(class_1799.field_8037);
        try {
            class_2487 root = class_2507.method_30613(file.toPath(), class_2505.method_53898());
            class_2499 list = root.method_10554("Inventory", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 tag = list.method_10602(i);
                // The slot is stored as a signed byte; & 255 turns it back to 0-255, so slot 150,
                // read as -106, becomes 150 again. Slots of 155 and above are dropped.
                int slot = tag.method_10571("Slot") & 255;
                class_1799 stack = class_1799.method_7915(tag);
                if (slot < previewItems.size()) previewItems.set(slot, stack);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Any slot outside the table reads as empty.
     */
    private class_1799 getItemFromPreview(int slot) { return (slot >= 0 && slot < previewItems.size()) ? previewItems.get(slot) : class_1799.field_8037; }

    /**
     * Writes the current inventory as an "Inventory" list inside a root compound, the layout
     * loadInventoryStatic and preparePreview read; with no player nothing is written and the
     * caller still returns to the list.
     */
    private void saveCurrentInventory(String name) {
        class_746 player = class_310.method_1551().field_1724;
        if (player != null) {
            class_2499 data = new class_2499();
            player.method_31548().method_7384(data);
            class_2487 root = new class_2487();
            root.method_10566("Inventory", data);
            try { class_2507.method_30614(root, new File(dir, name + ".nbt").toPath()); } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Scrolling list of kit rows whose height is bottom - top.
     */
    private class LoadoutListWidget extends class_4280<LoadoutEntry> {
        public LoadoutListWidget(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
            super(client, width, bottom - top, top, itemHeight);
            this.method_31322(false);
        }
        /**
         * Rows are 340 pixels wide; LoadoutEntry draws with the same fixed width.
         */
        @Override public int method_25322() { return 340; }
        /**
         * Scrollbar at half the width plus 172: two pixels past the right end of the centered
         * 340-pixel row.
         */
        @Override protected int method_25329() { return this.field_22758 / 2 + 172; }
        public void addLoadout(LoadoutEntry entry) { this.method_25321(entry); }
        @Override protected boolean method_25332(int index) { return false; }

        @Nullable
        @Override
        public class_364  method_25399() {
            return super.method_25336();
        }
    }

    /**
     * One row per kit file, holding six buttons built once at 0,0 and moved into place on each
     * render.
     */
    private class LoadoutEntry extends class_4280.class_4281<LoadoutEntry> {
        private final File file;
        private final String coloredName;
        private final class_4185 loadBtn, viewBtn, editBtn, delBtn, exportBtn, bindBtn;
        /**
         * Time of the last export click; the copied label shows for 2000 ms after it.
         */
        private long copiedTime = 0;

        public LoadoutEntry(File f) {
            this.file = f;
            // Display name with '&' turned into '§' for formatting codes; the file itself keeps
            // '&'.
            this.coloredName = f.getName().replace(".nbt", "").replace("&", "§");

            this.loadBtn = new CustomButton(0, 0, 20, 20, class_2561.method_43470("☑"), b -> { loadInventoryStatic(file, PrestigeMenuScreen.this.field_22787); PrestigeMenuScreen.this.method_25419(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.load")));
            // The file is read at click time, so the preview shows it as it was when opened.
            this.viewBtn = new CustomButton(0, 0, 20, 20, class_2561.method_43470("☐"), b -> { activeFile = file; preparePreview(file); currentState = MenuState.VIEW; method_41843(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.view")));
            this.editBtn = new CustomButton(0, 0, 20, 20, class_2561.method_43470("✎"), b -> { activeFile = file; currentState = MenuState.RENAME; method_41843(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.edit")));
            this.delBtn = new CustomButton(0, 0, 20, 20, class_2561.method_43470("☒"), b -> { activeFile = file; currentState = MenuState.CONFIRM_DELETE; method_41843(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.delete")));
            this.exportBtn = new CustomButton(0, 0, 20, 20, class_2561.method_43470("↑"), b -> { exportKit(file, file.getName().replace(".nbt", "")); copiedTime = System.currentTimeMillis(); }, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.export")));
            // Only marks this row; the next key press is taken by method_25404.
            this.bindBtn = new CustomButton(0, 0, 35, 20, class_2561.method_43470("[-]"), b -> activeBindEntry = this, class_7919.method_47407(class_2561.method_43471("tooltip.prestige.bind")));
        }

        @Override public class_2561 method_37006() { return class_2561.method_43470(coloredName); }

        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            return delBtn.method_25402(mouseX, mouseY, button) || editBtn.method_25402(mouseX, mouseY, button) || viewBtn.method_25402(mouseX, mouseY, button) || loadBtn.method_25402(mouseX, mouseY, button) || exportBtn.method_25402(mouseX, mouseY, button) || bindBtn.method_25402(mouseX, mouseY, button);
        }

        @Override
        public void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            int fixedWidth = 340;
            // Hover is computed over the fixed 340-pixel width rather than taken from the hovered
            // argument.
            boolean actuallyHovered = mouseX >= x && mouseX <= x + fixedWidth && mouseY >= y && mouseY <= y + entryHeight;
            context.method_25296(x, y, x + fixedWidth, y + entryHeight - 3, actuallyHovered ? 0x660088FF : 0x44000000, actuallyHovered ? 0x220088FF : 0x22000000);
            context.method_25294(x, y, x + 3, y + entryHeight - 3, actuallyHovered ? 0xFF00AAFF : 0x55555555);

            // Buttons are spaced 22 pixels apart leftward from rightEdge; btnY centers a 24-pixel
            // band in the row height.
            int rightEdge = x + fixedWidth, btnY = y + (entryHeight - 24) / 2;

            bindBtn.method_46421(rightEdge - 38); bindBtn.method_46419(btnY); bindBtn.method_25394(context, mouseX, mouseY, delta);
            delBtn.method_46421(rightEdge - 60); delBtn.method_46419(btnY); delBtn.method_25394(context, mouseX, mouseY, delta);
            editBtn.method_46421(rightEdge - 82); editBtn.method_46419(btnY); editBtn.method_25394(context, mouseX, mouseY, delta);
            viewBtn.method_46421(rightEdge - 104); viewBtn.method_46419(btnY); viewBtn.method_25394(context, mouseX, mouseY, delta);
            loadBtn.method_46421(rightEdge - 126); loadBtn.method_46419(btnY); loadBtn.method_25394(context, mouseX, mouseY, delta);
            exportBtn.method_46421(rightEdge - 148); exportBtn.method_46419(btnY); exportBtn.method_25394(context, mouseX, mouseY, delta);

            String kitId = file.getName().replace(".nbt", "");
            // The label is set after bindBtn was already drawn, so a change shows on the next
            // frame.
            if (activeBindEntry == this) bindBtn.method_25355(class_2561.method_43470("§e> ? <"));
            else if (KEY_BINDS.containsKey(kitId)) {
                String kName = class_3675.method_15985(KEY_BINDS.get(kitId), -1).method_27445().getString();
                // Key names longer than 4 characters are cut to 3 plus '.': "Space" shows as
                // "Spa.", while "Home" stays whole.
                bindBtn.method_25355(class_2561.method_43470("§b" + (kName.length() > 4 ? kName.substring(0, 3) + "." : kName)));
            } else bindBtn.method_25355(class_2561.method_43470("§7[-]"));

            // Name space is 180 pixels (340 - 160 taken by buttons); while the copied label shows,
            // its width plus 10 is taken off too.
            int sWidth = fixedWidth - 160;
            if (System.currentTimeMillis() - copiedTime < 2000) {
                class_2561 cText = class_2561.method_43471("menu.prestige.copied");
                int cW = PrestigeMenuScreen.this.field_22793.method_27525(cText);
                context.method_27535(PrestigeMenuScreen.this.field_22793, cText, exportBtn.method_46426() - cW - 8, y + 8, 0x55FF55);
                sWidth -= (cW + 10);
            }
            int rX = x + 10;
            if (PrestigeMenuScreen.this.field_22793.method_1727(coloredName) > sWidth) {
                // Cut to 10 pixels under the limit to leave room for the dots.
                String trimmedName = PrestigeMenuScreen.this.field_22793.method_27523(coloredName, sWidth - 10) + "...";
                context.method_25303(PrestigeMenuScreen.this.field_22793, trimmedName, rX, y + 8, 0xFFFFFF);
            } else context.method_25303(PrestigeMenuScreen.this.field_22793, coloredName, rX, y + 8, 0xFFFFFF);
        }

        /**
         * Both lists hold the same six buttons in the same order.
         */
        public List<? extends class_364> children() { return List.of(loadBtn, viewBtn, editBtn, delBtn, exportBtn, bindBtn); }
        public List<? extends class_6379> selectableChildren() { return List.of(loadBtn, viewBtn, editBtn, delBtn, exportBtn, bindBtn); }
    }

    /**
     * Puts "name|Base64 of the file bytes" through field_1774.method_1455 and confirms in chat;
     * importKit reads back the same form. A read failure is printed and nothing is sent.
     */
    private void exportKit(File file, String kitName) {
        try {
            String data = Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
            if (this.field_22787 != null) {
                this.field_22787.field_1774.method_1455(kitName + "|" + data);
                this.field_22787.field_1724.method_7353(class_2561.method_43469("message.prestige.export_success", class_2561.method_43470(kitName.replace("&", "§"))), false);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Splits at the first '|', rejects names with path separators, picks a free file name and
     * writes the decoded bytes. Any failure, including bad Base64, shows the import_error message
     * instead.
     */
    private void importKit(String importString) {
        try {
            String[] pts = importString.split("\\|", 2);
            // Without a '|' the input is ignored, leaving the import view as it is.
            if (pts.length < 2) return;
            // The kit name must stay inside the kit directory
            if (pts[0].contains("/") || pts[0].contains("\\")) return;
            String fName = pts[0];
            File nFile = new File(dir, fName + ".nbt");
            int c = 1;
            // Taken names get a counter: if "pvp" exists it tries "pvp_1", then "pvp_2", and so
            // on.
            while (nFile.exists()) { fName = pts[0] + "_" + c; nFile = new File(dir, fName + ".nbt"); c++; }
            // The bytes are written as given; they are parsed as NBT only when the kit is loaded
            // or viewed.
            Files.write(nFile.toPath(), Base64.getDecoder().decode(pts[1]));
            this.method_41843();
            if (this.field_22787 != null) this.field_22787.field_1724.method_7353(class_2561.method_43469("message.prestige.import_success", class_2561.method_43470(fName.replace("&", "§"))), false);
        } catch (Exception e) { if (this.field_22787 != null) this.field_22787.field_1724.method_7353(class_2561.method_43471("message.prestige.import_error"), false); }
    }
}

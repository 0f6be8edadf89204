/*
 * Registers, at mod initialization, a callback that passes the client to
 * PrestigeMenuScreen.handleTick at the end of each client tick.
 */
package com.velvifen.saveinv;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class PrestigeSaveInv implements ModInitializer {
    @Override
    public void onInitialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            PrestigeMenuScreen.handleTick(client);
        });
    }
}

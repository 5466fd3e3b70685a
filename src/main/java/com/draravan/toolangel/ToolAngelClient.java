/*
 * Client entry point that loads favorites, registers two key bindings, and hooks up the durability
 * checker, the HUD renderers and tool protection. A tick handler drains key presses. The config
 * key opens the config screen, and the favorite key toggles the favorite state of the main-hand
 * item, showing an action-bar message and playing a sound for the result.
 */
package com.draravan.toolangel;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class ToolAngelClient implements ClientModInitializer {

    public static KeyMapping favoriteKey;
    public static KeyMapping configKey;

    static final KeyMapping.Category TOOL_ANGEL_CATEGORY =
        KeyMapping.Category.register(Identifier.fromNamespaceAndPath("toolangel", "general"));

    @Override
    public void onInitializeClient() {
        // Loaded before any callbacks are registered, so tick and render code start with the saved
        // set.
        FavoriteManager.load();

        // Defaults to O; the config key below starts unbound.
        favoriteKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.toolangel.favorite",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_O,
            TOOL_ANGEL_CATEGORY
        ));

        configKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.toolangel.config",
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            TOOL_ANGEL_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick returns true once per queued press, so the loop handles several presses
            // made within one tick.
            while (configKey.consumeClick()) {
                if (client.player == null) continue;
                Minecraft.getInstance().setScreen(ToolAngelConfigScreen.create(null));
            }

            while (favoriteKey.consumeClick()) {
                // A missing player or empty main hand returns from the whole tick handler; presses
                // still queued stay for later ticks.
                if (client.player == null) return;

                ItemStack held = client.player.getItemInHand(InteractionHand.MAIN_HAND);
                if (held.isEmpty()) return;

                if (!FavoriteManager.isAllowed(held)) {
                    Minecraft.getInstance().gui.setOverlayMessage(
                        Component.literal("Only tools, weapons, and armor can be favorited!"), false);
                    ToolAngelSounds.playWarning();
                    return;
                }

                // toggleFavorite saves the file, and isFavorited then re-reads the stack's stamp
                // to choose the message and sound.
                FavoriteManager.toggleFavorite(held);
                boolean isFav = FavoriteManager.isFavorited(held);

                Minecraft.getInstance().gui.setOverlayMessage(
                    Component.literal(isFav ? "Favorited!" : "Unfavorited!"), false);

                if (isFav) {
                    ToolAngelSounds.playFavorite();
                } else {
                    ToolAngelSounds.playUnfavorite();
                }
            }
        });

        ToolAngel.LOGGER.info("Registering client functions");
        DurabilityChecker.register();
        ToolAngelRenderer.register();
        ArmorDisplayRenderer.register();
        ToolProtection.register();

        ToolAngel.LOGGER.info("Initalized Tool Angel Client Scripts ( Mod Ver. 0.9.7");
    }
}

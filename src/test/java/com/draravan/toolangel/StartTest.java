/*
 * Checks one client start from end to end. It checks the default config and an empty favorites
 * list written to disk, the two key mappings and two HUD elements registered, and the mixin
 * handlers present in their target classes. It then checks that a config edit on disk survives a
 * relaunch, and that cut-short files fall back to defaults.
 */
package com.draravan.toolangel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {

    @Test
    void startWritesDefaultsRegistersKeysAndElementsAppliesMixinsAndReadsBack() throws Exception {
        Path config = DIR.resolve("config.json");
        ToolAngelConfig written = new Gson().fromJson(Files.readString(config), ToolAngelConfig.class);
        assertEquals(20, written.lowDurabilityToastThreshold);
        assertEquals(ToolAngelConfig.GlowMode.FAVORITES_ONLY, written.glowMode);
        assertEquals("[]", Files.readString(DIR.resolve("favorites.json")));

        List<KeyMapping> keys = game.options.keyMappings;
        // The list order is the registration order, so the favorite key must be registered before
        // the config key.
        assertEquals(List.of("key.toolangel.favorite", "key.toolangel.config"), keys.stream().map(KeyMapping::getName).toList());
        assertEquals(InputConstants.KEY_O, keys.get(0).getDefaultKey().getValue());
        // The config key starts with no default binding, while the favorite key defaults to O.
        assertTrue(keys.get(1).isUnbound());
        assertEquals("Tool Angel", keys.get(0).getCategory().label().getString());
        // The keys come from a LinkedHashMap, so this also pins the order: the hotbar overlay,
        // then the armor display, both attached after the vanilla hotbar layer.
        assertEquals(List.of(Identifier.fromNamespaceAndPath("toolangel", "hotbar_overlay"), Identifier.fromNamespaceAndPath("toolangel", "armor_display")),
            List.copyOf(game.gui.attachedAfter.get(VanillaHudElements.HOTBAR).keySet()));

        // The handlers the loader's agent merged into their targets.
        assertTrue(merged(Gui.class, "onExtractSlotHead"));
        assertTrue(merged(AbstractContainerScreen.class, "onRenderSlotHead"));
        assertTrue(merged(AbstractContainerScreen.class, "onRenderSlotsTail"));

        // The replace only matches the exact text with one space after the colon. If the saved
        // JSON is laid out differently, nothing changes and the assertion on 40 fails.
        Files.writeString(config, Files.readString(config).replace("\"soundVolume\": 100", "\"soundVolume\": 40"));
        FabricLoader.getInstance().launchClient();
        assertEquals(40, ToolAngelConfig.get().soundVolume);
        // The relaunch rewrites the file, and the user's 40 must survive that rewrite rather than
        // being reset to the default.
        assertEquals(40, new Gson().fromJson(Files.readString(config), ToolAngelConfig.class).soundVolume);

        // A file left half written starts on defaults instead of failing the start.
        Files.writeString(DIR.resolve("favorites.json"), "[\"ta_1\",");
        // The favorites file is truncated mid-array, and the launch must still finish without
        // throwing.
        FabricLoader.getInstance().launchClient();
        Files.writeString(config, "{\"soundVolume\": 4");
        FabricLoader.getInstance().launchClient();
        // The truncated config is read as all defaults, so the volume is back to 100.
        assertEquals(100, ToolAngelConfig.get().soundVolume);
    }

    private static boolean merged(Class<?> target, String handler) {
        // The check uses contains rather than equals, since a merged handler's name may carry
        // added text around it.
        return Arrays.stream(target.getDeclaredMethods()).map(Method::getName).anyMatch(name -> name.contains(handler));
    }
}

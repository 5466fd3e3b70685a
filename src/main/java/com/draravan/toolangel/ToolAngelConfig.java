/*
 * Holds every user setting as public fields of one shared instance, stored as JSON in config.json
 * under the mod's config folder. get loads the instance lazily on first use. load replaces it from
 * disk or with defaults, and save writes the current instance back. Other classes read fields
 * through get() each time, so changes to the instance take effect without a restart.
 */
package com.draravan.toolangel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ToolAngelConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File(
        FabricLoader.getInstance().getConfigDir().toFile(), "toolangel");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "config.json");

    public enum GlowMode { FAVORITES_ONLY, ALL, OFF }
    public enum DurabilityDisplayMode { HOTBAR_ONLY, INVENTORY_ONLY, HOTBAR_AND_INVENTORY, OFF }
    public enum ArmorDisplaySide { LEFT, RIGHT }

    public boolean modEnabled = true;
    public int soundVolume = 100;
    public boolean playWarningSounds = true;
    public boolean playFavoritingSounds = true;
    public boolean toolProtectionEnabled = true;
    public int toolProtectionThreshold = 10;
    public boolean durabilityWarningsEnabled = true;
    /**
     * Percentages of remaining durability; with 20, a warning is possible once an item is down to
     * 20 percent or less.
     */
    public int lowDurabilityToastThreshold = 20;
    public int armorWarningThreshold = 20;
    public GlowMode glowMode = GlowMode.FAVORITES_ONLY;
    public DurabilityDisplayMode durabilityDisplayMode = DurabilityDisplayMode.HOTBAR_ONLY;
    public boolean dynamicDurabilityDisplay = true;
    public boolean showDurabilityWhenFull = false;
    public boolean durabilityDisplayFavoritedOnly = true;
    /**
     * Plain 0xRRGGBB colors with no alpha byte.
     */
    public int glowFullColor = 0x00FF00;
    public int glowEmptyColor = 0xFF0000;

    // Armor display
    public boolean armorDisplayDisabled = false;
    public ArmorDisplaySide armorDisplaySide = ArmorDisplaySide.RIGHT;
    public boolean armorDisplayHideWhenFull = false;
    public boolean armorDisplayDisableGlow = false;
    public int armorDisplayBgTransparency = 0; // 0 = opaque, 100 = fully transparent

    private static ToolAngelConfig instance;

    /**
     * Loads on first call, so the returned instance is never null.
     */
    public static ToolAngelConfig get() {
        if (instance == null) load();
        return instance;
    }

    public static void load() {
        CONFIG_DIR.mkdirs();
        // Fields missing from an existing file keep their initializer values, because Gson builds
        // the object through the no-argument constructor.
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson returns null for an empty file, handled on the next line; a malformed file
                // throws a JsonParseException, caught below.
                instance = GSON.fromJson(reader, ToolAngelConfig.class);
                if (instance == null) instance = new ToolAngelConfig();
            } catch (IOException | JsonParseException e) {
                ToolAngel.LOGGER.error("Failed to load Tool Angel config", e);
                // Defaults are used without overwriting the unreadable file.
                instance = new ToolAngelConfig();
            }
        } else {
            instance = new ToolAngelConfig();
            // A fresh install writes the defaults so the file exists for editing.
            save();
        }
    }

    public static void save() {
        CONFIG_DIR.mkdirs();
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            ToolAngel.LOGGER.error("Failed to save Tool Angel config", e);
        }
    }
}

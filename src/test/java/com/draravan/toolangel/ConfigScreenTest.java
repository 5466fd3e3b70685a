/*
 * Tests the Tool Angel settings screen. It checks that the rebound config key opens it only when a
 * player exists, that the ModMenu entrypoint builds it over a given parent and returns to that
 * parent, and that saving writes config.json and changes what is drawn and played. It also checks
 * how entries grey out as the values they depend on change. Each test starts from GameTest's fresh
 * launch. The entry and set helpers search the screen field, so a test must assign it before
 * calling them.
 */
package com.draravan.toolangel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends GameTest {

    /**
     * Each test assigns this before entry or set is used; those helpers read only this field.
     */
    private ClothConfigScreen screen;

    @Test
    void configKeyOpensTheScreenAndSavingWritesAndTakesEffect() throws Exception {
        // This press comes before the mapping is rebound to K, so it must open nothing.
        press('K');
        game.options.keyMappings.get(1).setKey(InputConstants.Type.KEYSYM.getOrCreate('K'));
        Player player = game.player;
        // With no player the rebound key must leave game.screen null. The player is restored right
        // after the assertion.
        game.player = null;
        press('K');
        assertNull(game.screen);

        game.player = player;
        // Damage 561 leaves 1000 of 1561. A favorited pickaxe gets a hotbar glow, so the empty
        // blit list checked later proves that the saved Glow Mode OFF took effect.
        favorite(stack(Items.DIAMOND_PICKAXE, 561));
        press('K');
        screen = (ClothConfigScreen) game.screen;
        assertEquals("Tool Angel Settings", screen.getTitle().getString());
        // The categories are compared in order, so reordering them in the screen fails this test.
        assertEquals(List.of("General", "Tool Warnings and Protection", "Durability Display", "Armor Display"),
            screen.getCategories().stream().map(c -> c.getName().getString()).toList());
        assertEquals(100, entry("Sound Volume").getDefaultValue());
        assertEquals("Volume of Tool Angel's sounds, in percent; 0 plays nothing.", entry("Sound Volume").getTooltip().getString());
        @SuppressWarnings("unchecked")
        EnumListEntry<ToolAngelConfig.GlowMode> glowMode = (EnumListEntry<ToolAngelConfig.GlowMode>) entry("Glow Mode");
        // The default glow mode is expected to show the label Favorites Only, not the enum name.
        assertEquals("Favorites Only", glowMode.getDisplayName(glowMode.getValue()).getString());

        set("Glow Mode", ToolAngelConfig.GlowMode.OFF);
        set("Play Warning Sounds", false);
        set("Sound Volume", 40);
        set("Full Durability Colour", 0x0000FF);
        screen.saveAll();
        // The file is read back with Gson to prove that saveAll wrote the changed values to disk,
        // not just to the live entries.
        ToolAngelConfig saved = new Gson().fromJson(Files.readString(DIR.resolve("config.json")), ToolAngelConfig.class);
        assertEquals(List.of(ToolAngelConfig.GlowMode.OFF, false, 40, 0x0000FF),
            List.of(saved.glowMode, saved.playWarningSounds, saved.soundVolume, saved.glowFullColor));
        // With glow OFF, nothing is blitted. The refused stick adds no sound because warning
        // sounds were just saved off, so the single sound is still the one from favoriting the
        // pickaxe.
        assertTrue(frame("blit").isEmpty());
        hold(new ItemStack(Items.STICK));
        press(InputConstants.KEY_O);
        assertEquals(1, sounds().size());
    }

    @Test
    void modMenuFactoryBuildsTheScreenOverItsParent() {
        Screen parent = new InventoryScreen(game.player);
        ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The first modmenu entrypoint is used; its factory receives the parent screen that
        // closing should return to.
        game.setScreen(api.getModConfigScreenFactory().create(parent));
        assertEquals("Tool Angel Settings", game.screen.getTitle().getString());
        assertEquals(4, ((ClothConfigScreen) game.screen).getCategories().size());
        game.screen.onClose();
        // assertSame checks identity: closing must restore this exact parent, not a new screen.
        assertSame(parent, game.screen);
    }

    @Test
    void requirementsGreyEntriesOnLiveUnsavedValues() {
        // Built with no parent and never saved, so every change below touches only the live
        // entries.
        screen = (ClothConfigScreen) ToolAngelConfigScreen.create(null);
        set("Play Warning Sounds", false);
        // Sound Volume stays enabled while either sound flag is on; it greys only after both are
        // off.
        assertTrue(entry("Sound Volume").isEnabled());
        set("Play Favoriting Sounds", false);
        assertFalse(entry("Sound Volume").isEnabled());

        set("Durability Warnings", false);
        set("Tool Protection", false);
        set("Durability Numbers", ToolAngelConfig.DurabilityDisplayMode.OFF);
        set("Hide Armor Display", true);
        // Each of these entries belongs to one of the four features switched off above and must be
        // greyed. The name is passed as the failure message.
        for (String greyed : List.of("Tool Warning Threshold (%)", "Armor Warning Threshold (%)", "Tool Protection Threshold (%)",
                "Coloured Numbers", "Show When Full", "Favorites Only",
                "Armor Display Side", "Hide Undamaged Armor", "No Armor Glow", "Background Transparency (%)")) {
            assertFalse(entry(greyed).isEnabled(), greyed);
        }

        set("Glow Mode", ToolAngelConfig.GlowMode.OFF);
        // Full Durability Colour stays enabled with glow OFF while Coloured Numbers is still on.
        // Empty Durability Colour greys only when both are off, and turning glow back to ALL
        // enables it again.
        assertTrue(entry("Full Durability Colour").isEnabled());
        set("Coloured Numbers", false);
        assertFalse(entry("Empty Durability Colour").isEnabled());
        set("Glow Mode", ToolAngelConfig.GlowMode.ALL);
        assertTrue(entry("Empty Durability Colour").isEnabled());
        // None of the edits were saved, so the live config still has warning sounds on.
        assertTrue(ToolAngelConfig.get().playWarningSounds);
    }

    /**
     * Returns the first entry whose shown name matches exactly. The AssertionError makes a renamed
     * entry fail the test with its name instead of a NullPointerException.
     */
    private AbstractConfigListEntry<?> entry(String name) {
        for (ConfigCategory category : screen.getCategories()) {
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                if (entry.getFieldName().getString().equals(name)) return entry;
            }
        }
        throw new AssertionError("No entry " + name);
    }

    /**
     * The cast is unchecked, so a value of the wrong type is not caught here.
     */
    @SuppressWarnings("unchecked")
    private <T> void set(String name, T value) {
        ((AbstractConfigListEntry<T>) entry(name)).setValue(value);
    }
}

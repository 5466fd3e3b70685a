/*
 * Checks what the renderer draws by extracting a frame and comparing the recorded draws, each with
 * its kind, target, position, size, colour and scale. It covers hotbar decorations on favorites,
 * decorations in the inventory screen, and the armor column at either screen edge. It also calls
 * the renderer's formatting, colouring and selection helpers directly. Tests change
 * ToolAngelConfig.get() fields in place and rely on GameTest's per-test launch with no files to
 * start from defaults.
 */
package com.draravan.toolangel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DrawingTest extends GameTest {

    /**
     * The glow texture that every glow blit is expected to use.
     */
    private static final String GLOW = "toolangel:textures/gui/durability_glow.png";

    @Test
    void hotbarDrawsGlowUnderAndStarAndNumbersOverFavorites() {
        // Damage 561 leaves 1000 of 1561, which is drawn as 1K/1.56K. The sword next to it is
        // damaged the same but not favorited.
        ItemStack pickaxe = favorite(stack(Items.DIAMOND_PICKAXE, 561));
        game.player.getInventory().setItem(1, stack(Items.DIAMOND_SWORD, 561));
        List<Drawn> drawn = game.extractFrame().drawn;
        int color = ToolAngelRenderer.getDurabilityColor(pickaxe);
        // Order matters: the glow is blitted before the pickaxe is drawn and the star and numbers
        // after it. The unfavorited sword, 20 px to the right, gets no decoration. The numbers use
        // the durability colour at half scale, and the star is opaque yellow.
        assertEquals(List.of(
                new Drawn("blit", GLOW, 125, 221, 16, 16, color, 1.0F),
                new Drawn("item", "minecraft:diamond_pickaxe", 125, 221, 16, 16, 0xFFFFFFFF, 1.0F),
                new Drawn("item", "minecraft:diamond_sword", 145, 221, 16, 16, 0xFFFFFFFF, 1.0F),
                new Drawn("text", "\u2605", 124, 220, 6, 9, 0xFFFFFF00, 1.0F),
                new Drawn("text", "1K/1.56K", 120, 235, 24, 5, color, 0.5F)),
            drawn);
    }

    @Test
    void inventoryScreenDrawsOverEverySlotButTheCarriedStack() {
        // Numbers must show inside the inventory screen for this test, so the mode is set to
        // inventory only.
        ToolAngelConfig.get().durabilityDisplayMode = ToolAngelConfig.DurabilityDisplayMode.INVENTORY_ONLY;
        ItemStack pickaxe = favorite(stack(Items.DIAMOND_PICKAXE, 561));
        ItemStack helmet = favorite(stack(Items.DIAMOND_HELMET, 100));
        // Hotbar slot 0 is emptied so the pickaxe is drawn only at slot 9, the first
        // main-inventory slot, which sits at 8,84.
        game.player.getInventory().setItem(0, ItemStack.EMPTY);
        game.player.getInventory().setItem(9, pickaxe);
        game.player.getInventory().setItem(10, helmet);
        // The same helmet instance lies in slot 10 and on the cursor. The expected list shows it
        // plain in both places, with no glow, star or numbers, and the cursor copy is drawn at
        // -8,-8.
        game.player.inventoryMenu.setCarried(helmet);
        game.setScreen(new InventoryScreen(game.player));

        // The hotbar is drawn at y 221, so keeping y below 200 leaves only the screen's draws.
        List<Drawn> drawn = game.extractFrame().drawn.stream().filter(d -> d.y() < 200).toList();
        assertEquals(List.of("blit " + GLOW + " 8,84", "item minecraft:diamond_pickaxe 8,84",
                "item minecraft:diamond_helmet 26,84", "text \u2605 9,85", "text 1K/1.56K 4,99",
                "item minecraft:diamond_helmet -8,-8"),
            drawn.stream().map(d -> d.kind() + " " + d.what() + " " + d.x() + "," + d.y()).toList());
    }

    @Test
    void armorColumnStacksWornPiecesAtTheChosenEdge() {
        ToolAngelConfig config = ToolAngelConfig.get();
        config.armorDisplaySide = ToolAngelConfig.ArmorDisplaySide.LEFT;
        // A transparency of 50 should turn into alpha 0x7F on the column's background fill.
        config.armorDisplayBgTransparency = 50;
        game.player.setItemSlot(EquipmentSlot.HEAD, stack(Items.DIAMOND_HELMET, 100));
        game.player.setItemSlot(EquipmentSlot.FEET, stack(Items.DIAMOND_BOOTS, 0));

        // Each frame call extracts a new frame, so config changes made between calls show up in
        // the next one.
        List<Drawn> items = frame("item");
        // Two pieces are 38 px high: centred on 240 they start at 101, 20 px apart, 4 px in.
        assertEquals(List.of("4,101", "4,121"), items.stream().map(d -> d.x() + "," + d.y()).toList());
        assertEquals(0x7F8B8B8B, frame("fill").get(0).color());
        // One glow for each worn piece, because both are damageable.
        assertEquals(2, frame("blit").size());
        // The helmet has 363 - 100 = 263 left. The numbers go 2 px from the left edge, between the
        // two items.
        assertEquals(new Drawn("text", "263/363", 2, 116, 21, 5, ToolAngelRenderer.getDurabilityColor(stack(Items.DIAMOND_HELMET, 100)), 0.5F),
            frame("text").get(0));

        config.armorDisplaySide = ToolAngelConfig.ArmorDisplaySide.RIGHT;
        config.armorDisplayHideWhenFull = true;
        config.armorDisplayDisableGlow = true;
        // The undamaged boots are now hidden, and one 18 px item centred on 240 starts at 111. The
        // right edge puts it at x 405.
        assertEquals(List.of("405,111"), frame("item").stream().map(d -> d.x() + "," + d.y()).toList());
        assertTrue(frame("blit").isEmpty());

        // With the column disabled no items are drawn at all, because the hotbar holds no
        // decorated stack.
        config.armorDisplayDisabled = true;
        assertTrue(frame("item").isEmpty());
        config.armorDisplayDisabled = false;
        game.setScreen(new InventoryScreen(game.player));
        // While a screen is open, the column's background fill is not drawn.
        assertTrue(frame("fill").isEmpty());
    }

    @Test
    void formatsColoursAndPicksTheStacksToDecorate() {
        // Values under 1000 are printed whole; larger values are in thousands with up to two
        // decimals and no trailing zeros, so 5688 becomes 5.69K and 12000 becomes 12K.
        assertEquals(List.of("999", "1K", "5.69K", "12K"), List.of(ToolAngelRenderer.formatDurability(999),
            ToolAngelRenderer.formatDurability(1000), ToolAngelRenderer.formatDurability(5688), ToolAngelRenderer.formatDurability(12000)));

        // Damage 390 leaves 1171 of 1561, about 75%, and is expected to give 0xFF3FBF00. A stick
        // has no durability and gets opaque white.
        assertEquals(0xFF3FBF00, ToolAngelRenderer.getDurabilityColor(stack(Items.DIAMOND_PICKAXE, 390)));
        assertEquals(0xFFFFFFFF, ToolAngelRenderer.getDurabilityColor(new ItemStack(Items.STICK)));

        ToolAngelConfig config = ToolAngelConfig.get();
        ItemStack favorite = favorite(stack(Items.DIAMOND_PICKAXE, 10));
        ItemStack plain = stack(Items.DIAMOND_PICKAXE, 10);
        ItemStack full = favorite(new ItemStack(Items.DIAMOND_SWORD));
        ItemStack stick = new ItemStack(Items.STICK);
        // Under the default mode only favorites glow; ALL adds any damageable stack but still not
        // a stick; OFF stops every glow.
        assertTrue(ToolAngelRenderer.shouldShowGlow(favorite));
        assertFalse(ToolAngelRenderer.shouldShowGlow(plain));
        config.glowMode = ToolAngelConfig.GlowMode.ALL;
        assertTrue(ToolAngelRenderer.shouldShowGlow(plain));
        assertFalse(ToolAngelRenderer.shouldShowGlow(stick));
        config.glowMode = ToolAngelConfig.GlowMode.OFF;
        assertFalse(ToolAngelRenderer.shouldShowGlow(favorite));

        // The boolean selects the context. Under the default mode only true shows numbers, and
        // HOTBAR_AND_INVENTORY also lets false show them.
        assertTrue(ToolAngelRenderer.shouldShowDurabilityNumbers(favorite, true));
        assertFalse(ToolAngelRenderer.shouldShowDurabilityNumbers(favorite, false));
        assertFalse(ToolAngelRenderer.shouldShowDurabilityNumbers(plain, true));
        // The full sword stays hidden until showDurabilityWhenFull is on, and the plain pickaxe
        // until durabilityDisplayFavoritedOnly is off.
        assertFalse(ToolAngelRenderer.shouldShowDurabilityNumbers(full, true));
        config.showDurabilityWhenFull = true;
        config.durabilityDisplayFavoritedOnly = false;
        assertTrue(ToolAngelRenderer.shouldShowDurabilityNumbers(full, true));
        assertTrue(ToolAngelRenderer.shouldShowDurabilityNumbers(plain, true));
        assertFalse(ToolAngelRenderer.shouldShowDurabilityNumbers(stick, true));
        config.durabilityDisplayMode = ToolAngelConfig.DurabilityDisplayMode.HOTBAR_AND_INVENTORY;
        assertTrue(ToolAngelRenderer.shouldShowDurabilityNumbers(plain, false));
        config.durabilityDisplayMode = ToolAngelConfig.DurabilityDisplayMode.OFF;
        assertFalse(ToolAngelRenderer.shouldShowDurabilityNumbers(plain, true));
    }
}

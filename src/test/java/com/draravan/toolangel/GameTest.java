/*
 * Sets up the shared start for every test. Before each one it deletes config.json and
 * favorites.json, launches a client and joins a world, so each test starts from defaults with a
 * player in hand. The helpers act as a player would: put a stack in the selected hotbar slot,
 * press a key and tick, or extract a frame and keep one kind of draw. game is reassigned on each
 * start, and a test may relaunch it itself, so the helpers always use the current client.
 */
package com.draravan.toolangel;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;

/** Each test starts the mod afresh through the stand-in loader, with no files, in a world. */
abstract class GameTest {

    /**
     * The directory the mod keeps its two files in, read by tests that check what was saved.
     */
    static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("toolangel");

    Minecraft game;

    @BeforeEach
    void start() throws IOException {
        // Without these deletions, settings and favorites left by one test would change the next.
        Files.deleteIfExists(DIR.resolve("config.json"));
        Files.deleteIfExists(DIR.resolve("favorites.json"));
        game = FabricLoader.getInstance().launchClient();
        game.joinWorld();
    }

    static ItemStack stack(Item item, int damage) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.DAMAGE, damage);
        return stack;
    }

    ItemStack hold(ItemStack stack) {
        // Replaces whatever is in the selected slot. The same instance is returned, so later
        // changes to it show in the slot.
        game.player.getInventory().setItem(game.player.getInventory().getSelectedSlot(), stack);
        return stack;
    }

    /**
     * A press is acted on only during the following tick, so the two always go together.
     */
    void press(int keyCode) {
        game.pressKey(keyCode);
        game.tick();
    }

    /** Favorites the stack as a player would: in the hand, O pressed; it stays in that slot. */
    ItemStack favorite(ItemStack stack) {
        hold(stack);
        press(InputConstants.KEY_O);
        return stack;
    }

    String overlay() {
        // Returns null when no overlay message has been set, so a missing message can be asserted
        // directly.
        return game.gui.getOverlayMessage() == null ? null : game.gui.getOverlayMessage().getString();
    }

    List<Player.PlayedSound> sounds() {
        // The list keeps growing over the test, so counts include every sound played since the
        // launch.
        return game.player.playedSounds;
    }

    List<Drawn> frame(String kind) {
        // Each call extracts a new frame, so it reflects the config and inventory at the moment of
        // the call.
        return game.extractFrame().drawn.stream().filter(d -> d.kind().equals(kind)).toList();
    }
}

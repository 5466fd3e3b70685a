/*
 * Tests favoriting and durability warnings. Pressing O on a held tool stamps an id beginning ta_
 * into its custom data, saves that id to favorites.json and keeps it across a relaunch. Pressing
 * it again removes the stamp and the saved id. The key ignores an empty hand and refuses items
 * that are not tools, weapons or armor. Warnings for favorites below the threshold appear as
 * toasts with a sound, once per drop for tools and with a cooldown for worn armor. The config
 * flags and sound volume can silence warnings or sounds, or turn them off.
 */
package com.draravan.toolangel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

import org.junit.jupiter.api.Test;

class FavoritesAndWarningsTest extends GameTest {

    @Test
    void favoriteKeyStampsSavesSurvivesRestartAndUndoes() throws Exception {
        // The first press must show the message, play the level-up sound at pitch 1.0 and write
        // the new id to the file.
        ItemStack pickaxe = favorite(new ItemStack(Items.DIAMOND_PICKAXE));
        String id = FavoriteManager.getKey(pickaxe);
        assertTrue(id.startsWith("ta_"));
        assertEquals("Favorited!", overlay());
        assertLastSound(SoundEvents.PLAYER_LEVELUP, 1.0F);
        assertTrue(Files.readString(DIR.resolve("favorites.json")).contains(id));

        // A relaunch reloads favorites.json. The stack still carries its stamp, so the press
        // unfavorites it: pitch 0.75, the custom data is gone and the file holds an empty list.
        game = FabricLoader.getInstance().launchClient();
        game.joinWorld();
        favorite(pickaxe);
        assertEquals("Unfavorited!", overlay());
        assertLastSound(SoundEvents.PLAYER_LEVELUP, 0.75F);
        assertFalse(pickaxe.has(DataComponents.CUSTOM_DATA));
        assertEquals("[]", Files.readString(DIR.resolve("favorites.json")));
    }

    @Test
    void favoriteKeyIgnoresAnEmptyHandAndRefusesOtherItems() {
        // With nothing in hand the key must neither show a message nor play a sound.
        press(InputConstants.KEY_O);
        assertNull(overlay());
        assertTrue(sounds().isEmpty());

        // The refusal plays a note-block pling and leaves the stick without custom data.
        ItemStack stick = favorite(new ItemStack(Items.STICK));
        assertEquals("Only tools, weapons, and armor can be favorited!", overlay());
        assertLastSound(SoundEvents.NOTE_BLOCK_PLING.value(), 1.0F);
        assertFalse(stick.has(DataComponents.CUSTOM_DATA));
    }

    @Test
    void keysAllowedStacksAndLoadedIds() throws Exception {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(DataComponents.CUSTOM_NAME, Component.literal("Edge"));
        Object2IntOpenHashMap<Holder<Enchantment>> levels = new Object2IntOpenHashMap<>();
        for (String name : List.of("unbreaking", "sharpness", "mending", "looting")) {
            // Each level is the length of the name (unbreaking 10, sharpness 9, mending 7, looting
            // 7), so the key shows which level belongs to which enchantment.
            levels.put(new Holder.Reference<>(Identifier.withDefaultNamespace(name), new Enchantment()), name.length());
        }
        sword.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
        // An unstamped stack's key joins the item id, max damage and custom name, then lists the
        // enchantments sorted by id with their levels.
        assertEquals("minecraft:diamond_sword|maxdmg:1561|name:Edge|minecraft:looting:7|minecraft:mending:7"
            + "|minecraft:sharpness:9|minecraft:unbreaking:10", FavoriteManager.getKey(sword));
        assertFalse(FavoriteManager.isFavorited(sword));

        // The stamped id stands for the stack; other custom data outlives a favorite.
        CompoundTag owner = new CompoundTag();
        owner.putString("owner", "alex");
        // An unrelated owner tag is put in custom data first, to show that favoriting adds to it
        // and unfavoriting takes away only the stamp.
        sword.set(DataComponents.CUSTOM_DATA, CustomData.of(owner));
        FavoriteManager.toggleFavorite(sword);
        // Once stamped, getKey returns the stamp instead of the built key.
        assertTrue(FavoriteManager.getKey(sword).startsWith("ta_"));
        assertTrue(FavoriteManager.isFavorited(sword));
        FavoriteManager.toggleFavorite(sword);
        assertEquals("{owner=alex}", sword.get(DataComponents.CUSTOM_DATA).toString());

        // Tools, weapons and armor are allowed and a stick is not. isArmor is false for a sword
        // and for an equippable whose slot is the off hand.
        assertTrue(FavoriteManager.isAllowed(new ItemStack(Items.DIAMOND_PICKAXE)));
        assertTrue(FavoriteManager.isAllowed(new ItemStack(Items.DIAMOND_SPEAR)));
        assertTrue(FavoriteManager.isAllowed(new ItemStack(Items.DIAMOND_BOOTS)));
        assertFalse(FavoriteManager.isAllowed(new ItemStack(Items.STICK)));
        assertFalse(FavoriteManager.isArmor(new ItemStack(Items.DIAMOND_SWORD)));
        ItemStack shield = new ItemStack(Items.STICK);
        shield.set(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.OFFHAND));
        assertFalse(FavoriteManager.isArmor(shield));

        // The file mixes a stamped id with a built key. After load only the stamped id is left,
        // and the file is rewritten in indented form.
        Files.writeString(DIR.resolve("favorites.json"), "[\"ta_0123456789ab\", \"minecraft:diamond_pickaxe|maxdmg:1561\"]");
        FavoriteManager.load();
        assertEquals("[\n  \"ta_0123456789ab\"\n]", Files.readString(DIR.resolve("favorites.json")));
    }

    @Test
    void favoritedToolWarnsOncePerDropWithAToastThatHides() {
        ItemStack pickaxe = favorite(new ItemStack(Items.DIAMOND_PICKAXE));
        // 20% of 1561 is 312.2 left: damage 1248 leaves 313, 1249 leaves 312.
        for (int damage : new int[] {1248, 1249, 1300, 1400}) {
            // A tick after each change gives the warning check a chance to see the new damage.
            pickaxe.set(DataComponents.DAMAGE, damage);
            game.tick();
        }
        // Four drops below the threshold give one toast. The two sounds are the favoriting sound
        // and a single warning.
        assertEquals(1, game.getToastManager().getToasts().size());
        assertEquals(2, sounds().size());
        List<Drawn> toast = game.extractFrame().drawn;
        // Keeping y under 32 leaves the toast's draws: its background, the item icon, the title
        // with the item name, and remaining/max.
        assertEquals(List.of("minecraft:toast/advancement", "minecraft:diamond_pickaxe",
                "Low Durability: Diamond Pickaxe", "Consider repairing! (312/1561)"),
            toast.stream().filter(d -> d.y() < 32).map(Drawn::what).toList());

        // A repair above the threshold resets the warning, so the next low value brings a second
        // toast.
        pickaxe.set(DataComponents.DAMAGE, 0);
        game.tick();
        pickaxe.set(DataComponents.DAMAGE, 1500);
        game.tick();
        assertEquals(2, game.getToastManager().getToasts().size());

        // 10 s at a multiplier of 0.5 from the frame above, two ticks ago, is 98 more ticks.
        game.options.notificationDisplayTime = 0.5;
        // After 97 ticks both toasts remain; one more tick and a frame later the first one is
        // gone.
        for (int i = 0; i < 97; i++) game.tick();
        game.extractFrame();
        assertEquals(2, game.getToastManager().getToasts().size());
        game.tick();
        game.extractFrame();
        assertEquals(1, game.getToastManager().getToasts().size());
    }

    @Test
    void wornArmorWarnsOnNewHitsAtMostOnceInFiveSeconds() {
        ItemStack helmet = favorite(new ItemStack(Items.DIAMOND_HELMET));
        // An empty hand leaves the worn helmet as the only stack the warnings can act on.
        hold(ItemStack.EMPTY);
        game.player.setItemSlot(EquipmentSlot.HEAD, helmet);
        // One tick with the full helmet worn comes before any damage.
        game.tick();
        for (int damage : new int[] {300, 310}) {
            // Damage 300 and 310 leave 63 and 53 of 363, both under 20% (72.6). The second hit
            // falls inside the five-second cooldown, so only one toast is shown.
            helmet.set(DataComponents.DAMAGE, damage);
            game.tick();
        }
        assertEquals(1, game.getToastManager().getToasts().size());

        // A repair above the threshold ends the cooldown.
        helmet.set(DataComponents.DAMAGE, 0);
        // The repair to full ends the cooldown, so the next hit at 300 warns again right away.
        game.tick();
        helmet.set(DataComponents.DAMAGE, 300);
        game.tick();
        assertEquals(2, game.getToastManager().getToasts().size());
    }

    @Test
    void warningsAndSoundsFollowTheirFlagsAndVolume() {
        ToolAngelConfig config = ToolAngelConfig.get();
        ItemStack pickaxe = favorite(new ItemStack(Items.DIAMOND_PICKAXE));
        // Neither disabled warnings nor a disabled mod may show a toast, even when the damage
        // grows.
        config.durabilityWarningsEnabled = false;
        pickaxe.set(DataComponents.DAMAGE, 1500);
        game.tick();
        config.durabilityWarningsEnabled = true;
        config.modEnabled = false;
        pickaxe.set(DataComponents.DAMAGE, 1510);
        game.tick();
        assertTrue(game.getToastManager().getToasts().isEmpty());

        config.modEnabled = true;
        // With warning sounds off the toast still appears silently; the one sound is from
        // favoriting.
        config.playWarningSounds = false;
        pickaxe.set(DataComponents.DAMAGE, 1520);
        game.tick();
        assertEquals(1, game.getToastManager().getToasts().size());
        assertEquals(1, sounds().size());

        config.soundVolume = 40;
        hold(new ItemStack(Items.DIAMOND_SWORD));
        press(InputConstants.KEY_O);
        // Volume 40 plays at 0.4. Volume 0 plays nothing, and favoriting sounds off plays nothing,
        // so the count stays at 2.
        assertEquals(0.4F, sounds().get(1).volume());
        config.soundVolume = 0;
        press(InputConstants.KEY_O);
        config.soundVolume = 100;
        config.playFavoritingSounds = false;
        press(InputConstants.KEY_O);
        assertEquals(2, sounds().size());
    }

    /**
     * Only the event and pitch vary between checks; the volume is expected to be 1.0 each time.
     */
    private void assertLastSound(SoundEvent sound, float pitch) {
        assertEquals(new Player.PlayedSound(sound, 1.0F, pitch), sounds().get(sounds().size() - 1));
    }
}

package com.draravan.toolangel;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Centralises all ToolAngel notification sounds.
 *
 * All methods respect the per-category enable flag AND the master volume from
 * {@link ToolAngelConfig}. Playing is client-side only and no-op if the
 * player is not in a world or volume is 0.
 *
 * Sound categories:
 *   - Warnings : note block pling
 *   - Favorites: level-up for favoriting, lower-pitched level-up for unfavoriting
 */
public class ToolAngelSounds {

    /**
     * Each method checks its own category flag first; play() then applies the shared volume check.
     */
    public static void playWarning() {
        ToolAngelConfig config = ToolAngelConfig.get();
        if (!config.playWarningSounds) return;
        play(config, SoundEvents.NOTE_BLOCK_PLING.value(), 1.0f);
    }

    public static void playFavorite() {
        ToolAngelConfig config = ToolAngelConfig.get();
        if (!config.playFavoritingSounds) return;
        play(config, SoundEvents.PLAYER_LEVELUP, 1.0f);
    }

    public static void playUnfavorite() {
        ToolAngelConfig config = ToolAngelConfig.get();
        if (!config.playFavoritingSounds) return;
        // Uses the same sound as favoriting, told apart only by the lower 0.75 pitch.
        play(config, SoundEvents.PLAYER_LEVELUP, 0.75f);
    }

    /**
     * A volume of 0 or below returns early, so a muted sound never reaches the player.
     */
    private static void play(ToolAngelConfig config, SoundEvent sound, float pitch) {
        if (config.soundVolume <= 0) return;
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.player == null) return;
        // Example: soundVolume 40 gives a volume of 0.4f.
        float vol = config.soundVolume / 100.0f;
        client.player.playSound(sound, vol, pitch);
    }
}

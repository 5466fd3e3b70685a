/*
 * Cancels block and entity attacks made with a favorited, allowed, non-armor stack whose remaining
 * durability has fallen to the configured protection threshold or below. register hooks both
 * Fabric attack callbacks into protect, which asks isProtected about the stack in the attacking
 * hand. On a match it shows an overlay message, plays the warning sound and returns FAIL.
 * Otherwise it returns PASS. isProtected reads ToolAngelConfig.get() and FavoriteManager on every
 * attack, so changes to settings or favorites apply to the next swing.
 */
package com.draravan.toolangel;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Cancels attacks with a favorited tool or weapon whose durability is at or below the protection
 * threshold, so the favorite is never used up.
 */
public class ToolProtection {

    /**
     * Each call adds another listener to both events, so this belongs in one-time client setup.
     */
    public static void register() {
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> protect(player, hand));
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> protect(player, hand));
    }

    private static InteractionResult protect(Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand);
        // PASS leaves the attack to the other listeners and to vanilla handling.
        if (!isProtected(held)) return InteractionResult.PASS;

        Minecraft.getInstance().gui.setOverlayMessage(Component.literal(
            held.getHoverName().getString() + " is protected: its durability is too low!"), false);
        ToolAngelSounds.playWarning();
        // FAIL cancels the attack, so the block is not hit and the entity is not damaged by this
        // swing.
        return InteractionResult.FAIL;
    }

    /**
     * The same stacks the tool warnings watch: favorited tools and weapons, never armor.
     */
    public static boolean isProtected(ItemStack stack) {
        ToolAngelConfig config = ToolAngelConfig.get();
        // Either switch being off turns protection off entirely, whatever the threshold.
        if (!config.modEnabled || !config.toolProtectionEnabled) return false;
        if (!FavoriteManager.isFavorited(stack) || !FavoriteManager.isAllowed(stack) || FavoriteManager.isArmor(stack)) return false;

        Integer damage = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);
        // A stack without both damage components, or with a zero max, is never protected; this
        // check also keeps the division below from dividing by zero.
        if (damage == null || maxDamage == null || maxDamage <= 0) return false;

        // Example: damage 1500 of 1561 leaves 61, and 61 / 1561 * 100 is about 3.91. Because the
        // comparison is inclusive, a stack exactly at the threshold is already protected.
        float percentage = (float) (maxDamage - damage) / maxDamage * 100.0f;
        return percentage <= config.toolProtectionThreshold;
    }
}
